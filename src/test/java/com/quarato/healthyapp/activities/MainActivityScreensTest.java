/*
 * Runs MainActivity's screens as a signed-in free user: @Before signs in first, so each test
 * starts with a stored token and no premium. The tests cover the questionnaire in
 * StatisticFragment, which needs every answer before it leads to BadResultActivity. They also
 * cover the subscription dialog offered on a self exam, with the billing answer sent back to
 * MainActivity, and the dialog offered when planning an exam.
 */
package com.quarato.healthyapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.PurchaseActivity;
import com.quarato.healthyapp.R;
import com.quarato.healthyapp.TestSupport;
import com.quarato.healthyapp.dialogs.TbcaBuySubscribeDialog;
import com.quarato.healthyapp.fragments.StatisticFragment;
import com.quarato.healthyapp.shared_manager.SPManagerCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityScreensTest {

    @Before
    public void signedIn() throws Exception {
        TestSupport.signInAndWait("free@example.com", "free123");
    }

    @Test
    public void questionnaireNeedsAllSixAnswersThenLeadsToBadResult() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_bad_result).performClick();
        // The fragment swap may be committed later, so the test polls for StatisticFragment rather
        // than checking once.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager()
                        .findFragmentById(R.id.main_activity_container) instanceof StatisticFragment;
            }
        });

        // Only five of the six questions are answered here, so the send must stop at the
        // invalid_fields toast and open nothing.
        int[] fiveAnswers = {R.id.rb_first_quest_yes, R.id.rb_second_quest_no, R.id.rb_third_quest_no,
                R.id.rb_fourth_quest_yes, R.id.rb_fifth_quest_no};
        for (int id : fiveAnswers) {
            main.findViewById(id).performClick();
        }
        main.findViewById(R.id.ll_send_questions).performClick();
        assertEquals(main.getString(R.string.invalid_fields), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());

        // This answers the sixth question; the waiting loop allows for the send to complete before
        // BadResultActivity starts.
        main.findViewById(R.id.tv_lower_five_times).performClick();
        main.findViewById(R.id.ll_send_questions).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        assertEquals(BadResultActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeUsersSelfExamOffersSubscriptionAndUnpaidAnswerEndsInError() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_self_exam_container).performClick();
        // Idling commits the DialogFragment so that it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        TbcaBuySubscribeDialog dialog = (TbcaBuySubscribeDialog) main.getSupportFragmentManager()
                .findFragmentByTag("TbcaBuySubscribeDialog");
        assertTrue(dialog.getDialog().isShowing());

        // A one-element array lets the anonymous listener record the callback.
        final boolean[] error = {false};
        dialog.setListener(new TbcaBuySubscribeDialog.OnActions() {
            @Override
            public void onPushared() {
                fail("an unpaid answer must not count as a purchase");
            }

            @Override
            public void onError() {
                error[0] = true;
            }
        });
        dialog.getView().findViewById(R.id.tv_dialog_ok).performClick();
        ShadowActivity.IntentForResult buy = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, buy.requestCode);

        // The billing stand-in answers at once; its answer goes back to MainActivity
        Activity purchase = Robolectric.buildActivity(PurchaseActivity.class, buy.intent).setup().get();
        // The purchase screen's result code and intent are delivered to MainActivity by hand, as
        // Android would deliver them through onActivityResult.
        shadowOf(main).receiveResult(buy.intent, shadowOf(purchase).getResultCode(),
                shadowOf(purchase).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(error[0]);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TbcaBuySubscribeDialog"));
        // The dialog is gone and premium stays false after the error, and the true default shows
        // that false was actually stored.
        assertFalse(SPManagerCore.getFromPreference("is_prem", true));
    }

    @Test
    public void freeUserPlanningAnExamIsOfferedSubscription() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Calendar day = Calendar.getInstance();
        // The day twelve days ahead is in the future, so planning an exam on it requires premium.
        day.add(Calendar.DATE, 12);
        TestSupport.tapDay(main, day);
        main.findViewById(R.id.tv_add_exam_slide_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("TbcaBuySubscribeDialog"));
    }
}
