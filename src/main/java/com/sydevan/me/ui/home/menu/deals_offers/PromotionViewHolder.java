package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pizzahut.ksa.R;
import com.sydevan.me.data.model.promotions.Deal;

import app.lib.core.shared.common.support.PreferenceStore;

/**
 * One offer card. appliedDeal is the deal stored as applied when the card was created.
 */
public class PromotionViewHolder extends RecyclerView.ViewHolder {

    public TextView tvOfferHeader;
    public TextView tvCouponCode;
    public ImageView ivScissors;
    public TextView tvOfferDesc;
    public View tvOfferNotApplicable;
    public TextView tvOfferApply;
    public Deal appliedDeal;

    public interface Listener {
    }

    public PromotionViewHolder(View itemView, Listener listener) {
        super(itemView);
        tvOfferHeader = itemView.findViewById(R.id.tv_offer_header);
        tvCouponCode = itemView.findViewById(R.id.tv_coupon_code);
        ivScissors = itemView.findViewById(R.id.iv_scissors);
        tvOfferDesc = itemView.findViewById(R.id.tv_offer_desc);
        tvOfferNotApplicable = itemView.findViewById(R.id.tv_offer_not_applicable);
        tvOfferApply = itemView.findViewById(R.id.tv_offer_apply);
        appliedDeal = PreferenceStore.getInstance().getDeal();
    }

    /**
     * The apply text is enabled when the list allows applying offers; the applied deal's own
     * text cannot be tapped again.
     */
    public void updateApplyState(boolean enabled, float scale, Deal deal) {
        boolean applied = appliedDeal != null && appliedDeal.getCouponId().equals(deal.getCouponId());
        tvOfferApply.setEnabled(enabled);
        tvOfferApply.setClickable(enabled && !applied);
    }
}
