/*
 * Starts SplashActivity with no stored login and checks that it leads to LoginActivity, once as-is
 * and once with Play services reported missing. startSplash builds the splash, waits through
 * TestSupport.waitFor until the splash has started another activity, and returns that intent. The
 * first test also builds the login screen and prints its visible text to standard output, with no
 * assertion on it.
 */
package com.quarato.healthyapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.quarato.healthyapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Callable;

/** The app's start as its users see it; also what the README's start command runs and reports. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startWithoutStoredLoginLandsOnLogin() throws Exception {
        // Robolectric gives each test a fresh application and fresh preferences, so no login is
        // stored here.
        Intent next = startSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Activity landed = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        StringBuilder text = new StringBuilder();
        collectText(landed.getWindow().getDecorView(), text);
        // Prints the visible texts in tree order, each in brackets.
        System.out.println("Landed on " + landed.getClass().getSimpleName() + ", showing:" + text);
    }

    /** A device without Play services can't register for push; the start goes on without it. */
    @Test
    @Config(shadows = NoPlayServices.class, instrumentedPackages = "com.google.android.gms.common")
    public void startWithoutPlayServicesLandsOnLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    /**
     * Robolectric's shadow replaces the static method. instrumentedPackages makes Robolectric
     * instrument the gms common package so the shadow applies there.
     */
    @Implements(GooglePlayServicesUtil.class)
    public static class NoPlayServices {
        @Implementation
        public static int isGooglePlayServicesAvailable(Context context) {
            return 1; // Play services' SERVICE_MISSING
        }
    }

    /** Starts SplashActivity and takes the screen it opens. */
    private static Intent startSplash() throws Exception {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in the queue, so getNextStartedActivity below can still
                // take it.
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void collectText(View view, StringBuilder text) {
        // An invisible view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Text views with empty text add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
