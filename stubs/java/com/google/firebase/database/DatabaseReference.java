// Stand-in for Firebase Realtime Database's DatabaseReference: writes to the local tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, FirebaseDatabase.join(path, pathString));
    }

    public FirebaseDatabase getDatabase() {
        return db;
    }

    public Task<Void> setValue(Object value) {
        db.write(Collections.singletonMap(path, resolve(LocalValues.toPlain(value))));
        // The write is already applied and the task complete; the real client completes this task
        // only after the server accepts the write.
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            values.put(FirebaseDatabase.join(path, e.getKey()), resolve(LocalValues.toPlain(e.getValue())));
        }
        db.write(values);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Puts the time of the write where ServerValue.TIMESTAMP stands. */
    @SuppressWarnings("unchecked")
    private static Object resolve(Object plain) {
        if (!(plain instanceof Map)) return plain;
        Map<String, Object> map = (Map<String, Object>) plain;
        // Uses the device clock, where the real database uses the server's time.
        if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return System.currentTimeMillis();
        map.replaceAll((k, v) -> resolve(v));
        return map;
    }
}
