/*
 * Shared stateless completion callback that only logs a debug line under DealOptionsHelper.TAG.
 */
package app.shared.common.core.support.internal;

import android.util.Log;

import rx.functions.Action0;

public final class AddDealToCartDone implements Action0 {

    public static final AddDealToCartDone INSTANCE = new AddDealToCartDone();

    @Override
    public void call() {
        Log.d(DealOptionsHelper.TAG, "AddDealToCartAction done");
    }
}
