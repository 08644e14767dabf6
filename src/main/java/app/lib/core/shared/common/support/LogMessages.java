package app.lib.core.shared.common.support;

import java.util.Locale;

public final class LogMessages {

    /**
     * Formats a log line with US conventions, so numbers read the same on every device.
     */
    public static String build(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
