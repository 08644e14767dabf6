package app.lib.core.shared.common.support;

import android.view.View;

/**
 * Supplies the row view a BaseDelegateHolder holds.
 */
public class HolderDelegate {

    public final View itemView;

    public HolderDelegate(View itemView) {
        this.itemView = itemView;
    }
}
