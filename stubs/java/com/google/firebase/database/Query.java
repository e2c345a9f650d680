// Stand-in for Firebase Realtime Database's Query: reads and listens at one location of the local tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Query {
    final FirebaseDatabase db;
    final String path;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addListener(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(path, listener);
    }

    public Task<DataSnapshot> get() {
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        // Completes at once from the local tree; the real get() may wait on the server.
        return Tasks.forResult(new DataSnapshot(key, db.read(path)));
    }
}
