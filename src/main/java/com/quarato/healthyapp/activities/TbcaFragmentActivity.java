/*
 * A base activity that asks for a password when the user comes back to the app from outside. The
 * password is asked for only when a non-empty pass_value is stored. The startActivity overrides
 * mark each launch made from inside the app, both in this activity and through an intent extra for
 * the new one. onResume then skips the dialog once for those resumes and prompts on any other
 * resume. Cancelling the dialog sends the user to the home screen without that mark, so the next
 * return prompts again. It also opens and closes Flurry sessions in onStart and onStop, and can
 * pad a view for the navigation bar.
 */
package com.quarato.healthyapp.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.flurry.android.FlurryAgent;
import com.quarato.healthyapp.dialogs.TbcaAccessDialog;
import com.quarato.healthyapp.shared_manager.SPManagerCore;

/**
 * Base class for all Fragment Activity
 * control starting dialog after show another application
 * flurry sessions
 * nvigation bar SupportLollipopHeight
 */

public abstract class TbcaFragmentActivity extends ActionBarActivity implements TbcaAccessDialog.DialogListener {
    /**
     * True when the next onResume follows a launch made inside the app: set by the start overrides
     * and by onCreate from the extra or saved state, and cleared by onResume.
     */
    public boolean isStartedActivity = false;
    public boolean isStartedDialog = false;
    public boolean isFirstStartActivity = false;
    /**
     * Set by onNeedCancelDiaog so the next start call sends its intent without marking it as an
     * in-app launch.
     */
    public boolean toHomeScreen = false;
    private int navBarHeight;
    private View mainView;
    private String TAG = TbcaFragmentActivity.class.getName();
    private TbcaAccessDialog accessDialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState() ");
        outState.putBoolean("isStartedActivity", isStartedActivity);
        outState.putBoolean("isStartedDialog", isStartedDialog);
        try {
            // An IndexOutOfBoundsException from the superclass save is printed and swallowed, and
            // the two flags already written stay in outState.
            super.onSaveInstanceState(outState);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "onRestoreInstanceState()");
        // getBoolean returns false for a missing key, so a bundle without these entries clears
        // both flags.
        isStartedActivity = savedInstanceState.getBoolean("isStartedActivity");
        isStartedDialog = savedInstanceState.getBoolean("isStartedDialog");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() ");

        // A resume that follows an in-app launch uses up the flag and shows no dialog; the next
        // resume without a new launch prompts.
        if (isStartedActivity) {
            Log.d(TAG, "onResume() isStartedActivity = true");
            isStartedActivity = false;
        } else {
            Log.d(TAG, "onResume() isStartedActivity = false need pass = " + SPManagerCore.getFromPreference("need_pass", false));
            // Only a non-empty pass_value decides this; the logged need_pass value takes no part.
            // A dialog that is already visible is not shown a second time.
            if (!SPManagerCore.getFromPreference("pass_value", "").equals("")
                    &&
                    (accessDialog == null || !accessDialog.getVisibility())) {
                Log.d(TAG, "onResume() isStartedActivity before call showPasswordDialog()");
                showPasswordDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause() ");
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        Log.d(TAG, "onStart() ");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        Log.d(TAG, "onStop() ");
    }



    @Override
    protected void onDestroy() {
        // This mark is read and cleared by the next onCreate of a subclass.
        SPManagerCore.putInPreference("is_first_activity_start", true);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() ");
        boolean isStartedActivityFromIntent = getIntent().getBooleanExtra("isStartedActivity", false);
        // Saved state wins over the intent extra. If there is neither, a pending
        // is_first_activity_start mark is used up, and the flag stays false so the first resume
        // prompts.
        if (savedInstanceState != null && savedInstanceState.containsKey("isStartedActivity")) {
            isStartedActivity = savedInstanceState.getBoolean("isStartedActivity");
        } else if (isStartedActivityFromIntent) {
            isStartedActivity = true;
        } else if (SPManagerCore.getFromPreference("is_first_activity_start", false)) {
            isStartedActivity = false;
            SPManagerCore.putInPreference("is_first_activity_start", false);
        }
    }

    private void showPasswordDialog() {
        Log.d(TAG, "showPasswordDialog() ");
        accessDialog = new TbcaAccessDialog(this);
        accessDialog.show();
    }

    @Override
    public void startActivity(Intent intent) {
        if (toHomeScreen ) {
            toHomeScreen = false;
            Log.d(TAG, "startActivity() toHomeScreen: " + toHomeScreen);
        } else {
            // The flag makes this activity skip the dialog when it resumes. The extra makes the
            // new activity set its own flag in onCreate and skip the dialog on its first resume.
            isStartedActivity = true;
            intent.putExtra("isStartedActivity", isStartedActivity);
            Log.d(TAG, "startActivity() isStartedActivity: " + isStartedActivity);
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(android.content.Intent intent, int requestCode) {
        if (toHomeScreen ) {
            toHomeScreen = false;
            Log.d(TAG, "startActivity() toHomeScreen: " + toHomeScreen);
        } else {
            isStartedActivity = true;
            intent.putExtra("isStartedActivity", isStartedActivity);
            Log.d(TAG, "startActivity() isStartedActivity: " + isStartedActivity);
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onNeedCancelDiaog() {

        Log.d(TAG, "onCancelAccessDialog() NimbusActivity" + toHomeScreen );
        // Set before startActivity so the override sends the home intent without the in-app mark.
        // Returning to the app later therefore finds the flag false and asks for the password
        // again.
        toHomeScreen = true;

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
    /**
     * Call after setContentView: if no view has this id, findViewById returns null and the next
     * line throws a NullPointerException. The listener stays registered and resets the padding on
     * every layout pass, setting left, top and right padding to zero.
     */
    public void setSupportLollipopHeight(int idMainView){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            navBarHeight = getNavigationBarHeight();
            mainView = findViewById(idMainView);
            mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mainView.setPadding(0, 0, 0, navBarHeight);
                }
            });
        }
    }
    private int getNavigationBarHeight() {
        Resources resources = this.getResources();
        // getIdentifier returns 0 when the system has no such dimension, which leaves the height
        // at 0 and adds no padding.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }
}
