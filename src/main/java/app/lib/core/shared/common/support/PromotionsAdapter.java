/*
 * RecyclerView adapter for a list of deals that picks a row type per deal and inflates either a
 * deal row or a page-loader row. Deal rows are coloured for the disabled or enabled state, their
 * texts are filled, and the apply button's label is set. The deals list, the enabled flag, mode
 * and scale are adapter-wide state read during binding. Each PromotionViewHolder gets this adapter
 * as its listener and supplies the appliedDeal compared against each row.
 */
package app.lib.core.shared.common.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.home.menu.deals_offers.PromotionViewHolder;
import com.pizzahut.ksa.R;

import java.util.ArrayList;
import java.util.List;

import app.core.common.support.shared.util.ResourceProvider;

public class PromotionsAdapter extends RecyclerView.Adapter implements PromotionViewHolder.Listener {
    public final DealsListener listener;
    /**
     * Starts empty; getItemCount and getItemViewType read it directly, so adapter positions index
     * straight into this list.
     */
    public List<Deal> deals = new ArrayList<>();
    public final boolean enabled;
    /**
     * Only compared against 1 in onBindViewHolder: when it is 1, an already-applied row keeps its
     * apply state untouched.
     */
    public int mode;
    public float scale;

    public PromotionsAdapter(boolean enabled, DealsListener listener) {
        this.enabled = enabled;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The deal's own view type drives onCreateViewHolder: 1 yields a page-loader row and any
        // other value yields a deal row.
        return deals.get(position).getViewType();

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Page-loader holders fail this check and get no binding.
        if (holder instanceof PromotionViewHolder) {
            PromotionViewHolder promotionViewHolder = ((PromotionViewHolder) holder);
            Deal deal = deals.get(position);
            // Disabled deals are greyed out and marked as not applicable
            if (deal.isDisable()) {
                promotionViewHolder.tvOfferHeader.setTextColor(ResourceProvider.getInstance().getColor(R.color.c_tab_text_unselected));
                promotionViewHolder.tvCouponCode.setTextColor(ResourceProvider.getInstance().getColor(R.color.c_select_location));
                promotionViewHolder.tvCouponCode.setBackgroundDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.coupon_code_border_bg_gray));
                promotionViewHolder.ivScissors.setImageDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.ic_scissors_grey));
                promotionViewHolder.tvOfferDesc.setTextColor(ResourceProvider.getInstance().getColor(R.color.c_select_location));
                promotionViewHolder.tvOfferNotApplicable.setVisibility(View.VISIBLE);
                promotionViewHolder.tvOfferApply.setVisibility(View.GONE);
            } else {
                promotionViewHolder.tvOfferHeader.setTextColor(ResourceProvider.getInstance().getColor(R.color.black));
                promotionViewHolder.tvCouponCode.setTextColor(ResourceProvider.getInstance().getColor(R.color.c_offer_title_txt));
                promotionViewHolder.tvCouponCode.setBackgroundDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.coupon_code_border_bg_green));
                promotionViewHolder.ivScissors.setImageDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.ic_scissors));
                promotionViewHolder.tvOfferDesc.setTextColor(ResourceProvider.getInstance().getColor(R.color.black));
                promotionViewHolder.tvOfferNotApplicable.setVisibility(View.GONE);
                promotionViewHolder.tvOfferApply.setVisibility(View.VISIBLE);
            }
            // Descriptions that AppUtils2.isEmpty rejects are shown as they are; all others are
            // trimmed first.
            if (!AppUtils2.isEmpty(deal.getShortDesc())) {
                promotionViewHolder.tvOfferDesc.setText(deal.getShortDesc().trim());
            } else {
                promotionViewHolder.tvOfferDesc.setText(deal.getShortDesc());
            }
            promotionViewHolder.tvOfferHeader.setText(deal.getRuleName());
            promotionViewHolder.tvCouponCode.setText(deal.getCouponCode());
            Deal appliedDeal = promotionViewHolder.appliedDeal;
            // A row counts as applied when the holder's appliedDeal has an equal coupon id; the
            // applied deal's id must be non-null, or equals throws.
            if (appliedDeal != null && appliedDeal.getCouponId().equals(deal.getCouponId())) {
                ViewUtils.setTextRes(promotionViewHolder.tvOfferApply, R.string.applied);
                // In mode 1 the applied row only has its label changed; in any other mode its
                // apply state is refreshed as well.
                if (mode != 1) {
                    promotionViewHolder.updateApplyState(enabled, scale, deal);
                }
            } else {
                ViewUtils.setTextRes(promotionViewHolder.tvOfferApply, R.string.apply);
                // Rows that are not applied are always labelled apply, made clickable and
                // refreshed, whatever the mode.
                promotionViewHolder.tvOfferApply.setClickable(true);
                promotionViewHolder.updateApplyState(enabled, scale, deal);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 gets a deal row, so unknown types fall back to the deal
        // layout instead of failing.
        if (viewType != 1) {
            View view = ViewUtils.inflate(parent, R.layout.item_deals_offers, parent, false);
            return new PromotionViewHolder(view, this);
        } else {
            View view = ViewUtils.inflate(parent, R.layout.item_page_loader, parent, false);
            return new PageLoaderViewHolder(view);
        }
    }

    public interface DealsListener {

    }
}
