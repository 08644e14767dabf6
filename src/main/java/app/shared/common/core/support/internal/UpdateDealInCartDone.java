/*
 * A stateless completion callback that logs, under the deal helper's tag, that the cart update
 * finished.
 */
package app.shared.common.core.support.internal;

import android.util.Log;

import rx.functions.Action0;

public final class UpdateDealInCartDone implements Action0 {

    public static final UpdateDealInCartDone INSTANCE = new UpdateDealInCartDone();

    @Override
    public void call() {
        Log.d(DealOptionsHelper.TAG, "UpdateDealInCartAction done");
    }
}
