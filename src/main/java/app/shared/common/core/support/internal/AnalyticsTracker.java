package app.shared.common.core.support.internal;

import android.util.Log;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.menu.CategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service, which is not part of this build: each event is written to
 * the log and kept in events, in the order it was tracked.
 */
public final class AnalyticsTracker {

    public static final String TAG = "AnalyticsTracker";
    public static final List<String> events = new ArrayList<>();

    public static void trackAddToCart(CategoryModel category, float price, Object cart, String screen, String screenSource) {
        int cartSize = cart instanceof List ? ((List<?>) cart).size() : 0;
        track("add_to_cart category=" + category.getName() + " price=" + price + " cartSize=" + cartSize + " screen=" + screen + " source=" + screenSource);
    }

    public static void trackAddToCart(ProductDbDto product, float price, String currency, String screen, String homeWidgetName, Object reference) {
        track("add_to_cart product=" + product.getName() + " price=" + price + " " + currency + " screen=" + screen + " widget=" + homeWidgetName);
    }

    public static void logSnackbarError(String screenName, String message, String appLanguage) {
        track("snackbar_error screen=" + screenName + " message=" + message + " language=" + appLanguage);
    }

    public static synchronized void track(String event) {
        events.add(event);
        Log.d(TAG, event);
    }
}
