/*
 * A lazily created singleton holds two parts: Countries, which parses the bundled settings
 * resource with Gson on its first getCurrent call and caches the result, and AppConfig, which asks
 * PreferenceStore for the currency on every call. Callers reach the country validations through
 * getCurrent().data.getCountrySpecificValidation().
 */
package app.shared.common.core.support.internal;

import com.google.gson.Gson;
import com.pizzahut.ksa.R;
import com.sydevan.me.App;
import com.sydevan.me.data.model.CountrySpecificValidation;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.lib.core.shared.common.support.PreferenceStore;

/**
 * The app's settings: the country list shipped in res/raw/settings.json and the app config,
 * whose currency is the stored one.
 */
public class ConfigManager {

    private static ConfigManager instance;

    public Countries countries;
    public AppConfig appConfig;

    public ConfigManager() {
        countries = new Countries();
        appConfig = new AppConfig();
    }

    /**
     * Synchronized so that two threads making the first call cannot each build a manager.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Holds the countries response read from the shipped settings on first use.
     */
    public static class Countries {

        private CountriesResponse current;

        /**
         * Synchronized, so once a read succeeds the file is never read again, even under
         * concurrent calls.
         */
        public synchronized CountriesResponse getCurrent() {
            if (current == null) {
                try (Reader reader = new InputStreamReader(App.context.getResources().openRawResource(R.raw.settings), StandardCharsets.UTF_8)) {
                    current = new Gson().fromJson(reader, CountriesResponse.class);
                } catch (IOException e) {
                    // After an IO error current stays null, so this call returns null and the next
                    // call tries the read again.
                    e.printStackTrace();
                }
            }
            return current;
        }
    }

    public static class CountriesResponse {

        public CountriesPayload data;
    }

    public static class CountriesPayload {

        private List<CountrySpecificValidation> countrySpecificValidation;

        public List<CountrySpecificValidation> getCountrySpecificValidation() {
            return countrySpecificValidation;
        }
    }

    public static class AppConfig {

        public String getCurrency() {
            // Not cached: each call reads PreferenceStore, so a newly stored currency shows up at
            // once.
            return PreferenceStore.getInstance().getCurrency();
        }
    }
}
