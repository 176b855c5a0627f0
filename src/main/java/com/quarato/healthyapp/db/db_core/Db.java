/*
 * Static helper that wipes every locally stored calendar item from the app's Realm database.
 */
package com.quarato.healthyapp.db.db_core;

import com.quarato.healthyapp.db.items.DbCalendarItem;
import com.quarato.healthyapp.singletone.App;

import io.realm.Realm;

public class Db {
    /**
     * Removes every stored calendar item in one transaction.
     */
    public static void clearAllData() {
        Realm realm = App.getDb();
        // Realm accepts writes only inside a transaction, so the clear must sit between begin and
        // commit.
        realm.beginTransaction();
        realm.clear(DbCalendarItem.class);
        realm.commitTransaction();
    }
}
