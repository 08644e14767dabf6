package app.lib.core.shared.common.support;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontLoader {

    /**
     * Loads a font resource (res/font). A missing font throws Resources.NotFoundException.
     */
    public static Typeface load(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
