/*
 * Runs two UI checks under Robolectric. The first is an add-to-cart quantity view that counts taps
 * but drops any tap within one second of the last accepted one. The second is a dismiss click
 * listener that runs its optional callback while the dialog is still showing and then closes it.
 * Each test builds a fresh MainActivity after clearing the static PreferenceStore instance.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.*;

import android.widget.Button;
import android.widget.FrameLayout;

import com.pizzahut.ksa.R;
import com.sydevan.me.MainActivity;
import com.sydevan.me.ui.custonviews.AddToCartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartButtonsTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Clearing the static instance before the activity is built makes the store start from
        // scratch for this test instead of reusing an earlier test's instance.
        PreferenceStore.instance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void quantityButtonAddsOnePerAcceptedTap() {
        AddToCartView view = new AddToCartView(activity);
        ((FrameLayout) activity.findViewById(R.id.fl_main_container)).addView(view);
        assertEquals("0", view.getText().toString());

        view.performClick();
        assertEquals(1, view.quantitySubject.getValue().peekContent().getQuantity());
        assertEquals("1", view.getText().toString());

        // A second tap within the second is dropped and does not restart the wait.
        long accepted = view.lastClickTime;
        view.performClick();
        assertEquals(1, view.quantitySubject.getValue().peekContent().getQuantity());
        assertEquals(accepted, view.lastClickTime);

        // Moving the last accepted time back by 1001 ms puts it just past the one-second window,
        // so the third tap counts without the test waiting in real time.
        view.lastClickTime -= 1001;
        view.performClick();
        assertEquals(2, view.quantitySubject.getValue().peekContent().getQuantity());
        assertEquals("2", view.getText().toString());
    }

    @Test
    public void dismissButtonCallsBackThenDismisses() {
        List<Boolean> showingAtCallback = new ArrayList<>();
        AppDialog dialog = new AppDialog(activity);
        Button button = new Button(activity);
        dialog.setContentView(button);
        dialog.show();
        // The callback records isShowing at the moment it runs, so the expected "[true]" shows the
        // callback fires before the dialog is dismissed.
        button.setOnClickListener(new DismissClickListener(() -> showingAtCallback.add(dialog.isShowing()), dialog));
        button.performClick();
        assertEquals("[true]", showingAtCallback.toString());
        assertFalse(dialog.isShowing());

        // Without a callback the sheet still closes.
        dialog.show();
        button.setOnClickListener(new DismissClickListener(null, dialog));
        button.performClick();
        assertFalse(dialog.isShowing());
    }
}
