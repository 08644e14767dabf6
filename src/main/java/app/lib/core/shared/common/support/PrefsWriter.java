/*
 * Static helpers that each open a fresh editor on the given preferences, change one entry and
 * commit it with apply, plus small builders for a StringBuilder, a two-int Bundle, an image
 * placeholder and a price label. No state is kept between calls.
 */
package app.lib.core.shared.common.support;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import com.pizzahut.ksa.R;
import com.sydevan.me.data.model.pizza.Variation;

import app.core.common.support.shared.util.ResourceProvider;
import app.shared.common.core.support.internal.ConfigManager;

/**
 * Small helpers that write one value into a preference store. Arguments are (store, key, value).
 */
public final class PrefsWriter {

    public static void putString(SharedPreferences preferences, String key, String value) {
        // apply() updates the in-memory store at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putLong(SharedPreferences preferences, String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void remove(SharedPreferences preferences, String key) {
        // Removing a key that is not stored leaves the store as it was.
        preferences.edit().remove(key).apply();
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static Bundle createIntBundle(String firstKey, int firstValue, String secondKey, int secondValue) {
        Bundle bundle = new Bundle();
        // If both keys are equal, the second put overwrites the first, so the bundle holds only
        // secondValue.
        bundle.putInt(firstKey, firstValue);
        bundle.putInt(secondKey, secondValue);
        return bundle;
    }

    // The image the view shows now stays until the variation's image is loaded.
    public static Drawable getVariationPlaceholder(AppCompatImageView imageView, Variation variation, ResourceProvider resourceProvider) {
        // With no drawable on the view, the placeholder_bg resource is used instead.
        return imageView.getDrawable() != null ? imageView.getDrawable() : resourceProvider.getDrawable(R.drawable.placeholder_bg);
    }

    // e.g. "13.00" gives "13.00 SAR"
    public static String appendCurrency(ConfigManager.AppConfig appConfig, StringBuilder price) {
        // Appends to the passed builder itself, so the caller's builder is changed too; the
        // currency is read from the stored setting on each call.
        return price.append(' ').append(appConfig.getCurrency()).toString();
    }
}
