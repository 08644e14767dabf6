package com.sydevan.me.data.preference;

import app.lib.core.shared.common.support.PreferenceStore;

import java.util.HashSet;

/**
 * The keys PreferenceStore.clearStalePreferences keeps besides the country settings: the
 * first-launch flag and the store-wide settings the screens need before fresh settings arrive.
 */
public class KeptPreferenceKeys extends HashSet<String> {

    public KeptPreferenceKeys(PreferenceStore store) {
        add("IS_FIRST_LUNCH");
        add("Currency");
        add("DECIMAL_DIGITS");
        add("TIME_ZONE");
    }
}
