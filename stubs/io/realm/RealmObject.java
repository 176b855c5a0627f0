package io.realm;

import io.realm.internal.Row;

/**
 * Stand-in (replacement of the Realm database): base of the models. A managed object (a proxy
 * made by Realm.createObject) reads and writes its row.
 */
public abstract class RealmObject {
    protected Realm realm;
    protected Row row;

    /** False for an unmanaged object and once the row has been removed. */
    public boolean isValid() {
        return row != null && row.getIndex() >= 0;
    }
}
