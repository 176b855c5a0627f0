package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (replacement of the Realm database): a named table of typed columns and rows held in
 * memory.
 */
public class Table {
    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    final List<Row> rows = new ArrayList<Row>();

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String columnName) {
        columnNames.add(columnName);
        columnTypes.add(type);
        return columnNames.size() - 1;
    }

    /** Only "" (no primary key) is ever passed, so nothing is kept. */
    public void setPrimaryKey(String columnName) {
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public Row addEmptyRow() {
        Row row = new Row(this, columnNames.size());
        rows.add(row);
        return row;
    }

    public void clear() {
        rows.clear();
    }
}
