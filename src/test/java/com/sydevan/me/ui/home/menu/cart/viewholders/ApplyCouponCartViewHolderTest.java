/*
 * Inflates the cart's coupon row into MainActivity's main container and binds an
 * ApplyCouponCartViewHolder to it, with a listener that records each callback in taps. It then
 * feeds the holder validation results built from JSON. The tests check the coupon state, the
 * title, the description text and its styling, and which views show. They also check that clicks
 * on the row, the offer info and the delete view reach the listener in that order.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.pizzahut.ksa.R;
import com.sydevan.me.MainActivity;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.sydevan.me.util.CustomTypefaceSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.common.support.shared.util.ResourceProvider;
import app.lib.core.shared.common.support.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ApplyCouponCartViewHolderTest {

    private final List<String> taps = new ArrayList<>();
    private ApplyCouponCartViewHolder holder;

    @Before
    public void setUp() {
        // Both fields are cleared before the activity is built, so no store or resource provider
        // is carried over from an earlier test.
        PreferenceStore.instance = null;
        ResourceProvider.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout parent = activity.findViewById(R.id.fl_main_container);
        View row = LayoutInflater.from(activity).inflate(R.layout.item_apply_coupon_cart, parent, false);
        parent.addView(row);
        holder = new ApplyCouponCartViewHolder(row, new ApplyCouponCartViewHolder.CouponActionListener() {
            public void onApplyCoupon() { taps.add("apply"); }
            public void onOfferInfoClick(String text) { taps.add("info " + text); }
            public void onRemoveCoupon() { taps.add("remove"); }
        });
    }

    /**
     * Builds a validation result through Gson from a compact string. The unquoted keys and enum
     * names rely on Gson's lenient reading, and an empty items string gives an empty array.
     */
    static CartValidationResModel validation(int applied, String amounts, String items) {
        return new Gson().fromJson("{couponApplied:" + applied + ",amounts:[" + amounts + "],items:[" + items + "]}",
                CartValidationResModel.class);
    }

    @Test
    public void validCouponOnSomeItemsShowsStyledSavingAndTapsReachListener() {
        // One item has the coupon and one does not, hence "on selected items". The expected 15.00
        // is the two DISCOUNT amounts, 10.5 + 4.5; the TOTAL of 90 is left out.
        holder.updateCouponView("SAVE15", validation(1,
                "{type:DISCOUNT,amount:10.5},{type:TOTAL,amount:90},{type:DISCOUNT,amount:4.5}",
                "{couponApplied:1},{couponApplied:0}"));

        assertEquals(CartConstants.CouponValidationEnum.VALID_COUPON, holder.couponState);
        assertEquals("Coupon applied", holder.tvTitle.getText().toString());
        String text = holder.tvDes.getText().toString();
        assertEquals("Offer SAVE15 applied on selected items, you saved 15.00 SAR", text);
        Spanned styled = (Spanned) holder.tvDes.getText();
        CustomTypefaceSpan[] spans = styled.getSpans(0, text.length(), CustomTypefaceSpan.class);
        assertEquals(2, spans.length);
        // Of the two typeface spans, one starts at index 0. The other is taken as the amount's
        // span, which must start where 15.00 does.
        CustomTypefaceSpan amountSpan = styled.getSpanStart(spans[0]) == 0 ? spans[1] : spans[0];
        assertEquals(text.lastIndexOf("15.00"), styled.getSpanStart(amountSpan));
        TextPaint paint = new TextPaint();
        amountSpan.updateDrawState(paint);
        // assertSame needs the span's typeface to be the very object ResourceProvider returns for
        // the extra bold font, not an equal copy.
        assertSame(ResourceProvider.getInstance().getFont(R.font.nunito_extra_bold), paint.getTypeface());
        assertEquals(View.VISIBLE, holder.tvDeleteCoupon.getVisibility());
        assertEquals(View.GONE, holder.ivExploreCoupons.getVisibility());

        // The row itself, the offer info and the delete view each reach a different callback, and
        // taps keeps their order.
        holder.itemView.performClick();
        holder.tvOfferInfo.performClick();
        holder.tvDeleteCoupon.performClick();
        assertEquals("[apply, info SAVE15, remove]", taps.toString());
    }

    @Test
    public void otherStates() {
        // No validation yet: the neutral row, whatever the code.
        holder.updateCouponView("SAVE15", null);
        assertEquals(CartConstants.CouponValidationEnum.NO_COUPON, holder.couponState);
        assertEquals("Apply coupon", holder.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, holder.ivExploreCoupons.getVisibility());
        assertEquals(View.GONE, holder.tvDeleteCoupon.getVisibility());
        assertEquals(View.GONE, holder.vDivider.getVisibility());

        // The coupon is not applied overall, so the discount of 5 does not appear in the text.
        holder.updateCouponView("SAVE15", validation(0, "{type:DISCOUNT,amount:5}", ""));
        assertEquals(CartConstants.CouponValidationEnum.INVALID_COUPON, holder.couponState);
        assertEquals("Coupon not applied", holder.tvTitle.getText().toString());
        assertEquals("Offer SAVE15 is not applied on this order", holder.tvDes.getText().toString());
        assertEquals(View.VISIBLE, holder.tvOfferInfo.getVisibility());

        // Every item has the coupon, so the text has no "selected items" part.
        holder.updateCouponView("ALL5", validation(1, "{type:DISCOUNT,amount:5}", "{couponApplied:1}"));
        assertEquals("Offer ALL5 applied, you saved 5.00 SAR", holder.tvDes.getText().toString());

        // With only a TOTAL amount, the text stops after "applied" and names no saving.
        holder.updateCouponView("ZERO", validation(1, "{type:TOTAL,amount:5}", "{couponApplied:0}"));
        assertEquals("Offer ZERO applied", holder.tvDes.getText().toString());

        holder.tvOfferInfo.performClick();
        assertEquals("[info ZERO]", taps.toString());
    }
}
