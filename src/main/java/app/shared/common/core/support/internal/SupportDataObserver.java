package app.shared.common.core.support.internal;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.db.pizzahut.pizzahutEntity.CustomizationTable;
import com.sydevan.me.ui.productdetail.deal.DealProductDetailFragment;

/**
 * Hands a saved customization of the product to the screen, which offers it until the
 * customer changes the deal.
 */
public class SupportDataObserver implements Observer<CustomizationTable> {

    public final DealProductDetailFragment fragment;

    public SupportDataObserver(DealProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(CustomizationTable table) {
        fragment.customizationTable = table;
        fragment.customizationString = table == null ? null : table.getCustomizationData();
    }
}
