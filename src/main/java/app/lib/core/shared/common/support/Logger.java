/*
 * Debug logger with one fixed tag; the private constructor leaves DEFAULT as the only instance.
 */
package app.lib.core.shared.common.support;

import android.util.Log;

public class Logger {

    public static final Logger DEFAULT = new Logger("FirebaseCrashlytics");

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String text) {
        Log.d(tag, text);
    }
}
