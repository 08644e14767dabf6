/*
 * A stateless completion callback that logs, under the deal helper's tag, that the selection save
 * finished.
 */
package app.shared.common.core.support.internal;

import android.util.Log;

import rx.functions.Action0;

public final class SaveDealSelectionDone implements Action0 {

    public static final SaveDealSelectionDone INSTANCE = new SaveDealSelectionDone();

    @Override
    public void call() {
        Log.d(DealOptionsHelper.TAG, "SaveDealSelectionAction done");
    }
}
