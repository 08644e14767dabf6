/*
 * The Option objects in the list hold the selection state: binding reads their isSelected flags,
 * and a tap rewrites all of the flags before the list redraws and the listener is told.
 */
package com.sydevan.me.ui.productdetail.deal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pizzahut.ksa.R;
import com.sydevan.me.data.model.Option;

import java.util.List;

import app.lib.core.shared.common.support.AppUtils2;
import app.shared.common.core.support.internal.ConfigManager;

/**
 * The size rows of the size sheet: title and price of each size, the selected one checked. A tapped
 * size becomes the only selected option and goes to the listener.
 */
public class DealSizeChooseAdapter extends RecyclerView.Adapter<DealSizeChooseAdapter.SizeViewHolder> {

    /**
     * Held by reference and changed in place on a tap, so a caller holding the same list sees the
     * new selection.
     */
    public final List<Option> options;
    public final SizeSelectionListener listener;

    public DealSizeChooseAdapter(List<Option> options, SizeSelectionListener listener) {
        this.options = options;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SizeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal_size, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {
        final Option option = options.get(position);
        holder.tvTitle.setText(option.getTitle());
        // The price is blank for an option with no item; otherwise the item's final special price
        // is formatted with the configured currency.
        holder.tvPrice.setText(option.getItem() == null ? null : String.format(holder.itemView.getContext().getString(R.string.txt_product_price),
                AppUtils2.formatPrice(option.getItem().getFinalSpecialPrice()), ConfigManager.getInstance().appConfig.getCurrency()));
        // Only the flag value 1 counts as selected.
        holder.itemView.setSelected(option.getIsSelected() == 1);
        holder.itemView.setOnClickListener(v -> {
            for (int i = 0; i < options.size(); i++) {
                // The tapped instance is matched by identity, so exactly one option gets 1.
                // Example: with three sizes, tapping the second sets the flags to 0, 1, 0.
                options.get(i).setIsSelected(options.get(i) == option ? 1 : 0);
            }
            // The whole list is redrawn because the previously selected row's position is not
            // tracked.
            notifyDataSetChanged();
            // The listener runs after the flags are set, so it sees the new selection.
            listener.onSizeSelected(option);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class SizeViewHolder extends RecyclerView.ViewHolder {

        public final TextView tvTitle;
        public final TextView tvPrice;

        public SizeViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_size_title);
            tvPrice = itemView.findViewById(R.id.tv_size_price);
        }
    }

    /**
     * Hears the size chosen in the sheet; a listener overrides only what it needs.
     */
    public interface SizeSelectionListener {
        /**
         * A no-op by default.
         */
        default void onSizeSelected(Option option) {
        }
    }
}
