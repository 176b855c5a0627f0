package com.quarato.healthyapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.andexert.calendarlistview.library.DayPickerView;
import com.quarato.healthyapp.activities.LoginActivity;
import com.quarato.healthyapp.activities.MainActivity;
import com.quarato.healthyapp.shared_manager.SPManagerCore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.concurrent.Callable;

/** Waits for work that comes back on the main looper, such as the replacement server's answers. */
public class TestSupport {
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
            Thread.sleep(50);
        }
    }

    /** Fills in LoginActivity's form and taps Sign in, as a user does. */
    public static LoginActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_activity_login)).setText(email);
        ((EditText) login.findViewById(R.id.et_password_activity_login)).setText(password);
        login.findViewById(R.id.tv_sign_in_activity_login).performClick();
        return login;
    }

    /** Signs in through LoginActivity, waits until it has stored the user, and takes the screen it opens. */
    public static Intent signInAndWait(String email, String password) throws Exception {
        final LoginActivity login = signIn(email, password);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Starts MainActivity with the intent (null: a plain start) and waits for its premium refresh to
     * replace a stale stored true with the server's answer (false for everyone); fails if it doesn't.
     * Then stores premium by the test's own call, as only a purchase would.
     */
    public static ActivityController<MainActivity> startMainWithPremium(Intent intent) throws Exception {
        SPManagerCore.putInPreference("is_prem", true); // stale: the refresh overwrites it
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SPManagerCore.getFromPreference("is_prem", true);
            }
        });
        SPManagerCore.putInPreference("is_prem", true);
        return main;
    }

    /** Taps the day in the calendar list; SimpleMonthView draws a 40 dp title, 24 dp of week days, rows of 44 dp. */
    public static void tapDay(MainActivity main, Calendar day) {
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
