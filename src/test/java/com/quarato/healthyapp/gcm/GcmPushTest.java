/*
 * Follows a push message from broadcast to screen. The receiver gets a RECEIVE intent and starts
 * GcmMessageHandler, which posts a notification. The notification's intent, handed to a running
 * MainActivity, opens SelfExamFragment with its popup. Each step is driven by hand: the started
 * service is taken from the application's shadow and built with Robolectric. The test waits for
 * the notification, because the handler works on its own thread.
 */
package com.quarato.healthyapp.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.TestSupport;
import com.quarato.healthyapp.activities.MainActivity;
import com.quarato.healthyapp.dialogs.TbcaNotificationDialog;
import com.quarato.healthyapp.fragments.SelfExamFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GcmPushTest {

    @Test
    public void selfExamPushOpensSelfExamWithItsPopup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("title", "Healthy App");
        push.putExtra("message", "Self exam");
        push.putExtra("subtitle", "201");
        // onReceive is called directly on the receiver instead of sending a broadcast.
        new GcmBroadcastReceiver().onReceive(app, push);

        // The receiver hands the message to the handler service, which works on its own thread
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand passes flags 0 and start id 1.
        Robolectric.buildService(GcmMessageHandler.class, started).create().startCommand(0, 1);
        final NotificationManager manager =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(manager).getNotification(GcmMessageHandler.NOTIFY_ID) != null;
            }
        });
        // Takes back the intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(shadowOf(manager).getNotification(GcmMessageHandler.NOTIFY_ID)
                .contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // Self exam is for premium users; the notification reaches the running MainActivity
        TestSupport.signInAndWait("anna@example.com", "anna123");
        ActivityController<MainActivity> controller = TestSupport.startMainWithPremium(null);
        // Delivers the intent through onNewIntent to the activity that is already running.
        controller.newIntent(open);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_activity_container)
                instanceof SelfExamFragment);
        TbcaNotificationDialog popup =
                (TbcaNotificationDialog) main.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(main.getString(R.string.popup_proceed_self_exam),
                ((TextView) popup.getView().findViewById(R.id.tv_dialog_message)).getText().toString());
    }
}
