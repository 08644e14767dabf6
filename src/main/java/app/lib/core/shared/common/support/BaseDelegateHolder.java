package app.lib.core.shared.common.support;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for the row view its delegate supplies.
 */
public class BaseDelegateHolder extends RecyclerView.ViewHolder {

    public BaseDelegateHolder(HolderDelegate delegate) {
        super(delegate.itemView);
    }
}
