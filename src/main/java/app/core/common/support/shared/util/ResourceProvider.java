package app.core.common.support.shared.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sydevan.me.App;

/**
 * Reads resources through the application context, so callers need no context of their own.
 */
public class ResourceProvider {

    public static volatile ResourceProvider instance;

    public final Context context;

    public ResourceProvider(Context context) {
        this.context = context;
    }

    public static synchronized ResourceProvider getInstance() {
        if (instance == null) {
            instance = new ResourceProvider(App.context);
        }
        return instance;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    // A colour resource id gives a ColorDrawable of that colour.
    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public Typeface getFont(int id) {
        return ResourcesCompat.getFont(context, id);
    }

    public float getDimension(int id) {
        return context.getResources().getDimension(id);
    }
}
