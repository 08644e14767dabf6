package app.lib.core.shared.common.support;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ResourceCompat {

    public static final class ColorLoader {

        /**
         * Resolves a colour resource against the context's theme, on every API level.
         */
        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }
}
