/*
 * onCreate reads the page's ids, step index and customization string from its arguments and takes
 * the parent fragment as its Callback. onViewCreated lists the links of the bundle option at that
 * step from the shared optionsHelper. Row taps call addUnit or removeUnit, which change the
 * quantity held on the link's helper and then report to the parent in a fixed order. allChosen is
 * read only while a row binds, so refreshList must run for a change to it to show.
 */
package com.sydevan.me.ui.productdetail.deal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pizzahut.ksa.R;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.ProductLinks;

import java.util.List;

import app.lib.core.shared.common.support.AppUtils;
import app.lib.core.shared.common.support.AppUtils2;
import app.shared.common.core.support.internal.DealOptionsHelper;

/**
 * One step page of the deal screen: the links of the visible bundle option at ARG_PARAM_POSITION,
 * each with its extra price and a quantity chooser. Changes are checked against the step's
 * maximum and the deal's total limit and reported to the parent screen through Callback.
 */
public class DealListFragment extends Fragment {

    /**
     * Nothing in this class assigns it; it must be set before onViewCreated, which reads
     * optionsHelper.product.
     */
    public DealOptionsHelper optionsHelper;
    // set when every unit of the deal is chosen; the add buttons are then dimmed
    public boolean allChosen;
    public int productId;
    public int catId;
    /**
     * Index into the product's bundle options that picks this page's step; inside onBindViewHolder
     * the row index parameter of the same name hides it.
     */
    public int position;
    public String customizationString;
    public Callback callback;
    /**
     * Null until onViewCreated runs, which is why refreshList checks it.
     */
    public RecyclerView.Adapter<LinkViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        productId = args.getInt("ARG_PARAM_PRODUCT_ID");
        catId = args.getInt("ARG_PARAM_CAT_ID");
        position = args.getInt("ARG_PARAM_POSITION");
        customizationString = args.getString("ARG_PARAM_CUSTOMIZATION_STRING");
        // The parent fragment must implement Callback; otherwise this cast throws, and a page with
        // no parent fragment gets a null callback.
        callback = (Callback) getParentFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deal_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null links list gives an empty page, because getItemCount returns 0 for it.
        final List<ProductLinks> links = optionsHelper.product.getBundleProductOptions().get(position).getProductLinksList();
        RecyclerView recyclerView = view.findViewById(R.id.rv_deal_links);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<LinkViewHolder>() {
            @NonNull
            @Override
            public LinkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new LinkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal_link, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull LinkViewHolder holder, int position) {
                holder.bind(links.get(position));
            }

            @Override
            public int getItemCount() {
                return links == null ? 0 : links.size();
            }
        };
        recyclerView.setAdapter(adapter);
        if (!AppUtils2.isEmpty(customizationString)) {
            // Only pages opened with a non-empty customization string ask for the check, and only
            // after the adapter is attached.
            callback.scheduleSelectionCheck();
        }
    }

    public void refreshList() {
        if (adapter != null) {
            // Rebinds every row, redrawing quantities and the add-button alpha from allChosen.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One more unit of the link, unless its step holds its maximum or the deal its total limit
     * (a message is shown instead). The row's top is the start of the fly-to-tab animation.
     */
    public void addUnit(ProductLinks link, View row) {
        BundleProductOptions option = link.getDealListHelperUtil().bundleOption;
        // The step maximum is checked before the deal limit, so a page at both limits reports the
        // step. Example: maximum 2 with 2 already chosen calls onMaxUnitsReached(2, link) and
        // changes nothing.
        if (optionsHelper.getSelectedQty(option) >= option.getMaximumQty()) {
            callback.onMaxUnitsReached(option.getMaximumQty(), link);
            return;
        }
        if (optionsHelper.isTotalLimitReached()) {
            callback.onTotalLimitReached(optionsHelper.product.getMaxTotalQty());
            return;
        }
        // The count is changed on the link itself before any callback, so every callback below
        // sees the new value.
        link.getDealListHelperUtil().selection.quantity++;
        callback.onItemAdded(link, true);
        onQuantityChanged(link);
        // The row's top offset inside the list is stored on the link before onItemClicked, so the
        // parent can read it from the link.
        link.setHeight(row.getTop());
        callback.onItemClicked(link);
    }

    public void removeUnit(ProductLinks link) {
        // The quantity never drops below 0; a remove at 0 changes nothing and sends no callbacks.
        if (link.getDealListHelperUtil().selection.quantity <= 0) {
            return;
        }
        link.getDealListHelperUtil().selection.quantity--;
        callback.onItemRemoved(link, true);
        onQuantityChanged(link);
    }

    private void onQuantityChanged(ProductLinks link) {
        // isSelected is computed after the change. Example: going from 1 to 0 reports false.
        callback.onItemUpdated(true, link.getDealListHelperUtil().selection.quantity > 0, link);
        callback.updateTotals(true);
        callback.onGroupComplete(link);
        // The deal-limit flag is computed again here, after the quantity change.
        callback.propagateFlagToFragments(optionsHelper.isTotalLimitReached());
    }

    public class LinkViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView ivImage;
        public final TextView tvTitle;
        public final TextView tvPrice;
        public final TextView tvQty;
        public final TextView tvAdd;
        public final TextView tvRemove;

        public LinkViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_link_image);
            tvTitle = itemView.findViewById(R.id.tv_link_title);
            tvPrice = itemView.findViewById(R.id.tv_link_price);
            tvQty = itemView.findViewById(R.id.tv_qty);
            tvAdd = itemView.findViewById(R.id.tv_add);
            tvRemove = itemView.findViewById(R.id.tv_remove);
        }

        // A tap on the row of a customizable link loads its item.
        public void bind(final ProductLinks link) {
            AppUtils.loadImage(ivImage, link.getImage());
            tvTitle.setText(link.getTitle());
            // A price is shown only when it is above zero, prefixed with the plus string;
            // otherwise the text is cleared.
            tvPrice.setText(link.getPrice() > 0 ? getString(R.string.plus) + AppUtils2.formatPrice(link.getPrice()) : null);
            tvQty.setText(String.valueOf(link.getDealListHelperUtil().selection.quantity));
            // Only the alpha changes; the tap still reaches addUnit, whose limit checks decide
            // what happens.
            tvAdd.setAlpha(allChosen ? 0.4f : 1f);
            tvAdd.setOnClickListener(v -> addUnit(link, itemView));
            tvRemove.setOnClickListener(v -> removeUnit(link));
            // Non-customizable links get a null listener, which clears one left on a recycled row.
            itemView.setOnClickListener(link.getDealListHelperUtil().isCustomizable() ? v -> callback.loadDealItem(link) : null);
        }
    }

    /**
     * What a step page reports to the deal screen.
     */
    public interface Callback {
        void loadDealItem(ProductLinks item);

        void onItemClicked(ProductLinks item);

        void onItemAdded(ProductLinks content, boolean isAdd);

        void onItemRemoved(ProductLinks content, boolean isRemove);

        void onItemUpdated(boolean isChange, boolean isSelected, ProductLinks content);

        void onGroupComplete(ProductLinks content);

        void onMaxUnitsReached(int units, ProductLinks content);

        void onCustomizationSelected(String message, String customization, ProductLinks productLinks, ConfigurableProductOption cop);

        void onTotalLimitReached(int maxLimit);

        void updateTotals(boolean isOptionSelected);

        void scheduleSelectionCheck();

        void propagateFlagToFragments(boolean isAllChosen);

        void scrollToNextTab(ProductLinks item);
    }
}
