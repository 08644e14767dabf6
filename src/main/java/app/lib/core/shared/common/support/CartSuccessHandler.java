/*
 * Shared stateless completion callback that logs under CartRequest's tag that AddCartWork
 * finished.
 */
package app.lib.core.shared.common.support;

import android.util.Log;

import rx.functions.Action0;

public final class CartSuccessHandler implements Action0 {

    public static final CartSuccessHandler INSTANCE = new CartSuccessHandler();

    @Override
    public void call() {
        Log.d(CartRequest.TAG, "AddCartWork done");
    }
}
