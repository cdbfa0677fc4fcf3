// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database): a key-ordered,
// optionally limited view of one location in the local store.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A read of one location: children in key order, optionally from a start key and limited. */
public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private String startKey;
    private int first = -1;
    private int last = -1;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.startKey = startKey;
        q.first = first;
        q.last = last;
        return q;
    }

    /** Children are always kept in key order, so this only starts a query. */
    public Query orderByKey() {
        return copy();
    }

    public Query startAt(String key) {
        Query q = copy();
        q.startKey = key;
        return q;
    }

    public Query limitToFirst(int limit) {
        Query q = copy();
        q.first = limit;
        return q;
    }

    public Query limitToLast(int limit) {
        Query q = copy();
        q.last = limit;
        return q;
    }

    /** Delivers the current data once, on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addValueListener(this, listener, true);
    }

    /** Delivers the current data now and again after every write that changes it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addValueListener(this, listener, false);
        return listener;
    }

    /** Stops delivering to a listener added to this location. */
    public void removeEventListener(ValueEventListener listener) {
        db.removeValueListener(path, listener);
    }

    String key() {
        return FirebaseDatabase.lastKey(path);
    }

    /** The data this query selects, or null when there is none. */
    Object evaluate() {
        Object value = db.read(path);
        if (!(value instanceof Map) || (startKey == null && first < 0 && last < 0)) return value;
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<String, Object> e : FirebaseDatabase.castMap(value).entrySet()) {
            if (startKey == null || FirebaseDatabase.KEY_ORDER.compare(e.getKey(), startKey) >= 0) entries.add(e);
        }
        if (first >= 0 && entries.size() > first) entries = entries.subList(0, first);
        if (last >= 0 && entries.size() > last) entries = entries.subList(entries.size() - last, entries.size());
        if (entries.isEmpty()) return null;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) out.put(e.getKey(), e.getValue());
        return out;
    }
}
