/*
 * Shows the stored user name, avatar and subscription end date, then closes itself. It closes on
 * the first touch, or five seconds later through a background timer that posts the close to the UI
 * thread. The needIterate flag, cleared by the first close, keeps the timer from closing the
 * activity a second time.
 */
package com.quarato.healthyapp.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.shared_manager.SPManagerCore;
import com.quarato.healthyapp.utils.Converter;
import com.quarato.healthyapp.utils.UserAvatarHelper;

import java.util.Date;
import java.util.Locale;

public class WelcomeActivity extends ActionBarActivity {

    private TextView tvUserName;
    private ImageView ivUserAvatar;
    private TextView tvUserValidSubcriptionData;
    private TextView tvSubscriptionTitle;
    private String TAG = WelcomeActivity.class.getName();
    private final int dellayToClose = 5000;
    /**
     * Cleared by closeActivity. The timer checks it both before posting and again on the UI
     * thread, so a touch during the wait stops the timed close.
     */
    private boolean needIterate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        iniUi();
        startIterateHandler(dellayToClose);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the activity receives closes it; the event is still passed to the superclass.
        closeActivity();
        return super.onTouchEvent(event);
    }

    private void iniUi()
    {
        tvUserName = (TextView) findViewById(R.id.tv_user_name_welcome_activity);
        ivUserAvatar = (ImageView) findViewById(R.id.iv_user_avatar_welcome_activity);
        tvUserValidSubcriptionData = (TextView) findViewById(R.id.tv_user_valid_subcription_welcome_activity);
        tvSubscriptionTitle = (TextView) findViewById(R.id.tv_subscription_title_welcome_activity);
        setUserName(tvUserName);
        setUserValidDate(tvUserValidSubcriptionData);
        UserAvatarHelper.setAvatar(ivUserAvatar);
    }

    private void setUserName(TextView tvUserName) {
        tvUserName.setText(SPManagerCore.getFromPreference("user_name","Default"));
    }

    private void setUserValidDate(TextView tvUserValidDate) {
        // Free accounts have no subscription end date
        if(!SPManagerCore.getFromPreference("is_prem",false)){
            // Overwriting the stored date with "none" sends the code below into the branch that
            // clears the title.
            SPManagerCore.putInPreference("subscription_last_date", "none");
        }
        // "none" is both the mark written above and the default when nothing is stored; either way
        // only the title is cleared, and the date view keeps its layout text.
        String servetData = SPManagerCore.getFromPreference("subscription_last_date","none");
        if(servetData.equals("none")){
            tvSubscriptionTitle.setText("");
        } else {
            // The server string is converted by Converter.converServerTime, wrapped in a Date, and
            // formatted with pattern dd.MM.y in the device's default locale.
            Date serverDate = new Date(Converter.converServerTime(servetData));
            String formatDate = Converter.parseDate(serverDate, "dd.MM.y", Locale.getDefault());
            tvUserValidDate.setText(formatDate);
        }
    }

    private void closeActivity()
    {
        // Cleared before finish so a timer still waiting does not call finish again.
        needIterate = false;
        finish();
    }
    private void startIterateHandler(final int dellayToClose)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The wait runs off the UI thread so the screen stays responsive. If the
                    // thread is interrupted, the trace is printed and the timer does not close the
                    // activity.
                    Thread.sleep(dellayToClose);
                    if(needIterate){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread, where a touch closes it
                                if (needIterate) closeActivity();
                            }
                        });

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
