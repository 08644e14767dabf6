/*
 * Shared stateless completion callback that logs under CartRequest's tag that AddMultiWork
 * finished.
 */
package app.lib.core.shared.common.support;

import android.util.Log;

import rx.functions.Action0;

public final class MultiSuccessHandler implements Action0 {

    public static final MultiSuccessHandler INSTANCE = new MultiSuccessHandler();

    @Override
    public void call() {
        Log.d(CartRequest.TAG, "AddMultiWork done");
    }
}
