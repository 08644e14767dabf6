package app.shared.common.core.support.internal;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.DealListHelperUtil;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.ui.productdetail.deal.DealProductDetailFragment;

/**
 * Shows the page of a loaded link and reports the link's item request as its customization.
 */
public class DealItemObserver implements Observer<ProductLinks> {

    public final DealProductDetailFragment fragment;

    public DealItemObserver(DealProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ProductLinks link) {
        if (link == null || fragment.getView() == null || fragment.productDetails == null) {
            return;
        }
        DealListHelperUtil helperUtil = link.getDealListHelperUtil();
        int page = fragment.productDetails.getBundleProductOptions().indexOf(helperUtil.bundleOption);
        if (page >= 0) {
            fragment.viewPager.setCurrentItem(page);
        }
        fragment.onCustomizationSelected(link.getTitle(), helperUtil.customization.bundleJson, link, null);
    }
}
