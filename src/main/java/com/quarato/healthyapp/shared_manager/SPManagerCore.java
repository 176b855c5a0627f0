/*
 * Static typed wrappers over the shared AppPreferences from App.getAppPreferences: each put or get
 * overload forwards to the matching typed method, and clearAllData forwards as well. The overload
 * is chosen by the compile-time type of the value or default. For example, getFromPreference("k",
 * 0) calls getInt while getFromPreference("k", 0L) calls getLong, so a key must be read with the
 * same type it was written with.
 */
package com.quarato.healthyapp.shared_manager;

import com.quarato.healthyapp.singletone.App;

public final class SPManagerCore {

    public String TAG = getClass().getSimpleName();

    //-------------------------------------------SAVE DATA METHODS-------------------------------------------

    public static void putInPreference(String key, boolean value) {
        App.getAppPreferences().putBoolean(key, value);
    }

    public static void putInPreference(String key, int value) {
        App.getAppPreferences().putInt(key, value);
    }

    public static void putInPreference(String key, long value) {
        App.getAppPreferences().putLong(key, value);
    }

    public static void putInPreference(String key, float value) {
        App.getAppPreferences().putFloat(key, value);
    }

    public static void putInPreference(String key, String value) {
        App.getAppPreferences().putString(key, value);
    }

    //-------------------------------------------GET DATA METHODS-------------------------------------------


    public static String getFromPreference(String key, String defaultValue) {
        return App.getAppPreferences().getString(key, defaultValue);
    }

    public static boolean getFromPreference(String key, boolean defaultValue) {
        return App.getAppPreferences().getBoolean(key, defaultValue);
    }

    public static int getFromPreference(String key, int defaultValue) {
        return App.getAppPreferences().getInt(key, defaultValue);
    }

    public static float getFromPreference(String key, float defaultValue) {
        return App.getAppPreferences().getFloat(key, defaultValue);
    }

    public static long getFromPreference(String key, long defaultValue) {
        return App.getAppPreferences().getLong(key, defaultValue);
    }


    /**
     * Clears every key held by the shared preferences instance, not only the keys written through
     * this class.
     */
    public static void clearAllData() {
        App.getAppPreferences().clearAllData();
    }

}
