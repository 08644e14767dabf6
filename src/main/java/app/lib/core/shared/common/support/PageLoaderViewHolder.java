package app.lib.core.shared.common.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row shown while the next page of a list loads.
 */
public class PageLoaderViewHolder extends RecyclerView.ViewHolder {

    public PageLoaderViewHolder(View itemView) {
        super(itemView);
    }
}
