/*
 * Robolectric tests of state that lasts beyond one run. The first checks that a crash caught by
 * the handler App installs is mailed at the next start, exactly once. The second checks that
 * Db.clearAllData deletes calendar items stored in the Realm database.
 */
package com.quarato.healthyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quarato.healthyapp.db.db_core.Db;
import com.quarato.healthyapp.db.items.DbCalendarItem;
import com.quarato.healthyapp.singletone.App;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalStateTest {

    @Test
    public void storedCrashIsMailedAtNextStartThenGone() {
        App app = (App) RuntimeEnvironment.getApplication();
        // App.onCreate installed the reporter as the handler of uncaught exceptions.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new RuntimeException("boom"));

        app.onCreate(); // next start
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));
        // The mail is started from the application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((mail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        app.onCreate(); // the report was removed, nothing is sent again
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void clearAllDataRemovesCalendarItems() {
        Realm realm = App.getDb();
        // Realm accepts object creation only inside a write transaction, which commitTransaction
        // closes.
        realm.beginTransaction();
        DbCalendarItem first = realm.createObject(DbCalendarItem.class);
        first.setDate("2026-08-01");
        first.setEventType("1");
        DbCalendarItem second = realm.createObject(DbCalendarItem.class);
        second.setDate("2026-08-05");
        realm.commitTransaction();
        // Both objects are checked as live, managed objects first, so isValid turning false
        // afterwards shows they were deleted. The second has no event type and must go as well.
        assertEquals("2026-08-01", first.getDate());
        assertTrue(second.isValid());

        Db.clearAllData();
        assertFalse(first.isValid());
        assertFalse(second.isValid());
    }
}
