/*
 * Reads country settings from the SharedPreferences it is given. Each getter falls back to a
 * default when the key is absent: an empty string, 0 for the change time, or 1 for the menu id.
 * Writes go through PrefsWriter.
 */
package app.lib.core.shared.common.support;

import android.content.SharedPreferences;

/**
 * Country settings. They live in their own store until PreferenceStore hands over its encrypted
 * one; the keys here are among those clearStalePreferences keeps.
 */
public class CountryConfig {

    /**
     * Nothing here sets or checks this shared instance, so callers assign it before reading it.
     */
    public static CountryConfig instance;

    public SharedPreferences preferences;

    public CountryConfig(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getShortCode() {
        // Stored values are found only under this exact key, so changing the key would lose them.
        return preferences.getString("SHOET_COUNTRY_NAME", "");
    }

    public String getCountryIdentifier() {
        return preferences.getString("COUNTRY_FULL_NAME", "");
    }

    public long getChangeCountryTime() {
        return preferences.getLong("CHANGE_COUNTRY_TIME", 0L);
    }

    public String getCountryName() {
        return preferences.getString("country", "");
    }

    public String getCountrySlug() {
        return preferences.getString("COUNTRY_NAME", "");
    }

    public int getDefaultMenuId() {
        return preferences.getInt("DEFAULT_MENU_ID", 1);
    }

    public String getDialCode() {
        return preferences.getString("defaultCCode", "");
    }

    public void putString(String key, String value) {
        PrefsWriter.putString(preferences, key, value);
    }
}
