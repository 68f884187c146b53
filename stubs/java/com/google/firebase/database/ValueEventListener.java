// Stand-in for the Firebase Realtime Database (not served): told the value at a path on start and
// after each change.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
