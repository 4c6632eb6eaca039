/*
 * Stand-in for the Firebase Realtime Database client, which no registry reachable here serves and
 * whose server cannot be had: one in-memory tree for the process, with only the members the app
 * calls. See FirebaseDatabase.
 */
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, FirebaseDatabase.join(path, key));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    /** Stores the value here: a Map becomes child nodes, null removes the node. */
    public void setValue(Object value) {
        // Returns nothing in this stub. The real setValue returns a Task.
        database.write(path, value);
    }
}
