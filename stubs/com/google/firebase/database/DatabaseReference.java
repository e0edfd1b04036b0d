// Stand-in for Firebase Realtime Database's DatabaseReference: a "/"-separated path into the JSON
// file described in FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Firebase throws DatabaseException for a path containing '.', '#', '$', '[' or ']', but this
     * stub joins any text without checking it.
     */
    public DatabaseReference child(String childPath) {
        return new DatabaseReference(path.isEmpty() ? childPath : path + "/" + childPath);
    }

    /** Reads the file and answers once, on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement root;
            // Every listener rereads the whole file instead of getting data from a server.
            String file = System.getProperty("firebase.database.file", "stubs/firebase-database.json");
            try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(reader);
            } catch (IOException | RuntimeException e) {
                listener.onCancelled(new DatabaseError("Cannot read " + file + ": " + e));
                return;
            }
            listener.onDataChange(new DataSnapshot(walk(root)));
        });
    }

    /** The node at this path, or null when there is none. */
    private JsonElement walk(JsonElement node) {
        for (String key : path.split("/")) {
            if (key.isEmpty() || node == null) {
                continue;
            }
            if (node.isJsonObject()) {
                node = node.getAsJsonObject().get(key);
            } else if (node.isJsonArray() && key.matches("\\d+")
                    && Integer.parseInt(key) < node.getAsJsonArray().size()) {
                node = node.getAsJsonArray().get(Integer.parseInt(key));
            } else {
                node = null;
            }
        }
        return node == null || node.isJsonNull() ? null : node;
    }
}
