// Stand-in for com.google.firebase:firebase-database's Query (the database server can't be had
// here): a path of the in-memory FirebaseDatabase, optionally narrowed by equalTo to the children
// whose value equals a string.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String equalTo;

    Query(FirebaseDatabase database, List<String> path, String equalTo) {
        this.database = database;
        this.path = path;
        this.equalTo = equalTo;
    }

    public Query equalTo(String value) {
        return new Query(database, path, value);
    }

    // The listener is told the current value at once and again after each change of it, on the
    // main thread.
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    // The listener is told the current value once, on the main thread.
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(this, listener);
    }

    // The value this query sees in a tree with the given root.
    Object valueIn(Object root) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        if (equalTo == null) {
            return node;
        }
        if (!(node instanceof Map)) {
            return null;
        }
        Map<String, Object> matches = new LinkedHashMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
            if (equalTo.equals(child.getValue())) {
                matches.put((String) child.getKey(), child.getValue());
            }
        }
        return matches.isEmpty() ? null : matches;
    }

    static List<String> append(List<String> path, String childPath) {
        List<String> result = new ArrayList<>(path);
        for (String key : childPath.split("/")) {
            if (!key.isEmpty()) {
                result.add(key);
            }
        }
        return result;
    }
}
