/*
 * Click handler tied to one snackbar and one retry listener, both fixed at construction.
 */
package app.lib.core.shared.common.support;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Retry on the error snackbar: closes it, then tells the listener.
 */
public class RetryClickListener implements View.OnClickListener {

    public final Snackbar snackbar;
    public final SnackbarRetryListener listener;

    public RetryClickListener(Snackbar snackbar, SnackbarRetryListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The snackbar is dismissed before onRetry runs.
        snackbar.dismiss();
        listener.onRetry();
    }
}
