package com.sydevan.me.ui.productdetail.subcategory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CartTable;
import com.sydevan.me.data.model.menu.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import app.lib.core.shared.common.support.CartPresenter;
import app.lib.core.shared.common.support.CartService;
import app.lib.core.shared.common.support.PriceCalculator;
import app.lib.core.shared.common.support.ProductDialogs;
import app.shared.common.core.support.internal.CartPresenterFactory;
import app.shared.common.core.support.internal.ConfigManager;

/**
 * The sub-category deal page: the products the user counted for a category's deal. cartItem is
 * the cart entry being changed when the page was opened from the cart (isFromCart).
 */
public class SubCategoryPDPFragment extends Fragment {

    public CartPresenter cartPresenter;
    public CategoryModel selectedCategory;
    public CategoryModel defaultCategory;
    public List<ProductDbDto> selectedProducts = new ArrayList<>();
    public CartTable cartItem;
    public boolean isFromCart;
    public PriceCalculator priceCalculator = new PriceCalculator();
    public String screenSource;
    public CartListener cartListener;

    public interface CartListener {
        void onItemAdded();
    }

    /**
     * The page's sheets call back through this, so their buttons reach the page.
     */
    public static class DealCallback implements ProductDialogs.ItemCallback {
        public final SubCategoryPDPFragment fragment;

        public DealCallback(SubCategoryPDPFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CartPresenterFactory cartFactory = new CartPresenterFactory(new CartService(ConfigManager.getInstance()));
        cartPresenter = new ViewModelProvider(this, cartFactory).get(CartPresenter.class);
    }
}
