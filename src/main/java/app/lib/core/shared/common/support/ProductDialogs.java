package app.lib.core.shared.common.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pizzahut.ksa.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.ui.productdetail.deal.adapter.DealSizeChooseAdapter;

/**
 * Builds the product screens' sheets.
 */
public final class ProductDialogs {

    /**
     * Shows the sizes of the product's first configurable group. A tapped size closes the sheet
     * and goes to the listener.
     */
    public static AppDialog showDealSizeChooser(Context context, ProductDbDto product, final DealSizeChooseAdapter.SizeSelectionListener listener) {
        final AppDialog dialog = new AppDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_deal_size, null);
        RecyclerView rvSizes = view.findViewById(R.id.rv_sizes);
        rvSizes.setLayoutManager(new LinearLayoutManager(context));
        rvSizes.setAdapter(new DealSizeChooseAdapter(product.getConfigurableProductOptions().get(0).getOptions(), new DealSizeChooseAdapter.SizeSelectionListener() {
            @Override
            public void onSizeSelected(Option option) {
                dialog.dismiss();
                listener.onSizeSelected(option);
            }
        }));
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * The screen that opened a sheet; the sheet's buttons cast it back to the screen's own type.
     */
    public interface ItemCallback {
    }

    public interface DialogCallback {
        void onButtonClick();
    }
}
