package app.shared.common.core.support.internal;

import com.sydevan.me.ui.productdetail.deal.DealProductDetailFragment;

/**
 * Draws every tab from its step's current choices once the tabs are laid out.
 */
public class TabsLaidOutRunnable implements Runnable {

    public final DealProductDetailFragment fragment;

    public TabsLaidOutRunnable(DealProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null && fragment.tabLayout.getTabCount() == fragment.productDetails.getBundleProductOptions().size()) {
            fragment.updateTotals(false);
        }
    }
}
