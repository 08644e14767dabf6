package app.lib.core.shared.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.pizzahut.ksa.R;
import com.sydevan.me.App;
import com.sydevan.me.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.shared.common.core.support.internal.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class UiHelpersTest {

    private MainActivity activity;
    private ViewGroup container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        container = activity.findViewById(R.id.fl_main_container);
        PreferenceStore.getInstance().setAppLanguage("En");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Glide decodes on its own threads and delivers on the main looper. */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        return done.getAsBoolean();
    }

    @Test
    public void errorSnackbarRetriesAndCancels() {
        ConstraintLayout layout = new ConstraintLayout(activity);
        container.addView(layout);
        int[] retries = {0};
        Snackbar snackbar = AppUtils.showErrorSnackbar(activity, layout, "No connection", "Cart", () -> retries[0]++);
        idle(500);
        assertTrue(snackbar.isShown());
        assertTrue(AnalyticsTracker.events.get(AnalyticsTracker.events.size() - 1)
                .startsWith("snackbar_error screen=Cart message=No connection language=En"));
        View custom = snackbar.getView();
        assertEquals("No connection", ((TextView) custom.findViewById(R.id.tv_snackbar_msg)).getText().toString());
        assertEquals(View.INVISIBLE, custom.findViewById(R.id.snackbar_text).getVisibility());
        assertEquals(View.GONE, custom.findViewById(R.id.tv_cancel).getVisibility());

        custom.findViewById(R.id.tv_retry).performClick();
        idle(1000);
        assertEquals(1, retries[0]);
        assertFalse(snackbar.isShownOrQueued());

        Snackbar second = AppUtils.showErrorSnackbar(activity, layout, "Again", "Cart", () -> retries[0]++);
        idle(500);
        second.getView().findViewById(R.id.tv_cancel).performClick();
        idle(1000);
        assertFalse(second.isShownOrQueued());
        assertEquals(1, retries[0]);
        assertNull(AppUtils.showErrorSnackbar(null, layout, "x", "Cart", () -> retries[0]++));
    }

    @Test
    public void keyboardFollowsFocus() {
        AppCompatEditText edit = new AppCompatEditText(activity);
        container.addView(edit);
        AppUtils.hideKeyboard(activity); // nothing focused: no effect, no crash
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        AppUtils.showKeyboard(activity);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        AppUtils.hideKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void imagesLoadWithPlaceholdersAndFallback() throws Exception {
        File file = new File(activity.getCacheDir(), "pizza.png");
        try (InputStream in = activity.getResources().openRawResource(R.drawable.placeholder_bg)) {
            Files.copy(in, file.toPath());
        }
        AppCompatImageView loaded = new AppCompatImageView(activity);
        container.addView(loaded);
        AppUtils.loadImage(loaded, file.getPath());
        assertTrue(await(() -> loaded.getDrawable() != null));

        Drawable.ConstantState placeholder = activity.getDrawable(R.drawable.placeholder_bg).getConstantState();
        AppCompatImageView missing = new AppCompatImageView(activity);
        container.addView(missing);
        AppUtils.loadImageWithPlaceholder(missing, new File(activity.getCacheDir(), "none.png").getPath());
        assertEquals(placeholder, missing.getDrawable().getConstantState());
        Thread.sleep(300);
        idle(300);
        assertEquals(placeholder, missing.getDrawable().getConstantState());

        AppCompatImageView byId = new AppCompatImageView(activity);
        container.addView(byId);
        AppUtils.loadImageWithDefaultPlaceholder(byId, null);
        assertEquals(activity.getDrawable(R.drawable.default_placeholder).getConstantState(),
                byId.getDrawable().getConstantState());
    }

    @Test
    public void pulseGrowsThenShrinks() {
        View view = new View(activity);
        container.addView(view);
        AppUtils.pulseAnimateView(view);
        idle(200);
        assertEquals(1.5f, view.getScaleX(), 0.01f);
        idle(250);
        assertEquals(1.0f, view.getScaleY(), 0.01f);
    }

    @Test
    public void clipboardDialerAndStore() {
        AppUtils.copyToClipboard("coupon", "SAVE10");
        ClipboardManager clipboard = (ClipboardManager) App.context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAVE10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        AppUtils.dialPhone("920000", activity);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel: 920000", dial.getDataString());

        AppUtils.openPlayStoreListing(activity);
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void inputFiltersAndSelection() {
        AppCompatEditText name = new AppCompatEditText(activity);
        AppUtils.applyNameInputFilter(name);
        name.setText("Ali 7 Khan!");
        assertEquals("Ali  Khan", name.getText().toString());
        name.setText("a".repeat(50));
        assertEquals(40, name.length());
        PreferenceStore.getInstance().setAppLanguage("Ar");
        AppUtils.applyNameInputFilter(name);
        name.setText("علي".repeat(10));
        assertEquals(20, name.length());

        AppCompatEditText value = new AppCompatEditText(activity);
        AppUtils.applyLengthFilter(value, 6);
        value.setText("AB-12 cd#");
        assertEquals("AB12 c", value.getText().toString());

        AppUtils.disableTextSelection(value);
        assertFalse(value.isLongClickable());
        assertFalse(value.isTextSelectable());
        assertFalse(value.getCustomSelectionActionModeCallback()
                .onCreateActionMode(null, new PopupMenu(activity, value).getMenu()));
    }

    @Test
    public void unitsAndAppConfig() {
        assertEquals(20, AppUtils.dpToPx(10)); // xdpi 320
        assertEquals(15f, AppUtils.pixelsToSp(30, activity), 0.001f);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, AppUtils.getScreenWidth());

        HashMap<String, Object> config = AppUtils.buildAppConfig("SA");
        assertEquals("SA", config.get("CURRENT_COUNTRY"));
        assertNotNull(activity.getDrawable((Integer) config.get("QR_TORCH_IMAGE")));
        assertEquals("style", activity.getResources().getResourceTypeName((Integer) config.get("PERMISSION_TITLE")));
        assertEquals(0xFFE4002B, activity.getColor((Integer) config.get("PERMISSION_BUTTON_BG")));
    }
}
