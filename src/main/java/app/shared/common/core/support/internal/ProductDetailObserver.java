package app.shared.common.core.support.internal;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.ui.productdetail.deal.DealProductDetailFragment;

import app.lib.core.shared.common.support.AppUtils2;

/**
 * Receives a loaded product. A product with sizes becomes the screen's product and its size is
 * applied (the saved one, else the default), which loads that size's deal. A deal becomes the
 * screen's deal and its tabs are built. A product missing from the menu closes the detail.
 */
public class ProductDetailObserver implements Observer<ProductDbDto> {

    public final DealProductDetailFragment fragment;
    public final int catId;

    public ProductDetailObserver(DealProductDetailFragment fragment, int catId) {
        this.fragment = fragment;
        this.catId = catId;
    }

    @Override
    public void onChanged(ProductDbDto loaded) {
        if (loaded == null) {
            fragment.host.closeDetail();
            return;
        }
        if (catId != 0) {
            loaded.setCatId(catId);
        }
        if (fragment.sessionId == 0) {
            fragment.sessionId = System.currentTimeMillis();
        }
        if (loaded.getConfigurableProductOptions() != null && loaded.getConfigurableProductOptions().size() > 0) {
            fragment.product = loaded;
            if (!AppUtils2.isEmpty(fragment.customizationString)) {
                fragment.applyCustomizationString(String.valueOf(loaded.getId()), fragment.customizationString);
            } else {
                fragment.applyOptionSelection(false, null);
            }
        } else {
            fragment.productDetails = loaded;
            // After a size change made by the customer the saved customization no longer applies.
            fragment.setupBundleTabs(fragment.isCustomizePending ? null : fragment.customizationString);
            if (fragment.customizationTable != null && !fragment.isCustomizePending) {
                fragment.applyCustomizationPrice(fragment.customizationTable);
            }
        }
    }
}
