// Stand-in for Cloud Firestore: documents kept in this process, filled from the data file stubs/resources/firestore.json (document path -> fields; a "*" segment stands for any id, e.g. a horoscope that holds for every date).
package com.google.firebase.firestore;

import com.google.firebase.database.LocalValues;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    /** Paths read from the "server" in this process: only these are in the local cache. */
    private final Set<String> cached = new HashSet<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore() {
        // A missing firestore.json leaves the store empty. Malformed JSON throws from the first
        // getInstance call.
        try (InputStream in = FirebaseFirestore.class.getClassLoader().getResourceAsStream("firestore.json")) {
            if (in == null) return;
            JSONObject all = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> it = all.keys(); it.hasNext(); ) {
                String path = it.next();
                documents.put(path, fields(all.getJSONObject(path)));
            }
        } catch (Exception e) {
            throw new IllegalStateException("firestore.json: " + e, e);
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    /**
     * Settings take effect at any time here. Firestore throws IllegalStateException once the
     * instance has already been used.
     */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    synchronized DocumentSnapshot read(String path, Source source) throws FirebaseFirestoreException {
        boolean fromCache = source == Source.CACHE;
        if (fromCache && !cached.contains(path)) {
            throw new FirebaseFirestoreException("Failed to get document from cache: " + path, FirebaseFirestoreException.Code.UNAVAILABLE);
        }
        if (!fromCache && settings.isPersistenceEnabled()) cached.add(path);
        Map<String, Object> data = documents.get(path);
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            if (data == null && matches(e.getKey().split("/"), path.split("/"))) data = e.getValue();
        }
        return new DocumentSnapshot(data == null ? null : (Map<String, Object>) LocalValues.toPlain(data), fromCache);
    }

    private static boolean matches(String[] pattern, String[] path) {
        if (pattern.length != path.length) return false;
        for (int i = 0; i < path.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) return false;
        }
        return true;
    }

    private static Map<String, Object> fields(JSONObject json) throws Exception {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            out.put(key, plain(json.get(key)));
        }
        return out;
    }

    private static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) return fields((JSONObject) value);
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(plain(((JSONArray) value).get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : LocalValues.toPlain(value);
    }
}
