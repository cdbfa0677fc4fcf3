// Stand-in for com.google.firebase.database.DatabaseException (Firebase Realtime Database).
package com.google.firebase.database;

/** Thrown when data can not be converted, or made from a DatabaseError. */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
