/*
 * Stand-in for the Firebase Realtime Database client, which no registry reachable here serves and
 * whose server cannot be had: one in-memory tree for the process, with only the members the app
 * calls. See FirebaseDatabase.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the tree: a map node is a HashMap of its children, a leaf is the value written. A write
 * at a path is heard by every listener at that path, above it or below it; a new listener hears
 * the current value. Listeners are called on the main thread, as the real client does.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private Object root;
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    /**
     * Needs no initialized FirebaseApp here. The real getInstance throws without one.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, join("", path));
    }

    /**
     * Keys are not checked here. The real client throws on '.', '#', '$', '[' or ']' in a path.
     */
    static String join(String path, String child) {
        for (String key : child.split("/")) {
            if (!key.isEmpty()) {
                path += "/" + key;
            }
        }
        return path;
    }

    synchronized void write(String path, Object value) {
        root = put(root, path.split("/"), 1, value);
        for (Map.Entry<String, ValueEventListener> listener : listeners) {
            String heard = listener.getKey() + "/";
            if (heard.startsWith(path + "/") || (path + "/").startsWith(heard)) {
                deliver(listener.getKey(), listener.getValue());
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        deliver(path, listener);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.remove(new AbstractMap.SimpleEntry<>(path, listener));
    }

    private void deliver(String path, final ValueEventListener listener) {
        Object node = root;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
        }
        final DataSnapshot snapshot = new DataSnapshot(copy(node));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return copy(value);
        }
        HashMap<String, Object> map = node instanceof HashMap ? (HashMap<String, Object>) node : new HashMap<String, Object>();
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A map becomes a new HashMap tree without empty nodes, so no caller shares the stored one. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                map.put(entry.getKey().toString(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
