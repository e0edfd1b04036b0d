// Stand-in for Firebase Realtime Database's DataSnapshot: one node of the JSON file described in
// FirebaseDatabase, turned into Java objects by Gson (JSON keys are the Java field names).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private static final Gson GSON = new Gson();

    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /** The node as T, or null when there is no node at the path. */
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return node == null ? null : GSON.fromJson(node, typeIndicator.getType());
    }
}
