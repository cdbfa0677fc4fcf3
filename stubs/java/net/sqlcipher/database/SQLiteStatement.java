// Stand-in for net.sqlcipher.database.SQLiteStatement (SQLCipher for Android): hands on to
// android.database.sqlite.SQLiteStatement.
package net.sqlcipher.database;

/** A compiled statement with bound values. */
public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    /** Runs the insert; returns the new row id, or -1 if none was inserted. */
    public long executeInsert() {
        return statement.executeInsert();
    }

    public void close() {
        statement.close();
    }
}
