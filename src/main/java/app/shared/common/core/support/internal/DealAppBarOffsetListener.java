package app.shared.common.core.support.internal;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.sydevan.me.ui.productdetail.deal.DealProductDetailFragment;

/**
 * Shows the size row of the collapsed header (variant and change button) once the app bar is
 * fully collapsed, for a deal with sizes only.
 */
public class DealAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final DealProductDetailFragment fragment;

    public DealAppBarOffsetListener(DealProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean collapsed = appBarLayout.getTotalScrollRange() > 0 && Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
        View sizeRow = (View) fragment.tvVariantHeader.getParent();
        sizeRow.setVisibility(collapsed && fragment.product != null ? View.VISIBLE : View.GONE);
    }
}
