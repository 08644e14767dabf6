/*
 * Lazily created process-wide instance that resolves string ids against App.context; getInstance
 * is synchronized, so concurrent first calls still create only one.
 */
package app.lib.core.shared.common.support;

import com.sydevan.me.App;

/**
 * Reads string resources from the application context.
 */
public class StringResolver {

    private static StringResolver instance;

    public static synchronized StringResolver getInstance() {
        if (instance == null) {
            instance = new StringResolver();
        }
        return instance;
    }

    public String getString(int resId) {
        return App.context.getString(resId);
    }
}
