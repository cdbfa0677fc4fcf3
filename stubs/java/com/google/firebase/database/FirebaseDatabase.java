// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the database
// is a local in-memory tree shared by the whole process; value listeners hear of later writes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/** Entry point; holds the process-wide tree and the registered value listeners. */
public class FirebaseDatabase {

    /** Firebase key order: keys that are 32-bit integers first (numerically), then the rest as text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a), ib = asInt(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The data; inner nodes are TreeMaps in key order, leaves are String, Long, Double or Boolean. */
    private final TreeMap<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Registration> registrations = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    /**
     * Segments are split on slashes only and never checked here, while the real client throws a
     * DatabaseException for keys containing '.', '#', '$', '[' or ']'.
     */
    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) parts.add(s);
        }
        return parts;
    }

    /** Writes value (null removes) at path and tells the listeners whose data changed. */
    synchronized void write(List<String> path, Object value) {
        Object stored = toStored(value);
        if (path.isEmpty()) {
            root.clear();
            if (stored instanceof Map) root.putAll(castMap(stored));
        } else {
            TreeMap<String, Object> node = root;
            for (int i = 0; i < path.size() - 1 && node != null; i++) {
                Object next = node.get(path.get(i));
                if (!(next instanceof TreeMap)) {
                    if (stored == null) { node = null; break; }
                    next = new TreeMap<String, Object>(KEY_ORDER);
                    node.put(path.get(i), next);
                }
                node = castMap(next);
            }
            if (node != null) {
                String last = path.get(path.size() - 1);
                if (stored == null) node.remove(last); else node.put(last, stored);
            }
            prune(root, path, 0);
        }
        for (Registration r : registrations) {
            if (related(r.query.path, path)) r.deliverIfChanged();
        }
    }

    /** Removes the nodes along path that were left without children. */
    private static void prune(TreeMap<String, Object> node, List<String> path, int depth) {
        if (depth >= path.size() - 1) return;
        Object child = node.get(path.get(depth));
        if (child instanceof TreeMap) {
            prune(castMap(child), path, depth + 1);
            if (castMap(child).isEmpty()) node.remove(path.get(depth));
        }
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    /** A deep copy of the data at path, or null when nothing is there. */
    synchronized Object read(List<String> path) {
        Object node = root.isEmpty() ? null : root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = castMap(node).get(key);
        }
        return copy(node);
    }

    synchronized void addValueListener(Query query, ValueEventListener listener, boolean once) {
        Registration r = new Registration(query, listener, once);
        if (!once) registrations.add(r);
        r.deliver(query.evaluate());
    }

    synchronized void removeValueListener(List<String> path, ValueEventListener listener) {
        for (Registration r : registrations) {
            if (r.listener == listener && r.query.path.equals(path)) r.removed = true;
        }
        registrations.removeIf(r -> r.removed);
    }

    /** Runs r on the Android main looper, as the real client delivers its events. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        Object last;
        volatile boolean removed;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }

        void deliverIfChanged() {
            Object now = query.evaluate();
            if (!Objects.equals(now, last)) deliver(now);
        }

        void deliver(final Object value) {
            last = value;
            final DataSnapshot snapshot = new DataSnapshot(query.key(), value);
            post(new Runnable() {
                @Override
                public void run() {
                    if (!removed) listener.onDataChange(snapshot);
                }
            });
        }
    }

    // ---- conversion between Java objects and stored values ----

    static Integer asInt(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    static TreeMap<String, Object> castMap(Object o) {
        return (TreeMap<String, Object>) o;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : castMap(node).entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    /** Turns a value given to setValue into the stored form (maps and model objects become trees). */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Float || value instanceof Double) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Keys of any type are turned into text here, while the real client rejects a Map
                // with non-String keys.
                putStored(out, String.valueOf(e.getKey()), e.getValue());
            }
        } else {
            // Lists and enums also take this reflection path here. A List is stored by getters
            // such as isEmpty instead of as indexed children, and an enum is not stored by its
            // name as the real client does. Annotations such as @Exclude are not read.
            try {
                for (Field f : value.getClass().getFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) putStored(out, f.getName(), f.get(value));
                }
                for (Method m : value.getClass().getMethods()) {
                    String n = m.getName();
                    if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                            || m.getDeclaringClass() == Object.class) continue;
                    String prop = n.startsWith("get") && n.length() > 3 ? n.substring(3)
                            : n.startsWith("is") && n.length() > 2 ? n.substring(2) : null;
                    if (prop == null) continue;
                    prop = Character.toLowerCase(prop.charAt(0)) + prop.substring(1);
                    if (!out.containsKey(prop)) putStored(out, prop, m.invoke(value));
                }
            } catch (Exception e) {
                throw new DatabaseException("Failed to serialize " + value.getClass().getName() + ": " + e);
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static void putStored(TreeMap<String, Object> out, String key, Object value) {
        Object stored = toStored(value);
        if (stored != null) out.put(key, stored);
    }

    /** Turns a stored value into an instance of type (fields and setters filled by name). */
    static Object fromStored(Object value, Class<?> type) {
        if (value == null) return null;
        if (type == String.class) {
            if (value instanceof String) return value;
        } else if (type == Object.class || type.isInstance(value)) {
            return value;
        } else if (value instanceof Number) {
            Number n = (Number) value;
            // A Long outside the int range is narrowed silently here, while the real client throws
            // a DatabaseException.
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        } else if (value instanceof Boolean && type == boolean.class) {
            return value;
        } else if (value instanceof Map && !type.isPrimitive()) {
            try {
                java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                Object obj = c.newInstance();
                for (Map.Entry<String, Object> e : castMap(value).entrySet()) setProperty(obj, e.getKey(), e.getValue());
                return obj;
            } catch (DatabaseException e) {
                throw e;
            } catch (Exception e) {
                throw new DatabaseException("Class " + type.getName() + " can not be built from the data: " + e);
            }
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + type.getName());
    }

    private static void setProperty(Object obj, String name, Object value) throws Exception {
        for (Field f : obj.getClass().getFields()) {
            if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                f.set(obj, fromStored(value, f.getType()));
                return;
            }
        }
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : obj.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                m.invoke(obj, fromStored(value, m.getParameterTypes()[0]));
                return;
            }
        }
        // like the real client, a property the class does not have is ignored
    }

    static String lastKey(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    static List<String> childPath(List<String> path, String child) {
        List<String> out = new ArrayList<>(path);
        out.addAll(split(child));
        return out;
    }
}
