package com.quarato.healthyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andexert.calendarlistview.library.DayPickerView;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

/** Sign in and calendar marks against the replacement server (stubs/server, seed users.txt). */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private static final String EMAIL = "premium@example.com";

    private LoginActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_activity_login)).setText(email);
        ((EditText) login.findViewById(R.id.et_password_activity_login)).setText(password);
        login.findViewById(R.id.tv_sign_in_activity_login).performClick();
        return login;
    }

    private static void waitForNextActivity(final LoginActivity login) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
    }

    private static String popupMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        return ((TextView) dialog.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.message))
                .getText().toString();
    }

    @Test
    public void goodPasswordStoresUserAndOpensSplash() throws Exception {
        LoginActivity login = signIn(EMAIL, "premium123");
        waitForNextActivity(login);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(EMAIL, SPManagerCore.getFromPreference("user_login", ""));
        assertEquals("Anna", SPManagerCore.getFromPreference("user_name", ""));
        assertTrue(SPManagerCore.getFromPreference("is_prem", false));
        assertFalse(SPManagerCore.getFromPreference("access_token", "").isEmpty());
        assertTrue(SPManagerCore.getFromPreference("created_on", "").startsWith("2026-01-15"));
    }

    @Test
    public void wrongPasswordShowsServersError() throws Exception {
        LoginActivity login = signIn(EMAIL, "wrong");
        final String expected = ErrorHelper.getErrorMessageInfo(1);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(popupMessage());
            }
        });
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("", SPManagerCore.getFromPreference("access_token", ""));
    }

    @Test
    public void emptyFieldsShowValidationAndSendNothing() throws Exception {
        LoginActivity login = signIn("", "");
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
        waitForNextActivity(signIn(EMAIL, "premium123"));
        // as on a fresh start, no day is known before the calendar's first answer
        CalendarHelper.setItems(new ArrayList<CalendarItem>());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CalendarFragment calendar = (CalendarFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_container);

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 7);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        tapDay(main, day);
        calendar.setMark(CalendarFragment.SET_EXAM);
        waitForType(day.getTime(), "4");

        tapDay(main, day);
        calendar.setMark(CalendarFragment.SET_CLEAR);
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

    /** Taps the day in the calendar list; SimpleMonthView draws a 40 dp title, 24 dp of week days, rows of 44 dp. */
    private static void tapDay(MainActivity main, Calendar day) {
        DayPickerView list = (DayPickerView) main.findViewById(R.id.calendar);
        list.scrollToDate(day.getTime(), false);
        shadowOf(Looper.getMainLooper()).idle();
        View month = list.getChildAt(0);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7
                + day.get(Calendar.DAY_OF_MONTH) - 1;
        float dp = main.getResources().getDisplayMetrics().density;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7;
        float y = (40 + 24 + 44 * (cell / 7) + 22) * dp;
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
