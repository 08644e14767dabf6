/*
 * Builds on DealScreenTestBase to check the deal screen's rules through taps, toasts and the cart.
 * Products open either by deep link or, in the cart cases, by committing a
 * DealProductDetailFragment with a cart entry and an edit flag in its arguments. cartEntry puts
 * that entry into CartRepository first, so the cart already holds it when the screen opens.
 */
package com.sydevan.me.ui.productdetail.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pizzahut.ksa.R;
import com.sydevan.me.MainActivity;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the deal screen rests on: step and deal limits, completeness before the cart, edit
 * mode, re-adding an unchanged cart entry and the saved customization offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class DealRulesTest extends DealScreenTestBase {

    @Test
    public void quantitiesStayWithinStepMaximumAndDealTotalLimit() {
        open(100, 10);
        // Removing below zero is ignored. The third add is refused, with a toast naming the step's
        // limit of two.
        remove(0, 0);
        assertEquals(0, qty(0, 0));
        add(0, 0);
        add(0, 0);
        add(0, 0);
        assertEquals(2, qty(0, 0));
        assertEquals("Only 2 units allowed for Margherita", ShadowToast.getTextOfLatestToast());

        // sides take up to 2, but the deal takes 4 units in all, so the drink no longer fits
        add(1, 0);
        add(1, 1);
        assertTrue(page(2).allChosen);
        assertEquals(0.4f, row(2, 0).findViewById(R.id.tv_add).getAlpha(), 0.01);
        add(2, 0);
        assertEquals(0, qty(2, 0));
        assertEquals("You can choose up to 4 items in this deal", ShadowToast.getTextOfLatestToast());

        // Freeing one side unit reopens the drinks page, and a drink then fits.
        remove(1, 1);
        assertFalse(page(2).allChosen);
        add(2, 1);
        assertEquals(1, qty(2, 1));
        assertEquals("47.00 SAR", screen.tvPriceTotal.getText().toString());
    }

    @Test
    public void incompleteDealShowsFirstIncompleteStepInsteadOfCart() {
        open(100, 10);
        add(0, 0);
        add(0, 0);
        screen.viewPager.setCurrentItem(2);
        idle();
        // The tap comes from tab 2, yet the pager goes back to tab 1, the first incomplete step,
        // and the cart stays empty.
        screen.tvAddToCart.performClick();
        // the card and the sides tab shake
        assertNotNull(screen.clBg.getAnimation());
        assertNotNull(screen.tabLayout.getTabAt(1).getCustomView().getAnimation());
        idle();
        assertTrue(cart().isEmpty());
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertTrue(screen.hasValidationErrors);

        add(1, 1);
        add(2, 0);
        assertFalse(screen.hasValidationErrors);
        click(R.id.tv_add_to_cart);
        waitUntil(() -> cart().size() == 1);
        // Opened as product 100, the entry is stored under the Medium bundle's id 101, with the
        // deal's name.
        assertEquals(51f, cart().get(0).price, 0.001);
        assertEquals(101, cart().get(0).productId);
        assertEquals("Family Deal", cart().get(0).name);
    }

    @Test
    public void editModeReplacesTheCartEntry() {
        // The entry starts in the cart at 30.00. In edit mode, adding replaces it rather than
        // appending, so the cart keeps one item, now at 34.00.
        CartTable entry = cartEntry();
        openFromCart(entry, true);
        assertEquals("Update cart", screen.tvAddToCart.getText().toString());
        add(0, 1);
        add(1, 0);
        click(R.id.tv_add_to_cart);
        waitUntil(() -> cart().get(0) != entry);
        assertEquals(1, cart().size());
        assertEquals(34f, cart().get(0).price, 0.001);
        assertNull(shown());
    }

    @Test
    public void unchangedSelectionWithCartEntryAddsACopy() {
        CartTable entry = cartEntry();
        openFromCart(entry, false);
        // With nothing changed and edit mode off, adding appends a new object with the same price
        // and JSON and leaves the original first. No wait is used because click already idles the
        // looper.
        click(R.id.tv_add_to_cart);
        assertEquals(2, cart().size());
        assertSame(entry, cart().get(0));
        assertNotSame(entry, cart().get(1));
        assertEquals(entry.price, cart().get(1).price, 0.001);
        assertEquals(entry.json, cart().get(1).json);
        assertNull(shown());
    }

    @Test
    public void savedCustomizationIsOfferedAgainWithItsSize() {
        // Large with two Pepperoni and one side costs 71.00. Reopening product 100 brings back
        // Large, the same total and a complete deal, and adding again copies the stored
        // customization.
        open(100, 10);
        click(R.id.tv_change);
        RecyclerView sizes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_sizes);
        sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> screen.productDetails.getId() == 102 && screen.tabLayout.getTabCount() == 2);
        waitForTabs();
        add(0, 1);
        add(0, 1);
        add(1, 0);
        click(R.id.tv_add_to_cart);
        waitUntil(() -> cart().size() == 1);
        assertEquals(71f, cart().get(0).price, 0.001);

        // reopened, the screen restores the saved size and offers the saved deal as it was
        open(100, 10);
        waitUntil(() -> screen.productDetails.getId() == 102);
        assertEquals("Large", screen.tvVariant.getText().toString());
        assertEquals("71.00 SAR", screen.tvPriceTotal.getText().toString());
        assertFalse(screen.hasValidationErrors);
        click(R.id.tv_add_to_cart);
        assertEquals(2, cart().size());
        assertEquals(71f, cart().get(1).price, 0.001);
        assertEquals(cart().get(0).customizationData, cart().get(1).customizationData);
    }

    @Test
    public void productMissingFromMenuClosesDetail() {
        // Product 999 is not in the shipped menu, so the detail fragment is removed from the
        // container.
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("pizzahutksa://product?submenuid=10&productid=999"))).setup().get();
        waitUntil(() -> shown() == null);
    }

    private static CartTable cartEntry() {
        CartTable entry = new CartTable();
        entry.productId = 200;
        entry.price = 30f;
        entry.quantity = 2;
        entry.json = "{\"id\":200}";
        app.lib.core.shared.common.support.CartRepository.INSTANCE.add(entry);
        return entry;
    }

    private void openFromCart(CartTable entry, boolean editMode) {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The cart entry and the edit flag go into the arguments after newInstance but before the
        // commit, so the fragment has them when it starts.
        screen = DealProductDetailFragment.newInstance(200, 20, "", false, "");
        Bundle args = screen.getArguments();
        args.putParcelable(DealProductDetailFragment.ARG_PARAM_CART_TABLE, entry);
        args.putBoolean(DealProductDetailFragment.ARG_PARAM_IS_EDIT_MODE, editMode);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_container, screen).commitNow();
        waitForTabs();
        assertEquals(View.VISIBLE, screen.tabLayout.getVisibility());
    }
}
