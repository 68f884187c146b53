// Stand-in for the Firebase Realtime Database (not served): listens to the value at one path of the
// in-memory tree.
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (database) {
            DatabaseReference.Node node = DatabaseReference.node(database, path);
            node.valueListeners.add(listener);
            DataSnapshot snapshot = node.snapshot();
            DatabaseReference.post(() -> listener.onDataChange(snapshot));
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            DatabaseReference.node(database, path).valueListeners.remove(listener);
        }
    }

    @Override
    public String toString() {
        // This gives only the path from the root, whereas Firebase's DatabaseReference.toString
        // gives the full database URL.
        return "/" + path;
    }
}
