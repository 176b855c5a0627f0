/*
 * Maps DbCalendarItem to a Realm table with two string columns, date and eventType, and reads and
 * writes those fields on a table row. The static methods create or check the table schema, fill an
 * object from JSON (either an org.json object or a streaming reader) and copy a plain object into
 * the Realm as a new row. Equality and hashing are based on row identity: the Realm path, the
 * table name and the row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.quarato.healthyapp.db.items.DbCalendarItem;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DbCalendarItemRealmProxy extends DbCalendarItem {

    /**
     * Each accessor first checks the Realm's validity, then looks up the column index by class
     * name and field name and reads or writes the row directly.
     */
    @Override
    public String getDate() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("DbCalendarItem").get("date"));
    }

    @Override
    public void setDate(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("DbCalendarItem").get("date"), value);
    }

    @Override
    public String getEventType() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("DbCalendarItem").get("eventType"));
    }

    @Override
    public void setEventType(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("DbCalendarItem").get("eventType"), value);
    }

    /**
     * Creates the table with its two string columns only when it is missing; an existing table is
     * returned as it is.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_DbCalendarItem")) {
            Table table = transaction.getTable("class_DbCalendarItem");
            table.addColumn(ColumnType.STRING, "date");
            table.addColumn(ColumnType.STRING, "eventType");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_DbCalendarItem");
    }

    /**
     * Does nothing when the table is absent. Otherwise the column count must be exactly 2; a table
     * with date, eventType and one extra column fails here with a count of 3.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_DbCalendarItem")) {
            Table table = transaction.getTable("class_DbCalendarItem");
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Reading exactly two columns is valid because the count was checked above. Collecting
            // them by name means the column order does not matter.
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("date")) {
                throw new IllegalStateException("Missing column 'date'");
            }
            if (columnTypes.get("date") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'date'");
            }

            if (!columnTypes.containsKey("eventType")) {
                throw new IllegalStateException("Missing column 'eventType'");
            }
            if (columnTypes.get("eventType") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'eventType'");
            }
        }
    }

    /**
     * Same names and order as the columns added in initTable.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("date", "eventType");
    }

    /**
     * A key that is missing or holds JSON null leaves the field as it was, so a partial object
     * updates only the fields it contains.
     */
    public static void populateUsingJsonObject(DbCalendarItem obj, JSONObject json) throws JSONException {
        if (!json.isNull("date")) {
            obj.setDate(json.getString("date"));
        }
        if (!json.isNull("eventType")) {
            obj.setEventType(json.getString("eventType"));
        }
    }

    /**
     * The reader must be positioned at an object, and it is consumed through the closing brace.
     * Unknown keys and null values are skipped, so the stream stays in step.
     */
    public static void populateUsingJsonStream(DbCalendarItem obj, JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("date")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setDate(reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("eventType")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.setEventType(reader.nextString());
                } else {
                    reader.skipValue();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * The update flag is passed along but copy ignores it, so this call always adds a new row.
     */
    public static DbCalendarItem copyOrUpdate(Realm realm, DbCalendarItem object, boolean update, Map<RealmObject, RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * The source is mapped to its new managed copy in the cache before any field is set. A null
     * field is stored as an empty string, so a source with a null date is saved with date "".
     */
    public static DbCalendarItem copy(Realm realm, DbCalendarItem newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        DbCalendarItem realmObject = realm.createObject(DbCalendarItem.class);
        cache.put(newObject, realmObject);
        realmObject.setDate(newObject.getDate() != null ? newObject.getDate() : "");
        realmObject.setEventType(newObject.getEventType() != null ? newObject.getEventType() : "");
        return realmObject;
    }

    /**
     * Writes onto an existing managed object using the same null-to-empty rule; the cache is not
     * used.
     */
    static DbCalendarItem update(Realm realm, DbCalendarItem realmObject, DbCalendarItem newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setDate(newObject.getDate() != null ? newObject.getDate() : "");
        realmObject.setEventType(newObject.getEventType() != null ? newObject.getEventType() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that is no longer valid is not read, which avoids the row accessors.
        if (!isValid()) {
            return "Invalid object";
        }
        return "DbCalendarItem = [" +
                "{date:" + getDate() +
                "}," +
                "{eventType:" + getEventType() +
                "}" +
                "]";
    }

    /**
     * The hash depends only on where the row lives, not on the field values. It stays the same
     * when date or eventType changes, and two proxies for the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a proxy never equals an unmanaged
        // DbCalendarItem, even when the field values match.
        if (o == null || getClass() != o.getClass()) return false;

        DbCalendarItemRealmProxy aDbCalendarItem = (DbCalendarItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aDbCalendarItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aDbCalendarItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aDbCalendarItem.row.getIndex()) return false;

        return true;
    }

}
