/*
 * Runs the optional callback's onButtonClick, then dismisses the dialog; with a null callback it
 * only dismisses.
 */
package app.lib.core.shared.common.support;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final ProductDialogs.DialogCallback callback;
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        if (callback != null) {
            callback.onButtonClick();
        }

        dialog.dismiss();
    }

    public DismissClickListener(ProductDialogs.DialogCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
}
