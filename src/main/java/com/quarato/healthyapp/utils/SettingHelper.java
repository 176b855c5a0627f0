package com.quarato.healthyapp.utils;

import com.quarato.healthyapp.shared_manager.SPManagerCore;

import java.util.Locale;

public class SettingHelper {
    /**
     * LoginActivity stores the country code under "country_name". This returns its display name.
     */
    public static String getCountryNameFromPreferences() {
        String countryCode = SPManagerCore.getFromPreference("country_name", "");
        return new Locale("", countryCode).getDisplayCountry();
    }
}
