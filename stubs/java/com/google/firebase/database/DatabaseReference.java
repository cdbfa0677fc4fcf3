// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a
// location in the local store that can be read, written and removed.
package com.google.firebase.database;

import java.util.List;

/** A location in the database. */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, FirebaseDatabase.childPath(path, pathString));
    }

    /** Stores value here (a model object is stored by its public fields and getters). */
    public void setValue(Object value) {
        db.write(path, value);
    }

    public void removeValue() {
        db.write(path, null);
    }
}
