package app.lib.core.shared.common.support;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * Logs every change made to the preference store it is registered on.
 */
public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final PrefChangeListener INSTANCE = new PrefChangeListener();

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d("PreferenceStore", "changed: " + key);
    }
}
