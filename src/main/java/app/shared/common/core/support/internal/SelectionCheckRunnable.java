package app.shared.common.core.support.internal;

import com.sydevan.me.ui.productdetail.deal.DealProductDetailFragment;

/**
 * Runs once the links of every step are loaded: the tabs show the choices and every page learns
 * whether the deal's total limit is reached.
 */
public class SelectionCheckRunnable implements Runnable {

    public final DealProductDetailFragment fragment;

    public SelectionCheckRunnable(DealProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() == null || fragment.dealOptionsHelper == null) {
            return;
        }
        fragment.updateTotals(false);
        fragment.propagateFlagToFragments(fragment.dealOptionsHelper.isTotalLimitReached());
    }
}
