/*
 * Renders the cart's coupon row in one of three states and forwards taps to a listener. The
 * constructor binds the views and wires the clicks. Each call to updateCouponView stores the code
 * and validation result, picks a state, and restyles the row. With no coupon the row shows an
 * apply prompt; an invalid coupon shows a warning with delete; a valid one shows the summed
 * discount with delete. The offer-info click reads couponCode, so until updateCouponView has run
 * it passes null.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.JSONObjectDecryptHelper;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.sydevan.me.util.CustomTypefaceSpan;
import com.google.gson.JsonObject;
import com.pizzahut.ksa.R;

import java.util.List;
import java.util.Locale;

import app.lib.core.shared.common.support.AppUtils2;
import app.lib.core.shared.common.support.PreferenceStore;
import app.core.common.support.shared.util.ResourceProvider;

public class ApplyCouponCartViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_explore_coupons)
    public ImageView ivExploreCoupons;
    @BindView(R.id.tv_apply)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_des)
    public AppCompatTextView tvDes;
    @BindView(R.id.v_divider)
    public View vDivider;
    @BindView(R.id.cl_main)
    public ConstraintLayout clMain;
    @BindView(R.id.tv_delete_coupon)
    public AppCompatTextView tvDeleteCoupon;
    @BindView(R.id.tv_offer_info)
    public AppCompatTextView tvOfferInfo;
    /**
     * Last code passed to updateCouponView; the offer-info click reads it when tapped, so it
     * always reflects the most recent bind.
     */
    public String couponCode;
    /**
     * Derived in updateCouponView and null until its first call.
     */
    public CartConstants.CouponValidationEnum couponState;
    public CartValidationResModel cartValidation;

    /**
     * Callbacks for the row's tap targets; the implementation decides what applying, explaining or
     * removing a coupon does.
     */
    public interface CouponActionListener {
        void onApplyCoupon();

        void onOfferInfoClick(String text);

        void onRemoveCoupon();
    }

    public ApplyCouponCartViewHolder(View itemView, final CouponActionListener couponActionListener) {
        super(itemView);
        // Binding must come first: the listener setup below dereferences tvOfferInfo and
        // tvDeleteCoupon, which stay null until ButterKnife fills them through the generated
        // binding class.
        ButterKnife.bind(this, itemView);
        // A tap anywhere on the row requests coupon application, whatever state the row currently
        // shows.
        itemView.setOnClickListener(view -> {

            couponActionListener.onApplyCoupon();
        });
        tvOfferInfo.setOnClickListener(view -> {
            // Reads the field at click time rather than capturing a value, so a recycled holder
            // passes its current code.
            couponActionListener.onOfferInfoClick(couponCode);
        });
        tvDeleteCoupon.setOnClickListener(view -> {
            couponActionListener.onRemoveCoupon();
        });
    }

    /**
     * Called on each bind of a recycled holder; every branch sets the background, the visibilities
     * and the title and description texts again for the chosen state.
     */
    public void updateCouponView(String couponCode, CartValidationResModel cartValidation){
        this.couponCode = couponCode;
        this.cartValidation = cartValidation;

        // Valid only when the code is non-empty, a validation result exists and it reports
        // couponApplied == 1. Any other value marks the coupon invalid, and a missing code or null
        // validation means no coupon.
        if (!AppUtils2.isEmpty(couponCode) && cartValidation != null) {
            couponState =  cartValidation.getCouponApplied() == 1 ? CartConstants.CouponValidationEnum.VALID_COUPON : CartConstants.CouponValidationEnum.INVALID_COUPON;
        } else {
            couponState = CartConstants.CouponValidationEnum.NO_COUPON;
        }

        if (couponState == CartConstants.CouponValidationEnum.INVALID_COUPON) {
            clMain.setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.dotted_yellow_rect));
            tvDeleteCoupon.setTextColor(ResourceProvider.getInstance().getColor(R.color.red_cart_back));
            vDivider.setVisibility(View.VISIBLE);
            tvOfferInfo.setVisibility(View.VISIBLE);
            tvDeleteCoupon.setVisibility(View.VISIBLE);
            tvDeleteCoupon.setText(ResourceProvider.getInstance().getString(R.string.delete));
            ivExploreCoupons.setVisibility(View.GONE);
            tvTitle.setText(ResourceProvider.getInstance().getString(R.string.coupon_not_applied));
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setTextColor(ResourceProvider.getInstance().getColor(R.color.cart_dotted_yellow));
            // Locale.ENGLISH keeps the formatting independent of the device locale; the coupon
            // code is the only format argument.
            tvDes.setText(String.format(Locale.ENGLISH, ResourceProvider.getInstance().getString(R.string.offer_kfc60_not_applied_on_this_order), couponCode));
            tvDes.setTypeface(ResourceProvider.getInstance().getFont(R.font.nunito_semibold));
        } else if (couponState == CartConstants.CouponValidationEnum.VALID_COUPON) {
            clMain.setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.dotted_green_rect));
            vDivider.setVisibility(View.VISIBLE);
            tvOfferInfo.setVisibility(View.VISIBLE);
            tvDeleteCoupon.setVisibility(View.VISIBLE);
            ivExploreCoupons.setVisibility(View.GONE);
            tvDeleteCoupon.setTextColor(ResourceProvider.getInstance().getColor(R.color.red_cart_back));
            tvDeleteCoupon.setText(ResourceProvider.getInstance().getString(R.string.delete));
            tvTitle.setText(ResourceProvider.getInstance().getString(R.string.coupon_applied));
            tvDes.setVisibility(View.VISIBLE);
            ivExploreCoupons.setVisibility(View.GONE);
            tvDes.setTextColor(ResourceProvider.getInstance().getColor(R.color.cart_dotted_green));
            // Sums every amount typed DISCOUNT. For example, entries of 5.0 and 2.5 give 7.5,
            // while no such entries leave 0 and take the plain-message branch below.
            float totalDiscount = 0.0f;
            for (Amount amount : cartValidation.getAmounts()) {
                if (amount.getType().equals("DISCOUNT")) {
                    totalDiscount += amount.getAmount();
                }
            }
            if (totalDiscount != 0.0f) {
                // The coupon covers only part of the order when any item has it not applied
                boolean isCouponAppliedToFullOrder = true;
                // The flag stays true when items are null; a single item whose couponApplied reads
                // 0 switches to the selected-items message.
                if (!AppUtils2.isEmpty(couponCode) && cartValidation.getCouponApplied() == 1 && cartValidation.getItems() != null) {
                    List<JsonObject> items = cartValidation.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        if (JSONObjectDecryptHelper.getInstance().getCouponApplied(items.get(i)) == 0) {
                            isCouponAppliedToFullOrder = false;
                            break;
                        }
                    }
                }
                if (!isCouponAppliedToFullOrder) {
                    // The appended " %3$s" places the third argument, the stored currency, at the
                    // end of the resource text. The code and the formatted discount are passed as
                    // the first two arguments.
                    tvDes.setText(String.format(ResourceProvider.getInstance().getString(R.string.offer_applied_on_selected_items_you_saved) + " %3$s", couponCode, AppUtils2.formatPrice(totalDiscount), PreferenceStore.getInstance().getCurrency()));
                } else {
                    tvDes.setText(String.format(ResourceProvider.getInstance().getString(R.string.offer_paylessnew_applied_you_saved_1_35_aed) + " %3$s", couponCode, AppUtils2.formatPrice(totalDiscount), PreferenceStore.getInstance().getCurrency()));
                }
                // The finished message is read back so the formatted discount can be located in it
                // and styled separately.
                String offerText = tvDes.getText().toString();
                String discount = AppUtils2.formatPrice(totalDiscount);
                try {
                    SpannableStringBuilder styledText = new SpannableStringBuilder(offerText);
                    // Text before the last occurrence of the discount gets the semibold face, and
                    // everything from there to the end gets extra bold. If the discount text is
                    // absent, lastIndexOf returns -1, setSpan throws, and the catch leaves the
                    // unstyled message shown.
                    styledText.setSpan(new CustomTypefaceSpan("", ResourceProvider.getInstance().getFont(R.font.nunito_semibold)), 0, offerText.lastIndexOf(discount), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    styledText.setSpan(new CustomTypefaceSpan("", ResourceProvider.getInstance().getFont(R.font.nunito_extra_bold)), offerText.lastIndexOf(discount), offerText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvDes.setText(styledText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Only reached when no discount was summed, so the amount argument is the
                // formatted zero.
                tvDes.setText(String.format(ResourceProvider.getInstance().getString(R.string.offer_paylessnew_applied), couponCode, AppUtils2.formatPrice(totalDiscount)));
                tvDes.setTypeface(ResourceProvider.getInstance().getFont(R.font.nunito_semibold));
            }
        } else {
            // The no-coupon state hides the removal controls and shows the explore icon instead; a
            // color resource is used as the background drawable.
            clMain.setBackground(ResourceProvider.getInstance().getDrawable(R.color.c_back_button));
            vDivider.setVisibility(View.GONE);
            tvOfferInfo.setVisibility(View.GONE);
            tvDeleteCoupon.setVisibility(View.GONE);
            ivExploreCoupons.setVisibility(View.VISIBLE);
            tvTitle.setText(ResourceProvider.getInstance().getString(R.string.apply_coupon));
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(ResourceProvider.getInstance().getString(R.string.des_coupon));
            tvDes.setTextColor(ResourceProvider.getInstance().getColor(R.color.c_select_location));
            tvDes.setTypeface(ResourceProvider.getInstance().getFont(R.font.nunito_regular));
        }

    }

}
