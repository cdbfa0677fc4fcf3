// Stand-in for net.sqlcipher.Cursor (SQLCipher for Android).
package net.sqlcipher;

/** A query result; the same calls as an Android cursor. */
public interface Cursor extends android.database.Cursor {
}
