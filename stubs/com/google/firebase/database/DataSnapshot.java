/*
 * Stand-in for the Firebase Realtime Database client, which no registry reachable here serves and
 * whose server cannot be had: one in-memory tree for the process, with only the members the app
 * calls. See FirebaseDatabase.
 */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** A map node comes back as a HashMap<String, Object>, a leaf as the value written. */
    public Object getValue() {
        // An int written comes back as Integer here. The real client returns Long.
        return value;
    }
}
