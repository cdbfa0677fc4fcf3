// Stand-in for net.sqlcipher.database.SQLiteDatabase (SQLCipher for Android): the native
// library can't load on a JVM, so this hands on to android.database.sqlite (plain SQLite, not
// encrypted). It keeps the key, though: a hash of it is stored in the file when the file is
// made, and opening the file with another key fails as SQLCipher does ("file is not a database").
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A database opened with a key. */
public class SQLiteDatabase {
    /** Side table holding the SHA-256 of the key the file was made with. */
    private static final String KEY_TABLE = "sqlcipher_stand_in_key";

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native library here; the stand-in has none to load. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String key, CursorFactory factory) {
        return openOrCreateDatabase(new File(path), key, factory);
    }

    /** Opens the file with key, making it (and storing the key) when it does not exist yet. */
    public static SQLiteDatabase openOrCreateDatabase(File file, String key, CursorFactory factory) {
        boolean existed = file.exists() && file.length() > 0;
        android.database.sqlite.SQLiteDatabase db =
                android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, factory);
        String hash = hash(key);
        if (!existed) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + KEY_TABLE + " (key_hash TEXT NOT NULL)");
            db.execSQL("INSERT INTO " + KEY_TABLE + " (key_hash) VALUES (?)", new Object[]{hash});
            return new SQLiteDatabase(db);
        }
        String stored = null;
        try (android.database.Cursor c = db.rawQuery("SELECT key_hash FROM " + KEY_TABLE, null)) {
            if (c.moveToFirst()) stored = c.getString(0);
        } catch (SQLiteException e) {
            // no key table: a file SQLCipher did not make
        }
        if (!hash.equals(stored)) {
            db.close();
            throw new SQLiteException("file is not a database: " + file.getPath());
        }
        return new SQLiteDatabase(db);
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new Cursor(db.rawQuery(sql, selectionArgs));
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void close() {
        db.close();
    }

    /** An Android cursor seen as a SQLCipher one. */
    private static final class Cursor extends CursorWrapper implements net.sqlcipher.Cursor {
        Cursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
