package io.realm.internal;

/**
 * Stand-in (replacement of the Realm database): column types. The models only use strings.
 */
public enum ColumnType {
    STRING
}
