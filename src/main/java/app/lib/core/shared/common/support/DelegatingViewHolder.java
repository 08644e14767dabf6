/*
 * View holder that hands its delegate to the BaseDelegateHolder constructor and also keeps it in a
 * public field.
 */
package app.lib.core.shared.common.support;

import androidx.annotation.NonNull;

public class DelegatingViewHolder extends BaseDelegateHolder {
    public final HolderDelegate delegate;

    public DelegatingViewHolder(@NonNull HolderDelegate delegate) {
        super(delegate);
        this.delegate = delegate;
    }
}
