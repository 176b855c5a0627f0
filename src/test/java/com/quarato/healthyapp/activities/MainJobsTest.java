/*
 * End-to-end flows for a signed-in user. A stored login sends SplashActivity to MainActivity and
 * WelcomeActivity. A self exam that is dismissed and then passed is recorded on the server. The
 * calendar refuses a future cycle start, a past exam and a second mark on a busy day.
 * serverCalendar checks what reached the server by querying its calendar with the stored token.
 */
package com.quarato.healthyapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.TestSupport;
import com.quarato.healthyapp.beans.responses.items.CalendarItem;
import com.quarato.healthyapp.fragments.DoneFragment;
import com.quarato.healthyapp.fragments.StatisticFragment;
import com.quarato.healthyapp.shared_manager.SPManagerCore;
import com.quarato.healthyapp.utils.CalendarHelper;
import com.quarato.healthyapp.utils.ErrorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @Test
    public void storedLoginOpensMainThenWelcomeWithServersData() throws Exception {
        TestSupport.signInAndWait("anna@example.com", "anna123");
        // The preceding sign-in leaves a login stored, so the splash screen opens the main screens
        // instead of the login form.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        Intent welcome = shadowOf(splash).getNextStartedActivity(); // latest first
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Main's refresh replaces a stale stored premium with the server's false; only premium shows the end date
        TestSupport.startMainWithPremium(main);
        View date = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get()
                .findViewById(R.id.tv_user_valid_subcription_welcome_activity);
        assertEquals("31.12.2035", ((TextView) date).getText().toString());
    }

    @Test
    public void selfExamDismissedThenPassedIsRecorded() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // The start is taken in seconds before the first tap, so both events fall within the next
        // 60 seconds.
        long from = System.currentTimeMillis() / 1000;
        main.findViewById(R.id.ll_self_exam_container).performClick();
        // Choosing the bad result after a self exam sends type 5 (dismissed) and opens the
        // questionnaire.
        main.findViewById(R.id.tv_bad_result).performClick();
        waitForScreen(main, StatisticFragment.class);
        assertTrue(serverCalendar(from, 60).contains("\"type\":\"5\""));

        main.findViewById(R.id.ll_self_exam_container).performClick();
        main.findViewById(R.id.tv_success_result).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The success result asks for confirmation first; its OK sends type 3 (passed).
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        controller.pause().saveInstanceState(new Bundle()).stop(); // the user leaves before the answer
        waitForScreen(main, DoneFragment.class);
        assertTrue(serverCalendar(from, 60).contains("\"type\":\"3\""));
    }

    @Test
    public void calendarRefusesFutureCycleStartPastExamAndBusyDay() throws Exception {
        CalendarHelper.setItems(new ArrayList<CalendarItem>()); // none known yet
        MainActivity main = startMain().get();
        // An error value of 0 means no popup is checked.
        mark(main, 12, R.id.tv_add_exam_slide_menu, 0);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CalendarHelper.getItemByDate(day(12).getTime()).getType().equals("4");
            }
        });

        // Each of these marks must bring the popup for the given ErrorHelper code: a cycle start
        // on a future day, an exam in the past, and a second exam on the day already marked.
        mark(main, 10, R.id.tv_start_cycle_slide_menu, 12);
        mark(main, -3, R.id.tv_add_exam_slide_menu, 16);
        mark(main, 12, R.id.tv_add_exam_slide_menu, 15);
        // nothing sent for the future day: a mark travels as the midnight that ends its day
        assertTrue(serverCalendar(day(10).getTimeInMillis() / 1000, 86400).contains("\"data\":[]"));
    }

    private static ActivityController<MainActivity> startMain() throws Exception {
        TestSupport.signInAndWait("anna@example.com", "anna123");
        return TestSupport.startMainWithPremium(null);
    }

    private static void waitForScreen(final MainActivity main, final Class screen) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isInstance(main.getSupportFragmentManager()
                        .findFragmentById(R.id.main_activity_container));
            }
        });
    }

    /**
     * Offsets are counted from now and keep the current time of day.
     */
    private static Calendar day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return day;
    }

    /** The server's answer (JSON) with the user's events from..from + span (seconds). */
    private static String serverCalendar(long from, long span) throws Exception {
        URL url = new URL("http://127.0.0.1:8089/calendar?from=" + from + "&to=" + (from + span)
                + "&access_token=" + SPManagerCore.getFromPreference("access_token", ""));
        // The \A delimiter matches only at the start of input, so Scanner returns the whole
        // response as one token.
        return new Scanner(url.openStream()).useDelimiter("\\A").next();
    }

    /** Taps the day, then the menu item. */
    private static void mark(MainActivity main, int offset, int menuItem, int error) {
        TestSupport.tapDay(main, day(offset));
        main.findViewById(menuItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nonzero codes are compared with the message text of the latest dialog.
        if (error != 0) {
            TextView message = (TextView) ShadowDialog.getLatestDialog()
                    .findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.message);
            assertEquals(ErrorHelper.getErrorMessageInfo(error), message.getText().toString());
        }
    }
}
