/*
 * Tests the Start screen, where a user sets her last period date, period length and cycle length.
 * openStart signs the free seed user in through NetHelper, stores the token and created_on, builds
 * MainActivity and opens Start. Each test later signs in again to read back what the server kept.
 * Accordion sections are opened and closed by tapping their headers, and values are set directly
 * on the wheel and NumPicker widgets. The last test needs no server: it feeds raw touch events to
 * a NumPicker wheel.
 */
package com.quarato.healthyapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivel.urecki.datepicker.AbstractWheel;
import com.bravivel.urecki.datepicker.views.NumPicker;
import com.norneno.urclient.DefaultErrorObject;
import com.norneno.urclient.OnResponseListener;
import com.quarato.healthyapp.R;
import com.quarato.healthyapp.TestSupport;
import com.quarato.healthyapp.activities.MainActivity;
import com.quarato.healthyapp.beans.responses.SignInResponse;
import com.quarato.healthyapp.shared_manager.SPManagerCore;
import com.quarato.healthyapp.utils.ErrorHelper;
import com.quarato.healthyapp.utils.NetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DatePickerFragmentTest {
    /**
     * Kept so a test can pause and stop MainActivity while a request is still running.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Signs the free seed user in as LoginActivity would, then opens Start */
    private SignInResponse.Data openStart() throws Exception {
        SignInResponse.Data user = signIn();
        SPManagerCore.putInPreference("access_token", user.token);
        SPManagerCore.putInPreference("created_on", user.createdOn);
        // Built only after the preferences are written, so MainActivity starts as the signed-in
        // user.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.ll_start_container).performClick();
        // Runs the fragment change the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    private SignInResponse.Data signIn() throws Exception {
        Reply reply = new Reply();
        // The answer arrives in Reply, which await then waits for.
        NetHelper.signIn("free@example.com", "free123", reply, null);
        // On a failed sign-in the reply holds a DefaultErrorObject, so this cast throws
        // ClassCastException.
        return ((SignInResponse) reply.await()).getData();
    }

    /** Keeps the server's answer and waits for it */
    private static class Reply implements OnResponseListener {
        /**
         * Stays null until a callback runs; it then holds the response on success or the error
         * object on failure.
         */
        Object answer;

        @Override
        public void onResponseSuccessful(Object response) {
            answer = response;
        }

        @Override
        public void onResponseFailed(int code, String message, DefaultErrorObject error) {
            answer = error;
        }

        /**
         * Returns whichever answer arrived first.
         */
        Object await() throws Exception {
            TestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return answer != null;
                }
            });
            return answer;
        }
    }

    /** Taps the header of section index */
    private void tapHeader(int index) {
        ((ViewGroup) main.findViewById(R.id.accordion_view)).getChildAt(2 * index).performClick();
    }

    /**
     * Opens the section so the picker is in the view tree, sets the value, then taps the header
     * again to close the section.
     */
    private void pickNum(int index, int pickerId, int value) {
        tapHeader(index);
        ((NumPicker) main.findViewById(pickerId)).setNum(value);
        tapHeader(index);
    }

    @Test
    public void cycleChosenOnWheelsIsSentStoredAndLeadsToCalendar() throws Exception {
        openStart();
        // Section 0 holds the date wheels.
        tapHeader(0);
        // the wheels start on today: one year back, March, 10th
        AbstractWheel year = (AbstractWheel) main.findViewById(R.id.year_view);
        // The wheel indices count from 0, so month item 2 is March and day item 9 is the 10th.
        year.setCurrentItem(year.getCurrentItem() - 1);
        ((AbstractWheel) main.findViewById(R.id.month_view)).setCurrentItem(2);
        ((AbstractWheel) main.findViewById(R.id.day_view)).setCurrentItem(9);
        tapHeader(0);
        // Section 1 is period length and section 2 is cycle length.
        pickNum(1, R.id.period_lenght_num_picker, 7);
        pickNum(2, R.id.cycle_lenght_num_picker, 33);

        main.findViewById(R.id.tv_start_cycle_setup).performClick();
        controller.pause().saveInstanceState(new Bundle()).stop(); // the user leaves before the answer
        // The activity is stopped, so the switch to CalendarFragment must still happen after the
        // answer arrives; the test waits for it instead of just idling the looper.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager()
                        .findFragmentById(R.id.main_activity_container) instanceof CalendarFragment;
            }
        });
        // The value expected everywhere is the midnight starting 10 March of last year, in local
        // time, given in seconds.
        long latest = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR) - 1, Calendar.MARCH, 10)
                .getTimeInMillis() / 1000;
        assertEquals(latest, SPManagerCore.getFromPreference("latestPeriod", -1L));
        assertEquals(7, SPManagerCore.getFromPreference("periodLength", -1));
        assertEquals(33, SPManagerCore.getFromPreference("cycleLength", -1));
        // A second sign-in returns the cycle data the server kept.
        SignInResponse.Data after = signIn();
        assertEquals(latest, after.latestPeriod);
        assertEquals(7, after.periodLength);
        assertEquals(33, after.cycleLength);
    }

    @Test
    public void unsetFieldShowsError19AndSendsNothing() throws Exception {
        // Keeps the server's values from before the attempt.
        SignInResponse.Data before = openStart();
        // Only the period length is set; the date and cycle length stay unset.
        pickNum(1, R.id.period_lenght_num_picker, 13);
        main.findViewById(R.id.tv_start_cycle_setup).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The error dialog uses the layout of the niftymodaldialogeffects library, so its message
        // view has that library's id.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.message);
        assertEquals(ErrorHelper.getErrorMessageInfo(19), message.getText().toString());
        // The server's period length is unchanged, which shows 13 was never sent.
        assertEquals(before.periodLength, signIn().periodLength);
    }

    @Test
    public void cyclicWheelWrapsFromLastItemToFirst() {
        NumPicker picker = new NumPicker(RuntimeEnvironment.getApplication());
        picker.setNumsRange(1, 14, 14);
        View wheel = picker.findViewById(R.id.num_view);
        // Lays the wheel out as 100 by 500 px so it has a size without any parent.
        wheel.layout(0, 0, 100, 500);

        // one item (100 px) up, too slowly to fling
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // 100 px in 1000 ms is too slow to count as a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 200, 0));
        assertEquals(1, picker.getNum());
    }
}
