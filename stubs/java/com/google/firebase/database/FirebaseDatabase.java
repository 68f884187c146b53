// Stand-in for the Firebase Realtime Database (not served): one in-memory tree per process. Whoever
// plays the backend writes into it with DatabaseReference.setValue; the app's listeners are called
// on the main thread, as Firebase calls them.
package com.google.firebase.database;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final DatabaseReference.Node root = new DatabaseReference.Node(null, null);

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
