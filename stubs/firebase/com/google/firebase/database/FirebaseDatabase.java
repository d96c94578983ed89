// Stand-in for com.google.firebase:firebase-database's FirebaseDatabase: the database server can't
// be had here. It is a small in-memory tree that starts empty: setValue stores a value at a path,
// value listeners are told the current value on the main thread at once and after each change of
// it (single-value listeners at once only). Nothing is written here on its own (in particular no
// licenses/... node).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // Maps are never changed once in the tree: a write builds new maps along its path.
    private Object root;
    private final List<Query> queries = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    // For tests: drops the tree and its listeners.
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized void addListener(Query query, ValueEventListener listener) {
        queries.add(query);
        listeners.add(listener);
        tell(listener, query.valueIn(root));
    }

    synchronized void readOnce(Query query, ValueEventListener listener) {
        tell(listener, query.valueIn(root));
    }

    synchronized void setValue(List<String> path, Object value) {
        Object oldRoot = root;
        root = put(root, path, 0, toNode(value));
        for (int i = 0; i < queries.size(); i++) {
            Object now = queries.get(i).valueIn(root);
            if (!Objects.equals(queries.get(i).valueIn(oldRoot), now)) {
                tell(listeners.get(i), now);
            }
        }
    }

    private static void tell(final ValueEventListener listener, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    // A copy of node with value at path; empty maps are dropped, as the server keeps no empty node.
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        Object child = put(map.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            map.remove(path.get(index));
        } else {
            map.put(path.get(index), child);
        }
        return map.isEmpty() ? null : map;
    }

    // Strings, numbers and booleans are kept as they are, maps and objects with public fields
    // become maps of child name to node; null values are left out.
    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toNode(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
        } else {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        Object child = toNode(field.get(value));
                        if (child != null) {
                            map.put(field.getName(), child);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        return map.isEmpty() ? null : map;
    }
}
