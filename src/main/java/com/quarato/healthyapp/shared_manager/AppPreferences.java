/*
 * Thin wrapper over one private SharedPreferences file. Each typed put opens an editor, writes one
 * key and applies it. Each typed getter returns the stored value, or the given default when the
 * key is absent.
 */
package com.quarato.healthyapp.shared_manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. SPManagerCore and GCMHelper read and write through this class.
 */
public class AppPreferences {
    /**
     * Key under which the push registration id is kept.
     */
    public static final String GCM_REGISTER_ID = "gcm_register_id";

    private SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("healthyapp_preferences", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // sees the value, but a failed disk write is not reported.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Like all the getters, this throws ClassCastException if the key holds a value of another
     * type.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void clearAllData() {
        // Removes every key in this file, the registration id included.
        preferences.edit().clear().apply();
    }
}
