/*
 * Opens the deal detail screen through DealScreenTestBase for products 100 and 200 and drives it
 * by taps. The taps choose and remove items per step, change the size through the bottom sheet,
 * rotate, reset and add the deal to the cart. Assertions read the views (tab titles and prices,
 * totals, hint, pager position), the fragment's fields (productDetails, pagerAdapter, validation
 * flags), and the cart through CartRepository's current state.
 */
package com.sydevan.me.ui.productdetail.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pizzahut.ksa.R;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.lib.core.shared.common.support.AppDialog;
import app.shared.common.core.support.internal.AnalyticsTracker;

/**
 * The deal screen opened from a deep link in MainActivity, with the shipped menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DealDetailTest extends DealScreenTestBase {

    @Test
    public void opensDealWithSizes() {
        open(100, 10);
        assertEquals(100, screen.product.getId());
        assertEquals("Medium", screen.tvVariant.getText().toString());
        assertTrue(screen.tvDealPrice.getText().toString().startsWith("45.00"));
        // the medium size's bundle, its hidden dip split off
        assertEquals(101, screen.productDetails.getId());
        assertEquals(1, screen.productDetails.getHideBundleProductOptions().size());
        assertEquals(3, screen.tabLayout.getTabCount());
        assertEquals(3, screen.pagerAdapter.getItemCount());
        assertEquals("Pizzas", tabText(0, R.id.tv_title));
        assertEquals("Drinks", tabText(2, R.id.tv_title));
        // With nothing chosen, the base price and the total agree at 45.00, and
        // hasValidationErrors is already set because no step is complete.
        assertEquals("45.00 SAR", screen.tvBasePrice.getText().toString());
        assertEquals("45.00 SAR", screen.tvPriceTotal.getText().toString());
        // Page 1 is the middle step. Its list has two rows, which the tall screen set in the base
        // class lets the RecyclerView lay out.
        RecyclerView list = page(1).getView().findViewById(R.id.rv_deal_links);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(screen.hasValidationErrors);
    }

    @Test
    public void choosingItemsUpdatesTabTotalAndHint() {
        open(100, 10);
        // Worked totals: Pepperoni adds 5.00 to the 45.00 base, giving 50.00. Supreme then brings
        // the step's extra to 12.50, so 45.00 + 12.50 = 57.50. Removing Pepperoni later leaves
        // 57.50 - 5.00 = 52.50.
        add(0, 1);
        assertEquals(1, qty(0, 1));
        assertEquals("Pepperoni", tabText(0, R.id.tv_title));
        assertTrue(tabText(0, R.id.tv_price).contains("5.00"));
        assertEquals("50.00 SAR", screen.tvPriceTotal.getText().toString());
        assertEquals(View.VISIBLE, screen.tvHint.getVisibility());
        // The pizza step needs two units, so with one chosen the hint asks for one more. The tab
        // title follows the last item chosen.
        assertEquals("Pizza: add 1 more items to complete this step", screen.tvHint.getText().toString());
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(0).msg.contains("Pepperoni"));

        add(0, 2);
        assertEquals("Supreme", tabText(0, R.id.tv_title));
        assertTrue(tabText(0, R.id.tv_price).contains("12.50"));
        assertEquals("57.50 SAR", screen.tvPriceTotal.getText().toString());
        assertEquals(View.GONE, screen.tvHint.getVisibility());
        // the complete step moves the pager to the sides
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertEquals(1, screen.tabLayout.getSelectedTabPosition());

        // a tap on the customizable Supreme loads it and shows its step again
        row(0, 2).performClick();
        waitUntil(() -> screen.viewPager.getCurrentItem() == 0);
        // a second tap is reported once: no earlier link is handed again, no second observer
        int before = AnalyticsTracker.events.size();
        row(0, 2).performClick();
        // Right after the tap no event is recorded yet. It arrives only once the looper runs, and
        // exactly one arrives.
        assertEquals(before, AnalyticsTracker.events.size());
        waitUntil(() -> AnalyticsTracker.events.size() > before);
        assertEquals(before + 1, AnalyticsTracker.events.size());

        remove(0, 1);
        assertEquals("52.50 SAR", screen.tvPriceTotal.getText().toString());
        // The removal is expected as the third entry logged under the MainActivity tag.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(2).msg.contains("removed: Pepperoni"));
    }

    @Test
    public void changingSizeLoadsThatSizesDeal() {
        open(100, 10);
        click(R.id.tv_change);
        // closed with back, no size chosen: the next tap opens the sheet again
        AppDialog closed = (AppDialog) ShadowDialog.getLatestDialog();
        // Back closes the sheet without a choice. sizeChooseSheet is then null, and the next tap
        // builds a different dialog.
        closed.onBackPressed();
        idle();
        assertNull(screen.sizeChooseSheet);
        click(R.id.tv_change);
        AppDialog sheet = (AppDialog) ShadowDialog.getLatestDialog();
        assertNotSame(closed, sheet);
        assertTrue(sheet.isShowing());
        RecyclerView sizes = sheet.findViewById(R.id.rv_sizes);
        View large = sizes.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Large", ((TextView) large.findViewById(R.id.tv_size_title)).getText().toString());
        large.performClick();
        // Large swaps in bundle 102, whose two steps replace the three of Medium. waitForTabs then
        // waits for the new last page's view before any prices are read.
        waitUntil(() -> screen.productDetails.getId() == 102 && screen.tabLayout.getTabCount() == 2);
        waitForTabs();
        assertEquals("Large", screen.tvVariant.getText().toString());
        assertTrue(screen.tvDealPrice.getText().toString().startsWith("59.00"));
        assertEquals("59.00 SAR", screen.tvPriceTotal.getText().toString());
        // selectionChanged is set by the size change alone, with no item chosen.
        assertTrue(screen.selectionChanged);
        // the sheet is closed and can open again from the collapsed header
        assertNull(screen.sizeChooseSheet);
        click(R.id.tv_change_header);
        assertNotSame(sheet, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void turningThePhoneKeepsTheChosenDeal() {
        open(200, 20);
        add(0, 1);
        // Copies the current configuration and changes only the orientation. The same fragment
        // instance must stay shown with its choice intact: the 30.00 base plus 4.00 for Pepperoni
        // gives 34.00.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        idle();
        assertSame(screen, shown());
        assertEquals("Duo Deal", screen.productDetails.getName());
        assertEquals(1, qty(0, 1));
        assertEquals("Pepperoni", tabText(0, R.id.tv_title));
        assertTrue(tabText(0, R.id.tv_price).contains("4.00 SAR"));
        assertEquals("34.00 SAR", screen.tvPriceTotal.getText().toString());
    }

    @Test
    public void resetClearsChoicesAndRebuildsPages() {
        open(200, 20);
        add(0, 1);
        // Kept to prove that reset builds a new pager adapter rather than reusing the old one.
        Object pages = screen.pagerAdapter;
        click(R.id.nb_reset);
        waitForTabs();
        assertNotSame(pages, screen.pagerAdapter);
        assertNull(screen.customizationString);
        assertEquals(0, qty(0, 1));
        assertEquals("Pizza", tabText(0, R.id.tv_title));
        assertEquals(2, screen.tabLayout.getTabCount());
        assertEquals("30.00 SAR", screen.tvPriceTotal.getText().toString());
        assertTrue(screen.hasValidationErrors);
    }

    @Test
    public void completeDealGoesToCartAndDetailCloses() throws Exception {
        open(200, 20);
        add(0, 1);
        add(1, 0);
        // The cart is filled asynchronously, so the test waits for it. The saved price of 34.00 is
        // the 30.00 base plus 4.00 for Pepperoni.
        click(R.id.tv_add_to_cart);
        waitUntil(() -> cart().size() == 1);
        CartTable item = cart().get(0);
        assertEquals(200, item.productId);
        assertEquals(34f, item.price, 0.001);
        assertEquals(2, item.quantity);
        assertTrue(item.isDeal);
        // The bundle JSON nests each quantity under two keys. Three top-level groups means the two
        // chosen items plus the hidden one, and nothing else.
        JSONObject bundle = new JSONObject(item.json).getJSONObject("bundle");
        assertEquals(1, bundle.getJSONObject("7").getJSONObject("602").getInt("qty"));
        assertEquals(1, bundle.getJSONObject("8").getJSONObject("621").getInt("qty"));
        // the hidden napkins go along with one unit
        assertEquals(1, bundle.getJSONObject("9").getJSONObject("631").getInt("qty"));
        assertEquals(3, bundle.length());
        // After adding, the detail fragment is gone from the main container.
        assertNull(shown());
        assertNotNull(item.customizationData);
    }
}
