package app.lib.core.shared.common.support;

/**
 * Told when the user taps retry on an error snackbar.
 */
public interface SnackbarRetryListener {

    void onRetry();
}
