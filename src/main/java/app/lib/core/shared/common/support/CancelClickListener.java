/*
 * Dismisses the snackbar it was built with, so each listener must be attached to that same
 * snackbar's action.
 */
package app.lib.core.shared.common.support;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Cancel on the error snackbar: only closes it.
 */
public class CancelClickListener implements View.OnClickListener {

    public final Snackbar snackbar;

    public CancelClickListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
    }
}
