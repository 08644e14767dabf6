/*
 * Renders a PromotionsAdapter in a RecyclerView inside MainActivity and checks what each row
 * shows. The deal stored in PreferenceStore before the activity starts marks the card with the
 * same coupon id as applied. A disabled deal shows the not-applicable label in muted colours,
 * other deals offer Apply, and an item with viewType 1 becomes the page loader row. The list must
 * be attached, measured and laid out, and the main looper idled, before
 * findViewHolderForAdapterPosition returns bound holders.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pizzahut.ksa.R;
import com.sydevan.me.MainActivity;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.home.menu.deals_offers.PromotionViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.common.support.shared.util.ResourceProvider;

@RunWith(RobolectricTestRunner.class)
public class PromotionsAdapterTest {

    /**
     * Parses with a default Gson, which accepts the unquoted keys and single-quoted values used in
     * these strings.
     */
    static Deal deal(String json) {
        return new Gson().fromJson(json, Deal.class);
    }

    @Test
    public void offersListShowsCardsAppliedDealAndLoaderRow() {
        // Both singletons are cleared so that the store and resources built next are fresh and the
        // stored deal is the one set below.
        PreferenceStore.instance = null;
        ResourceProvider.instance = null;
        // The applied deal is stored as another object with the same coupon id.
        PreferenceStore.getInstance().setDeal(deal("{couponId:'7',couponCode:'PIZZA7'}"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // An empty listener is enough, since nothing is clicked.
        PromotionsAdapter adapter = new PromotionsAdapter(true, new PromotionsAdapter.DealsListener() {});
        // Deals go straight into the adapter's list before setAdapter, so no notify call is
        // needed. This one's description has spaces at both ends.
        adapter.deals.add(deal("{couponId:'7',couponCode:'PIZZA7',ruleName:'Two for one',shortDesc:'  Any two pizzas  '}"));
        adapter.deals.add(deal("{couponId:'8',couponCode:'SIDE8',ruleName:'Free side',disable:true}"));
        adapter.deals.add(deal("{couponId:'9',couponCode:'DRINK9',ruleName:'Drinks'}"));
        // viewType 1 selects the loader row.
        adapter.deals.add(deal("{viewType:1}"));
        list.setAdapter(adapter);
        ((FrameLayout) activity.findViewById(R.id.fl_main_container)).addView(list);
        // An exact 1080 by 4000 size leaves room for all four rows, so each one gets a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Runs pending main-thread work so binding has finished before the holders are read.
        ShadowLooper.idleMainLooper();

        PromotionViewHolder applied = (PromotionViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Two for one", applied.tvOfferHeader.getText().toString());
        assertEquals("PIZZA7", applied.tvCouponCode.getText().toString());
        // The description is shown trimmed.
        assertEquals("Any two pizzas", applied.tvOfferDesc.getText().toString());
        // Matched by coupon id to the stored deal, this card reads Applied and can't be clicked.
        assertEquals("Applied", applied.tvOfferApply.getText().toString());
        assertFalse(applied.tvOfferApply.isClickable());
        assertEquals(View.GONE, applied.tvOfferNotApplicable.getVisibility());
        assertEquals(activity.getColor(R.color.black), applied.tvOfferHeader.getCurrentTextColor());

        PromotionViewHolder disabled = (PromotionViewHolder) list.findViewHolderForAdapterPosition(1);
        // A disabled deal hides Apply, shows the not-applicable text and greys its header and
        // coupon code.
        assertEquals(View.VISIBLE, disabled.tvOfferNotApplicable.getVisibility());
        assertEquals(View.GONE, disabled.tvOfferApply.getVisibility());
        assertEquals(activity.getColor(R.color.c_tab_text_unselected), disabled.tvOfferHeader.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.c_select_location), disabled.tvCouponCode.getCurrentTextColor());

        PromotionViewHolder other = (PromotionViewHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("Apply", other.tvOfferApply.getText().toString());
        assertTrue(other.tvOfferApply.isClickable());
        assertEquals(View.VISIBLE, other.tvOfferApply.getVisibility());

        assertTrue(list.findViewHolderForAdapterPosition(3) instanceof PageLoaderViewHolder);
    }
}
