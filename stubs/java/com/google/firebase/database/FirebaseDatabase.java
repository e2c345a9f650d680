// Stand-in for Firebase Realtime Database: one tree of values kept in this process; listeners get each changed snapshot on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import localcloud.TaskServer;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            TaskServer.start(instance);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, join("", path));
    }

    /** The tree is local, so the connection is always up. */
    public void goOnline() {
    }

    static String join(String path, String child) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : child.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return sb.toString();
    }

    synchronized Object read(String path) {
        // Other .info paths, such as serverTimeOffset, get no answer here and read as absent,
        // unlike the real database.
        if (path.equals(".info/connected")) return Boolean.TRUE;
        Object node = root;
        for (String part : path.isEmpty() ? new String[0] : path.split("/")) {
            // A list value has no readable children here; the real database keeps lists as
            // index-keyed maps, so a path like items/0 reaches an element.
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return LocalValues.toPlain(node);
    }

    /** Writes each path's plain value (null removes it), then tells the listeners whose data changed. */
    void write(Map<String, Object> values) {
        synchronized (this) {
            for (Map.Entry<String, Object> e : values.entrySet()) put(e.getKey(), e.getValue());
        }
        notifyListeners();
    }

    @SuppressWarnings("unchecked")
    private void put(String path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        String[] parts = path.split("/");
        List<Map<String, Object>> chain = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < parts.length - 1; i++) {
            chain.add(node);
            Object next = node.get(parts[i]);
            // Writing below a list or other leaf replaces it with a new map; for a list, the real
            // database would keep its other elements.
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                node.put(parts[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) node.remove(parts[parts.length - 1]);
        else node.put(parts[parts.length - 1], value);
        // Empty parents disappear, as in the real database.
        for (int i = chain.size() - 1; i >= 0 && node.isEmpty(); i--) {
            chain.get(i).remove(parts[i]);
            node = chain.get(i);
        }
    }

    void addListener(String path, ValueEventListener listener, boolean once) {
        Registration r = new Registration(path, listener, once);
        synchronized (this) {
            registrations.add(r);
        }
        deliver(r, read(path));
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        registrations.removeIf(r -> r.path.equals(path) && r.listener == listener);
    }

    private void notifyListeners() {
        List<Registration> regs;
        synchronized (this) {
            regs = new ArrayList<>(registrations);
        }
        for (Registration r : regs) {
            Object value = read(r.path);
            if (!r.once && !Objects.equals(value, r.last)) deliver(r, value);
        }
    }

    private void deliver(Registration r, Object value) {
        r.last = value;
        String key = r.path.isEmpty() ? null : r.path.substring(r.path.lastIndexOf('/') + 1);
        DataSnapshot snapshot = new DataSnapshot(key, value);
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!registrations.contains(r)) return;
                if (r.once) registrations.remove(r);
            }
            r.listener.onDataChange(snapshot);
        });
    }

    private static final class Registration {
        final String path;
        final ValueEventListener listener;
        final boolean once;
        volatile Object last;

        Registration(String path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }
}
