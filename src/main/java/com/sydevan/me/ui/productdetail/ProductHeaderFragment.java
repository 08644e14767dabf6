package com.sydevan.me.ui.productdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.pizzahut.ksa.R;
import com.sydevan.me.data.db.entity.ProductDbDto;

import app.core.common.support.shared.util.ResourceProvider;
import app.lib.core.shared.common.support.AppUtils;
import app.lib.core.shared.common.support.AppUtils2;
import app.shared.common.core.support.internal.ConfigManager;

/**
 * The header and bottom card of a product detail screen: product image, name and base price, the
 * total and the add-to-cart button, a hint line and the overlay dimming the page while it loads.
 * The subclass's layout holds these views; its own views are bound with ButterKnife.
 */
public abstract class ProductHeaderFragment extends Fragment {

    public ProductDbDto productDetails;
    public View clBg;
    public AppBarLayout appBar;
    public TextView tvAddToCart;
    public TextView tvPriceTotal;
    public View viewBlackOverlay;
    public AppCompatImageView ivProductImage;
    public TextView tvProductName;
    public TextView tvBasePrice;
    public TextView tvHint;
    // true while a required step is incomplete (set by updateHeader)
    public boolean hasValidationErrors;

    public abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clBg = view.findViewById(R.id.cl_bg);
        appBar = view.findViewById(R.id.app_bar);
        tvAddToCart = view.findViewById(R.id.tv_add_to_cart);
        tvPriceTotal = view.findViewById(R.id.tv_price_total);
        viewBlackOverlay = view.findViewById(R.id.view_black_overlay);
        ivProductImage = view.findViewById(R.id.iv_product_image);
        tvProductName = view.findViewById(R.id.tv_product_name);
        tvBasePrice = view.findViewById(R.id.tv_base_price);
        tvHint = view.findViewById(R.id.tv_hint);
        ButterKnife.bind(this, view);
    }

    /**
     * The add button is dimmed while the product is incomplete and pulses once every step is
     * fully chosen. A given image replaces the header image.
     */
    public void updateHeader(boolean incomplete, boolean extraComplete, String imageUrl) {
        hasValidationErrors = incomplete;
        tvAddToCart.setAlpha(incomplete ? 0.5f : 1f);
        if (extraComplete) {
            AppUtils.pulseAnimateView(tvAddToCart);
        }
        if (imageUrl != null) {
            loadImage(ivProductImage, imageUrl);
        }
    }

    public void bindProductHeader(ProductDbDto product) {
        tvProductName.setText(product.getName());
        loadImage(ivProductImage, product.getImage());
        viewBlackOverlay.setVisibility(View.GONE);
    }

    public void setBasePrice(float price) {
        tvBasePrice.setText(formatPrice(price));
    }

    public void setTotalPrice(float price) {
        tvPriceTotal.setText(formatPrice(price));
    }

    private static String formatPrice(float price) {
        return String.format(ResourceProvider.getInstance().getString(R.string.txt_product_price), AppUtils2.formatPrice(price), ConfigManager.getInstance().appConfig.getCurrency());
    }

    public void loadImage(AppCompatImageView imageView, String url) {
        AppUtils.loadImage(imageView, url);
    }

    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    // null hides the hint
    public void showHint(String hint) {
        tvHint.setText(hint);
        tvHint.setVisibility(hint == null ? View.GONE : View.VISIBLE);
    }

    public void setAddEnabled(boolean enabled) {
        tvAddToCart.setEnabled(enabled);
    }

    // Before a product (re)loads: no hint, and the page is dimmed until its header is bound.
    public void resetViewState() {
        showHint(null);
        viewBlackOverlay.setVisibility(View.VISIBLE);
    }
}
