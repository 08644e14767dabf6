package app.shared.common.core.support.internal;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sydevan.me.ui.productdetail.deal.DealProductDetailFragment;

/**
 * Keeps the tab strip on the page shown and shows the remaining-items hint of its step.
 */
public class DealPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final DealProductDetailFragment fragment;

    public DealPageChangeCallback(DealProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = fragment.tabLayout.getTabAt(position);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
        fragment.showRemainingItemsHint(fragment.productDetails.getBundleProductOptions().get(position));
    }
}
