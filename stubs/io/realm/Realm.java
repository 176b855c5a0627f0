package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (replacement of the Realm database): keeps its tables in memory. Only the calls that
 * App, Db and the generated proxy make are here.
 */
public final class Realm {
    /** Model class name -> field name -> column index, filled when a model's table is set up. */
    public static final Map<String, Map<String, Long>> columnIndices = new HashMap<String, Map<String, Long>>();

    private final String path;
    private final Thread thread = Thread.currentThread();
    private final ImplicitTransaction transaction = new ImplicitTransaction();
    private boolean inTransaction;

    private Realm(String path) {
        this.path = path;
    }

    public static Realm getInstance(Context context) {
        return new Realm(new File(context.getFilesDir(), "default.realm").getAbsolutePath());
    }

    public String getPath() {
        return path;
    }

    /** An instance may only be used on the thread that opened it. */
    public void checkIfValid() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread.");
        }
    }

    public void beginTransaction() {
        checkIfValid();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        inTransaction = false;
    }

    /**
     * Adds a row to the model's table, which the proxy's initTable creates and validateTable
     * checks, and returns the proxy bound to that row.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        String name = clazz.getSimpleName();
        try {
            Class<?> proxyClass = Class.forName("io.realm." + name + "RealmProxy");
            Table table = (Table) proxyClass.getMethod("initTable", ImplicitTransaction.class)
                    .invoke(null, transaction);
            proxyClass.getMethod("validateTable", ImplicitTransaction.class).invoke(null, transaction);
            Map<String, Long> indices = new HashMap<String, Long>();
            for (long i = 0; i < table.getColumnCount(); i++) {
                indices.put(table.getColumnName(i), i);
            }
            columnIndices.put(name, indices);

            E object = clazz.cast(proxyClass.newInstance());
            object.realm = this;
            object.row = table.addEmptyRow();
            return object;
        } catch (InvocationTargetException e) {
            throw new RealmException(e.getCause().getMessage());
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not find the generated proxy class for " + name);
        }
    }

    /** Removes every object of the model. Their proxies become invalid. */
    public void clear(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        String tableName = "class_" + clazz.getSimpleName();
        if (transaction.hasTable(tableName)) {
            transaction.getTable(tableName).clear();
        }
    }

    private void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
