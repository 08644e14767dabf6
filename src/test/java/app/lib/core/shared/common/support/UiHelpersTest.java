/*
 * Exercises UI helpers against a real MainActivity at xhdpi under Robolectric, adding each view to
 * the activity's main container so it is attached. The snackbar test clicks buttons and advances
 * the main looper by fixed times. The image test waits for Glide, which loads on its own threads,
 * by sleeping and idling in turns until the expected pixel colour shows. The last test covers the
 * keyboard, a pulse animation, the clipboard, outgoing intents, input filters and unit conversion.
 * The @Before method sets the language to En, which the recorded analytics text depends on.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.pizzahut.ksa.R;
import com.sydevan.me.MainActivity;
import com.sydevan.me.util.GlideWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import app.shared.common.core.support.internal.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class UiHelpersTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private <T extends View> T add(T view) {
        ((ViewGroup) activity.findViewById(R.id.fl_main_container)).addView(view);
        return view;
    }

    /**
     * Advances the main looper's clock so that posted and delayed tasks due within that time run.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for Glide (own threads, result on the main looper) to show a bitmap of that colour. */
    private static int awaitPixel(ImageView view, int expected) throws InterruptedException {
        int pixel = 0;
        // Up to 200 rounds of 10 ms, about two seconds, stopping at the first matching pixel.
        for (int i = 0; i < 200 && pixel != expected; i++) {
            Thread.sleep(10);
            idle(10);
            // Reads the top-left pixel; any drawable that is not a bitmap counts as 0.
            pixel = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) : 0;
        }
        return pixel;
    }

    @Test
    public void errorSnackbarRetriesAndCancels() {
        ConstraintLayout layout = add(new ConstraintLayout(activity));
        // A one-element array, so the lambda can count retries.
        int[] retries = {0};
        // Showing the snackbar records an analytics event with the screen, the message and the
        // language.
        Snackbar snackbar = AppUtils.showErrorSnackbar(activity, layout, "Offline", "Cart", () -> retries[0]++);
        idle(500);
        assertTrue(AnalyticsTracker.events.contains("snackbar_error screen=Cart message=Offline language=En"));
        View bar = snackbar.getView();
        assertEquals("Offline", ((TextView) bar.findViewById(R.id.tv_snackbar_msg)).getText().toString());
        // The cancel button is hidden on this snackbar.
        assertEquals(View.GONE, bar.findViewById(R.id.tv_cancel).getVisibility());
        bar.findViewById(R.id.tv_retry).performClick();
        // Retry runs the callback once and dismisses the snackbar.
        idle(1000);
        assertEquals(1, retries[0]);
        assertFalse(snackbar.isShownOrQueued());

        Snackbar second = AppUtils.showErrorSnackbar(activity, layout, "Again", "Cart", () -> retries[0]++);
        idle(500);
        // Clicking cancel on the second snackbar dismisses it.
        second.getView().findViewById(R.id.tv_cancel).performClick();
        idle(1000);
        assertFalse(second.isShownOrQueued());
        // With a null activity, no snackbar is returned.
        assertNull(AppUtils.showErrorSnackbar(null, layout, "x", "Cart", null));
    }

    @Test
    public void imagesWithPlaceholdersAndFallback() throws Exception {
        // Copies the placeholder_bg drawable into a file so it can serve as the loadable fallback
        // image.
        File grey = new File(activity.getCacheDir(), "grey.png");
        try (InputStream in = activity.getResources().openRawResource(R.drawable.placeholder_bg)) {
            Files.copy(in, grey.toPath());
        }
        // No file exists at this path, so every load of it fails.
        String missing = new File(activity.getCacheDir(), "none.png").getPath();
        AppCompatImageView placeholder = add(new AppCompatImageView(activity));
        // The failed load leaves the placeholder showing.
        AppUtils.loadImageWithPlaceholder(placeholder, missing);
        assertEquals(0xFFE0E0E0, awaitPixel(placeholder, 0xFFE0E0E0)); // placeholder_bg
        AppCompatImageView byId = add(new AppCompatImageView(activity));
        AppUtils.loadImageWithDefaultPlaceholder(byId, missing);
        assertEquals(0xFFF5E6CC, awaitPixel(byId, 0xFFF5E6CC)); // drawable 0x7f080257

        // a failed url is retried with the fallback url
        GlideWrapper.Builder builder = new GlideWrapper.Builder();
        builder.url = missing;
        builder.fallbackUrl = grey.getPath();
        AppCompatImageView fallback = add(new AppCompatImageView(activity));
        // The fallback file holds the grey image, so seeing its colour shows the second load ran.
        builder.load(fallback);
        assertEquals(0xFFE0E0E0, awaitPixel(fallback, 0xFFE0E0E0));
    }

    @Before
    public void english() {
        PreferenceStore.getInstance().setAppLanguage("En");
    }

    @Test
    public void otherHelpers() {
        AppCompatEditText edit = add(new AppCompatEditText(activity));
        edit.requestFocus();
        shadowOf(activity).setCurrentFocus(edit); // Robolectric's activity does not track focus
        // The shadow reports whether the soft keyboard is showing.
        ShadowInputMethodManager keyboard = shadowOf(activity.getSystemService(InputMethodManager.class));
        AppUtils.showKeyboard(activity);
        assertTrue(keyboard.isSoftInputVisible());
        AppUtils.hideKeyboard(activity);
        assertFalse(keyboard.isSoftInputVisible());

        // The pulse scales only Y. Stepping 60 main-looper tasks catches its peak of 1.5, while X
        // stays at 1.
        AppUtils.pulseAnimateView(edit);
        float largest = 0;
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            largest = Math.max(largest, edit.getScaleY());
        }
        assertEquals(1.5f, largest, 0.001f);
        assertEquals(1.0f, edit.getScaleX(), 0.001f);

        // Copies the text to the primary clip and shows a toast.
        AppUtils.copyToClipboard("coupon", "SAVE10");
        assertEquals("SAVE10", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        AppUtils.dialPhone("920000", activity);
        // The dial intent's data is tel: followed by a space and the number.
        assertEquals("tel: 920000", shadowOf(activity).getNextStartedActivity().getDataString());
        AppUtils.openPlayStoreListing(activity);
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());

        // The name filter drops digits and punctuation and caps the text at 40 characters. Here 7
        // and ! go, and the run of a's is cut to 31.
        AppUtils.applyNameInputFilter(edit);
        edit.setText("Ali 7 Khan!" + "a".repeat(40));
        assertEquals("Ali  Khan" + "a".repeat(31), edit.getText().toString());
        // Digits survive this time, so the name filter no longer applies. The length filter keeps
        // letters, digits and spaces up to 6 characters, turning AB-12 cd# into AB12 c.
        AppUtils.applyLengthFilter(edit, 6);
        edit.setText("AB-12 cd#");
        assertEquals("AB12 c", edit.getText().toString());
        AppUtils.disableTextSelection(edit);
        assertFalse(edit.isLongClickable() || edit.isTextSelectable());

        // At density 2, 10 dp is 20 px.
        assertEquals(20, AppUtils.dpToPx(10)); // xdpi 320
        // At a scaled density of 2, 30 px is 15 sp.
        assertEquals(15f, AppUtils.pixelsToSp(30, activity), 0.001f);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, AppUtils.getScreenWidth());
        // PERMISSION_TITLE in the SA config maps to a style resource id.
        assertEquals("style", activity.getResources().getResourceTypeName(
                (Integer) AppUtils.buildAppConfig("SA").get("PERMISSION_TITLE")));
    }
}
