/*
 * Signs in through LoginActivity's real form and checks the outcome in stored preferences, in the
 * latest popup and in the next started activity. The calendar test drives MainActivity's day list
 * and mark menu, then polls CalendarHelper until the server's answer has updated the local item
 * for that day.
 */
package com.quarato.healthyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.quarato.healthyapp.activities.LoginActivity;
import com.quarato.healthyapp.activities.MainActivity;
import com.quarato.healthyapp.activities.SplashActivity;
import com.quarato.healthyapp.beans.responses.items.CalendarItem;
import com.quarato.healthyapp.fragments.CalendarFragment;
import com.quarato.healthyapp.shared_manager.SPManagerCore;
import com.quarato.healthyapp.utils.CalendarHelper;
import com.quarato.healthyapp.utils.ErrorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

/** Sign in and calendar marks against the replacement server (stubs/server, seed users.txt). */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private static final String EMAIL = "anna@example.com";

    /**
     * Returns null while no dialog is open, so waiting loops keep polling instead of failing. The
     * text is read from the message view of the niftymodaldialogeffects layout.
     */
    private static String popupMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        return ((TextView) dialog.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.message))
                .getText().toString();
    }

    @Test
    public void goodPasswordStoresUserAndOpensSplash() throws Exception {
        assertEquals(SplashActivity.class.getName(),
                TestSupport.signInAndWait(EMAIL, "anna123").getComponent().getClassName());
        assertEquals(EMAIL, SPManagerCore.getFromPreference("user_login", ""));
        assertEquals("Anna", SPManagerCore.getFromPreference("user_name", ""));
        // The default here is true, so passing needs a false that was actually stored.
        assertFalse(SPManagerCore.getFromPreference("is_prem", true));
        assertFalse(SPManagerCore.getFromPreference("access_token", "").isEmpty());
        assertEquals("", SPManagerCore.getFromPreference("user_password", "")); // the token is kept, not the password
        assertTrue(SPManagerCore.getFromPreference("created_on", "").startsWith("2026-01-15"));
    }

    @Test
    public void wrongPasswordShowsServersError() throws Exception {
        LoginActivity login = TestSupport.signIn(EMAIL, "wrong");
        // The expected text comes from the app's own ErrorHelper mapping, so the test follows any
        // change in wording.
        final String expected = ErrorHelper.getErrorMessageInfo(1);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(popupMessage());
            }
        });
        // peek leaves the queue untouched; null means no screen was opened after the refusal.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("", SPManagerCore.getFromPreference("access_token", ""));
    }

    @Test
    public void emptyFieldsShowValidationAndSendNothing() throws Exception {
        LoginActivity login = TestSupport.signIn("", "");
        // The empty-field check runs on the click itself, so a single idle is enough to show its
        // popup.
        shadowOf(Looper.getMainLooper()).idle();
        String expected = login.getString(R.string.popup_empty_fields);
        assertEquals(expected, popupMessage());
        // A request sent anyway would bring the server's refusal (code 1) into this popup
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, popupMessage());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void plannedExamIsMarkedFetchedBackAndCleared() throws Exception {
        TestSupport.signInAndWait(EMAIL, "anna123");
        // as on a fresh start, no day is known before the calendar's first answer
        CalendarHelper.setItems(new ArrayList<CalendarItem>());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CalendarFragment calendar = (CalendarFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_container);

        // The day a week ahead is set to its midnight, and this same Date is later passed to
        // getItemByDate.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 7);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        TestSupport.tapDay(main, day);
        calendar.setMark(CalendarFragment.SET_EXAM);
        // The answer has to update CalendarHelper while the activity is stopped.
        controller.pause().saveInstanceState(new Bundle()).stop(); // the user leaves before the answer
        waitForType(day.getTime(), "4");
        // The activity is resumed before the second tap, which is dispatched to its day list.
        controller.start().resume();

        TestSupport.tapDay(main, day);
        calendar.setMark(CalendarFragment.SET_CLEAR);
        // After a clear, the day's item must report an empty type, not a missing item.
        waitForType(day.getTime(), "");
    }

    private static void waitForType(final Date date, final String type) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CalendarHelper.getItemByDate(date).getType().equals(type);
            }
        });
    }
}
