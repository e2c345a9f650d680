// Stand-in for Firebase Storage: one store per FirebaseApp; references name objects in it.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        String bucket = app.getOptions().getStorageBucket();
        return new FirebaseStorage(bucket != null ? bucket : app.getName());
    }

    public StorageReference getReference() {
        return new StorageReference(bucket, "");
    }
}
