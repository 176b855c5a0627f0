/*
 * Shows a progress wheel while two startup tasks run side by side: a network request for the
 * subscription end date, and Play-services push registration on a background thread. Each task
 * sets its own flag whether it succeeds or fails, then calls checkAuthorization. That method moves
 * on only when both flags are set, and only once. It reads the stored access token and login, then
 * opens the main screen with the welcome screen over it, or the login screen. Either way it
 * finishes the splash.
 */
package com.quarato.healthyapp.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.norneno.urclient.DefaultErrorObject;
import com.norneno.urclient.OnResponseListener;
import com.quarato.healthyapp.R;
import com.quarato.healthyapp.beans.responses.GetUserSubscriptionDate;
import com.quarato.healthyapp.gcm.GCMHelper;
import com.quarato.healthyapp.shared_manager.AppPreferences;
import com.quarato.healthyapp.shared_manager.SPManagerCore;
import com.quarato.healthyapp.utils.NetHelper;

public class SplashActivity extends ActionBarActivity {

    private String TAG = "TAG";
    private GCMHelper gcmHelper;
    ProgressWheel progressWheel;
    /**
     * Each task sets its flag on both its success and its failure paths, so a failed task never
     * blocks startup.
     */
    private boolean isGCMInited = false;
    private boolean isSubscriptionInited = false;
    /**
     * Both tasks call checkAuthorization when they finish, so this flag keeps the second call from
     * starting the next screens a second time.
     */
    private boolean isAuthorizationChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressWheel = (ProgressWheel)findViewById(R.id.progress_wheel_activity_splash);
        progressWheel.setCircleRadius(140);
        progressWheel.setBarColor(Color.WHITE);
        // Neither call blocks, so the two tasks overlap and whichever finishes last triggers
        // navigation.
        initGCMHelper();
        getUserSubscriptionDate();
    }

    private void getUserSubscriptionDate() {
        NetHelper.getUserSubscriptionDate(new OnResponseListener() {
            @Override
            public void onResponseSuccessful(Object response) {
                GetUserSubscriptionDate obj = (GetUserSubscriptionDate) response;
                // The date is stored under subscription_last_date, which WelcomeActivity reads and
                // may overwrite with "none" for non-premium users.
                SPManagerCore.putInPreference("subscription_last_date",obj.data);
                isSubscriptionInited = true;
                checkAuthorization();
            }
            @Override
            public void onResponseFailed(int code, String errorText, DefaultErrorObject errorObject) {
                // On failure nothing is stored, so any date saved by an earlier launch stays in
                // preferences.
                isSubscriptionInited = true;
                checkAuthorization();
            }
        },null);
    }
    private void initGCMHelper() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                gcmHelper = GCMHelper.getInstance(SplashActivity.this, "YOUR_GCM_SENDER_ID");
                if (gcmHelper.checkPlayServices()) {
                    // The listener is set before checkGCMRegisterId is called, so the result of
                    // that call has a receiver.
                    GCMHelper.setOnRegisterIdListener(new GCMHelper.OnRegisterIdListener() {
                        @Override
                        public void onSetRegisterIdSuccessful(String registerId) {
                            Log.d(TAG, "onSetRegisterIdSuccessful registerId: " + registerId);
                            SPManagerCore.putInPreference(AppPreferences.GCM_REGISTER_ID, registerId);
                            isGCMInited = true;
                            checkAuthorization();
                        }
                        @Override
                        public void onSetRegisterIdError() {
                            Log.e(TAG, "onSetRegisterIdError bar registerId");
                            isGCMInited = true;
                            checkAuthorization();
                        }
                    });
                    gcmHelper.checkGCMRegisterId();
                } else {
                    // Without Play services there is no register id either; startup goes on.
                    isGCMInited = true;
                    checkAuthorization();
                }
            }
        }).start();
    }
    /**
     * Callers can be the background thread started in initGCMHelper and the network callback.
     * Synchronizing makes the test and setting of isAuthorizationChecked one atomic step, so only
     * one caller gets past the check.
     */
    private synchronized void checkAuthorization() {
        if(isGCMInited && isSubscriptionInited && !isAuthorizationChecked) {
            isAuthorizationChecked = true;
            String access_Token = SPManagerCore.getFromPreference("access_token", "");
            String login = SPManagerCore.getFromPreference("user_login", "");

            // The defaults are empty strings, so if either stored value is absent the user goes
            // to login.
            if (!access_Token.isEmpty() && !login.isEmpty())
            {
                // The caller may be a background thread, so starting activities and finishing are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // MainActivity is started first, so WelcomeActivity ends up above it; when
                        // WelcomeActivity finishes itself, MainActivity is shown. finish removes
                        // the splash so Back does not return to it.
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                        finish();
                    }
                });
            } else
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                });
            }
        }
    }
}
