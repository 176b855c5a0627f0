package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (replacement of the Realm database): the tables of one Realm, by name.
 */
public class ImplicitTransaction {
    private final Map<String, Table> tables = new HashMap<String, Table>();

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** Returns the table, creating an empty one when it is absent. */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }
}
