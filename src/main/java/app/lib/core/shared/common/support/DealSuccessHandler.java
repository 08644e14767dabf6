/*
 * Shared stateless completion callback that logs under CartRequest's tag that AddDealWork
 * finished.
 */
package app.lib.core.shared.common.support;

import android.util.Log;

import rx.functions.Action0;

public final class DealSuccessHandler implements Action0 {

    public static final DealSuccessHandler INSTANCE = new DealSuccessHandler();

    @Override
    public void call() {
        Log.d(CartRequest.TAG, "AddDealWork done");
    }
}
