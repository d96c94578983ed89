// Stand-in for com.google.firebase:firebase-database's DataSnapshot (the database server can't be
// had here): the value at a path of the in-memory FirebaseDatabase when a listener was told.
// A value is a String (or another plain value the app stored) or a Map of child name to value.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }

    public Object getValue() {
        return value;
    }
}
