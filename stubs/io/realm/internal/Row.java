package io.realm.internal;

/**
 * Stand-in (replacement of the Realm database): one row of a table, holding a value per column.
 */
public class Row {
    private final Table table;
    private final String[] values;

    Row(Table table, int columnCount) {
        this.table = table;
        this.values = new String[columnCount];
    }

    public Table getTable() {
        return table;
    }

    /** The row's position in its table, or -1 once it has been removed. */
    public long getIndex() {
        return table.rows.indexOf(this);
    }

    public String getString(long columnIndex) {
        return values[(int) columnIndex];
    }

    public void setString(long columnIndex, String value) {
        values[(int) columnIndex] = value;
    }
}
