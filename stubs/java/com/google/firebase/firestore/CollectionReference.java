// Stand-in for Cloud Firestore's CollectionReference.
package com.google.firebase.firestore;

/**
 * No null or empty check here: a null id becomes a "null" path segment.
 */
public class CollectionReference {
    private final FirebaseFirestore db;
    private final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, path + "/" + documentPath);
    }
}
