package com.flurry.android;

// Stand-in for the Flurry analytics SDK: every call does nothing, no data leaves the device.

import android.content.Context;

public class FlurryAgent {

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }
}
