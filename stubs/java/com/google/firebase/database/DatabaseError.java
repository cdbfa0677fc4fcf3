// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database). The local
// store has no access rules, so no read is ever cancelled with one.
package com.google.firebase.database;

/** Why a read was cancelled. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
