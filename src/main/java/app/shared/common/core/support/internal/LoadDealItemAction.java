package app.shared.common.core.support.internal;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;

import java.util.concurrent.Callable;

/**
 * Loads a tapped link for the screen: the step whose page lists the link gets its state
 * prepared (links that have it keep it), then the link is posted to dealItemData. Pages and
 * visible steps share their index.
 */
public class LoadDealItemAction implements Callable<Object> {

    public final ProductLinks link;
    public final DealPagerAdapter pagerAdapter;
    public final DealOptionsHelper helper;
    public final MutableLiveData<ProductLinks> dealItemData;

    public LoadDealItemAction(ProductLinks link, DealPagerAdapter pagerAdapter, DealOptionsHelper helper, MutableLiveData<ProductLinks> dealItemData) {
        this.link = link;
        this.pagerAdapter = pagerAdapter;
        this.helper = helper;
        this.dealItemData = dealItemData;
    }

    @Override
    public Object call() {
        for (int i = 0; i < pagerAdapter.getItemCount(); i++) {
            BundleProductOptions option = helper.product.getBundleProductOptions().get(i);
            if (option.getProductLinksList() != null && option.getProductLinksList().contains(link)) {
                helper.prepareOption(option);
                dealItemData.postValue(link);
                break;
            }
        }
        return null;
    }
}
