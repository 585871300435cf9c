// Stands in for Firebase's DatabaseReference: reads the JSON document and posts snapshots on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each added listener reads database.json once, posted to the main looper; unlike Firebase, later
 * changes to the file never call onDataChange again.
 */
public class DatabaseReference {
    private final String path;
    private final List<ValueEventListener> listeners = new CopyOnWriteArrayList<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) return;
                DataSnapshot snapshot;
                try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("firebase.root", "stubs/firebase"), "database.json"))) {
                    snapshot = new DataSnapshot(null, JsonParser.parseReader(in));
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(e.toString()));
                    return;
                }
                for (String part : path.split("/"))
                    if (!part.isEmpty()) snapshot = snapshot.child(part);
                listener.onDataChange(snapshot);
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
