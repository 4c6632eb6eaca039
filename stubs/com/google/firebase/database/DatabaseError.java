/*
 * Stand-in for the Firebase Realtime Database client, which no registry reachable here serves and
 * whose server cannot be had: one in-memory tree for the process, with only the members the app
 * calls. See FirebaseDatabase.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /**
     * Returns a plain RuntimeException here. The real client returns a DatabaseException.
     */
    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
