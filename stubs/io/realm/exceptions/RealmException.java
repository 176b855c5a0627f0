package io.realm.exceptions;

/**
 * Stand-in (replacement of the Realm database): error raised by Realm calls.
 */
public class RealmException extends RuntimeException {
    public RealmException(String message) {
        super(message);
    }
}
