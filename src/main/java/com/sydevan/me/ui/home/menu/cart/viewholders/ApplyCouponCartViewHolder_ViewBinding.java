/*
 * Fills the holder's view fields from an inflated row and clears them again on unbind. The
 * constructor looks each field up by id through ButterKnife's helpers, which throw when a required
 * view is absent or of the wrong type. unbind nulls the same seven fields and can succeed only
 * once.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pizzahut.ksa.R;

public class ApplyCouponCartViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  public ApplyCouponCartViewHolder target;

  public ApplyCouponCartViewHolder_ViewBinding(ApplyCouponCartViewHolder target, View source) {
    this.target = target;

    AppCompatImageView ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvTitle'", AppCompatTextView.class);
    target.ivExploreCoupons = Utils.findRequiredViewAsType(source, R.id.iv_explore_coupons, "field 'ivExploreCoupons'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvDeleteCoupon = Utils.findRequiredViewAsType(source, R.id.tv_delete_coupon, "field 'tvDeleteCoupon'", AppCompatTextView.class);
    target.tvOfferInfo = Utils.findRequiredViewAsType(source, R.id.tv_offer_info, "field 'tvOfferInfo'", AppCompatTextView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ApplyCouponCartViewHolder target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the holder's couponCode, couponState and cartValidation
    // keep their values.
    target.tvTitle = null;
    target.ivExploreCoupons = null;
    target.tvDes = null;
    target.vDivider = null;
    target.tvDeleteCoupon = null;
    target.tvOfferInfo = null;
    target.clMain = null;
  }
}
