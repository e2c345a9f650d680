// Stand-in for Cloud Firestore's DocumentReference: reads one document of the local store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return get(Source.DEFAULT);
    }

    /**
     * The task is already complete when returned, and SERVER reads like DEFAULT here. In
     * Firestore, get runs asynchronously, and SERVER fails instead of falling back to the cache.
     */
    public Task<DocumentSnapshot> get(Source source) {
        try {
            return Tasks.forResult(db.read(path, source));
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }
}
