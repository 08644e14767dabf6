/*
 * Construct it with the fragment and its root view after inflation. It keeps the fragment and the
 * five click views so that unbind can later detach the listeners and null the fragment's view
 * fields.
 */
package com.sydevan.me.ui.productdetail.deal;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pizzahut.ksa.R;

/**
 * Fills the fragment's view fields from its layout and sends the five clickable views to
 * onViewClicked; unbind clears both again.
 */
public class DealProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  public DealProductDetailFragment target;
  public View viewNbReset;
  public View viewTvAddToCart;
  public View viewTvChange;
  public View viewTvChangeHeader;
  public View viewBlackOverlay;

  public DealProductDetailFragment_ViewBinding(final DealProductDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.ivPizzaImage = Utils.findRequiredViewAsType(source, R.id.iv_pizza_image, "field 'ivPizzaImage'", AppCompatImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.llBundleGroup = Utils.findRequiredViewAsType(source, R.id.ll_bundle_group, "field 'llBundleGroup'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_customization, "field 'tabLayout'", TabLayout.class);
    target.tvServe = Utils.findRequiredViewAsType(source, R.id.tv_serve, "field 'tvServe'", AppCompatTextView.class);
    target.tvDealPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_deal, "field 'tvDealPrice'", AppCompatTextView.class);
    target.tvVariant = Utils.findRequiredViewAsType(source, R.id.tv_variant, "field 'tvVariant'", AppCompatTextView.class);
    target.tvVariantHeader = Utils.findRequiredViewAsType(source, R.id.tv_variant_header, "field 'tvVariantHeader'", AppCompatTextView.class);
    // Each click view is kept in a field so unbind can remove its listener.
    viewNbReset = bindClick(source, R.id.nb_reset);
    viewTvAddToCart = bindClick(source, R.id.tv_add_to_cart);
    viewTvChange = bindClick(source, R.id.tv_change);
    viewTvChangeHeader = bindClick(source, R.id.tv_change_header);
    viewBlackOverlay = bindClick(source, R.id.view_black_overlay);
  }

  private View bindClick(View source, int id) {
    View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted re-enable
    // runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target is read when the click happens, not when the listener is built.
        target.onViewClicked(p0);
      }
    });
    return view;
  }

  @Override
  public void unbind() {
    DealProductDetailFragment target = this.target;
    // A second unbind throws. The target reference is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.ivPizzaImage = null;
    target.viewPager = null;
    target.llBundleGroup = null;
    target.tabLayout = null;
    target.tvServe = null;
    target.tvDealPrice = null;
    target.tvVariant = null;
    target.tvVariantHeader = null;

    // Removing each listener before nulling the field stops the views from keeping this binding,
    // and through it the fragment, reachable.
    viewNbReset.setOnClickListener(null);
    viewNbReset = null;
    viewTvAddToCart.setOnClickListener(null);
    viewTvAddToCart = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
    viewTvChangeHeader.setOnClickListener(null);
    viewTvChangeHeader = null;
    viewBlackOverlay.setOnClickListener(null);
    viewBlackOverlay = null;
  }
}
