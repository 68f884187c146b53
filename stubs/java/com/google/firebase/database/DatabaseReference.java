// Stand-in for the Firebase Realtime Database (not served): one path of the in-memory tree, with
// its child listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        String joined = path.isEmpty() ? pathString : path + "/" + pathString;
        return new DatabaseReference(database, joined.replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        synchronized (database) {
            Node node = node(database, path);
            node.childListeners.add(listener);
            String previous = null;
            for (Node child : node.children.values()) {
                DataSnapshot snapshot = child.snapshot();
                String previousName = previous;
                post(() -> listener.onChildAdded(snapshot, previousName));
                previous = child.key;
            }
        }
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        synchronized (database) {
            node(database, path).childListeners.remove(listener);
        }
    }

    /**
     * Stores the value at this path (what the backend does when a message is sent), or removes the
     * path when the value is null, and tells the listeners of the parent about the child and the
     * listeners of this path and above about the new value.
     */
    public void setValue(Object value) {
        synchronized (database) {
            Node node = node(database, path);
            if (value == null) {
                remove(node);
                return;
            }
            boolean added = node.value == null && node.children.isEmpty();
            // The object itself is stored, not its converted properties, so a later getValue of
            // the same class returns this very instance. Firebase converts a value when it is
            // written.
            node.value = value;
            // A Map value stays one leaf, so paths under it get no nodes and their listeners hear
            // nothing. Firebase splits a map into child nodes.
            node.children.clear();
            Node parent = node.parent;
            if (parent != null) {
                String previous = null;
                for (String key : parent.children.keySet()) {
                    if (key.equals(node.key)) {
                        break;
                    }
                    previous = key;
                }
                DataSnapshot snapshot = node.snapshot();
                String previousName = previous;
                for (ChildEventListener listener : new ArrayList<>(parent.childListeners)) {
                    post(() -> {
                        if (added) {
                            listener.onChildAdded(snapshot, previousName);
                        } else {
                            listener.onChildChanged(snapshot, previousName);
                        }
                    });
                }
            }
            for (Node at = node; at != null; at = at.parent) {
                DataSnapshot snapshot = at.snapshot();
                for (ValueEventListener listener : new ArrayList<>(at.valueListeners)) {
                    post(() -> listener.onDataChange(snapshot));
                }
            }
        }
    }

    private static void remove(Node node) {
        Node parent = node.parent;
        if (parent == null) {
            node.value = null;
            node.children.clear();
            return;
        }
        DataSnapshot snapshot = node.snapshot();
        parent.children.remove(node.key);
        for (ChildEventListener listener : new ArrayList<>(parent.childListeners)) {
            post(() -> listener.onChildRemoved(snapshot));
        }
        for (Node at = parent; at != null; at = at.parent) {
            DataSnapshot value = at.snapshot();
            for (ValueEventListener listener : new ArrayList<>(at.valueListeners)) {
                post(() -> listener.onDataChange(value));
            }
        }
    }

    static Node node(FirebaseDatabase database, String path) {
        Node node = database.root;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            Node child = node.children.get(segment);
            if (child == null) {
                child = new Node(node, segment);
                node.children.put(segment, child);
            }
            node = child;
        }
        return node;
    }

    static void post(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }

    static final class Node {
        final Node parent;
        final String key;
        /**
         * Children keep the order they were written in, and both the previous child name and
         * snapshot maps follow that order. Firebase orders a path's children by key.
         */
        final Map<String, Node> children = new LinkedHashMap<>();
        final List<ChildEventListener> childListeners = new ArrayList<>();
        final List<ValueEventListener> valueListeners = new ArrayList<>();
        Object value;

        Node(Node parent, String key) {
            this.parent = parent;
            this.key = key;
        }

        DataSnapshot snapshot() {
            if (children.isEmpty()) {
                return new DataSnapshot(key, value);
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Node child : children.values()) {
                map.put(child.key, child.snapshot().getValue(Object.class));
            }
            return new DataSnapshot(key, map);
        }
    }
}
