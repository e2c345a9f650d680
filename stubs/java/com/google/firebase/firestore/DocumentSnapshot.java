// Stand-in for Cloud Firestore's DocumentSnapshot: a copy of one document's fields.
package com.google.firebase.firestore;

import com.google.firebase.database.LocalValues;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;
    private final SnapshotMetadata metadata;

    DocumentSnapshot(Map<String, Object> data, boolean fromCache) {
        this.data = data;
        this.metadata = new SnapshotMetadata(fromCache);
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Only top-level keys are looked up here. Firestore reads a dotted path such as "a.b" as a
     * nested field.
     */
    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    @SuppressWarnings("unchecked")
    public <T> T toObject(Class<T> valueType) {
        return (T) LocalValues.fromPlain(data, valueType);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }
}
