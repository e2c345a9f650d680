// Stand-in for Firebase Storage's StorageReference: the bucket and path of one object.
package com.google.firebase.storage;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    /**
     * An empty name is accepted here and leaves a trailing slash. Firebase Storage throws
     * IllegalArgumentException.
     */
    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(bucket, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
