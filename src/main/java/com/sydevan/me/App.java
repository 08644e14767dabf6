package com.sydevan.me;

import android.app.Application;
import android.content.Context;

import app.lib.core.shared.common.support.CountryConfig;

public class App extends Application {

    public static Context context;

    /**
     * The country settings get a plain store of their own here, so the language can be read even
     * when the encrypted store cannot be opened. Once it opens, PreferenceStore keeps this store.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(getSharedPreferences("country_config", MODE_PRIVATE));
        }
    }
}
