/*
 * Base class for the deal screen tests. open launches MainActivity with a product deep link and
 * takes the DealProductDetailFragment from the main container, and every later helper reads the
 * screen field it sets. waitUntil and idle advance the main looper. The row, add, remove and qty
 * helpers reach into the pager's pages and the product model, so they depend on waitForTabs having
 * run after each open.
 */
package com.sydevan.me.ui.productdetail.deal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pizzahut.ksa.R;
import com.sydevan.me.MainActivity;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.common.support.shared.util.ResourceProvider;
import app.lib.core.shared.common.support.CartRepository;
import app.lib.core.shared.common.support.PreferenceStore;

/**
 * Opens the deal screen the way the app does (a deep link to MainActivity) and drives its views,
 * on a screen tall enough to show every row of a step.
 */
@Config(qualifiers = "w400dp-h900dp")
public abstract class DealScreenTestBase {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    DealProductDetailFragment screen;

    // The cart and the stores are process-wide; each test starts from an empty cart and fresh stores.
    @Before
    public void emptyCart() {
        // Publishing an empty list resets the cart that every test reads through cart().
        CartRepository.INSTANCE.cartState.onNext(new ArrayList<>());
        PreferenceStore.instance = null;
        ResourceProvider.instance = null;
    }

    void open(int productId, int categoryId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("pizzahutksa://product?submenuid=" + categoryId + "&productid=" + productId));
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        screen = (DealProductDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
        waitForTabs();
    }

    void waitForTabs() {
        // Waits until the details and the adapter exist, the tab count matches the bundle's
        // options, and the last page has a view, because row() looks up lists inside page views.
        waitUntil(() -> screen.productDetails != null && screen.pagerAdapter != null
                && screen.tabLayout.getTabCount() == screen.productDetails.getBundleProductOptions().size()
                && page(screen.pagerAdapter.getItemCount() - 1).getView() != null);
    }

    static void waitUntil(BooleanSupplier condition) {
        // Runs at most 500 rounds, each advancing the looper clock one second plus a 10 ms real
        // sleep. An interrupt becomes a test failure, and a condition still false at the end fails
        // with the message.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    // runs the main looper long enough for the fly-to-tab animation and the debounced clicks
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    DealListFragment page(int position) {
        return (DealListFragment) screen.pagerAdapter.getFragmentAt(position);
    }

    View row(int page, int row) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // .itemView then throws. The tall screen qualifier keeps every row laid out.
        RecyclerView list = page(page).getView().findViewById(R.id.rv_deal_links);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    void add(int page, int row) {
        row(page, row).findViewById(R.id.tv_add).performClick();
        idle();
    }

    void remove(int page, int row) {
        row(page, row).findViewById(R.id.tv_remove).performClick();
        idle();
    }

    void click(int id) {
        screen.getView().findViewById(id).performClick();
        idle();
    }

    int qty(int page, int row) {
        // Reads the quantity from the model's selection rather than from a view, so it does not
        // depend on the row being laid out.
        return screen.productDetails.getBundleProductOptions().get(page).getProductLinksList().get(row).getDealListHelperUtil().selection.quantity;
    }

    String tabText(int tab, int id) {
        return ((TextView) screen.tabLayout.getTabAt(tab).getCustomView().findViewById(id)).getText().toString();
    }

    static List<CartTable> cart() {
        return CartRepository.INSTANCE.cartState.getValue();
    }

    Fragment shown() {
        // Returns null once the detail screen has closed, which several tests assert.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
    }
}
