/*
 * Stand-in for the Firebase Realtime Database client, which no registry reachable here serves and
 * whose server cannot be had: one in-memory tree for the process, with only the members the app
 * calls. See FirebaseDatabase.
 */
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
