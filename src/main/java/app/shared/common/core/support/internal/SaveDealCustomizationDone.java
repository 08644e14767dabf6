/*
 * A stateless completion callback that logs, under the deal helper's tag, that the customization
 * save finished; INSTANCE is shared.
 */
package app.shared.common.core.support.internal;

import android.util.Log;

import rx.functions.Action0;

public final class SaveDealCustomizationDone implements Action0 {

    public static final SaveDealCustomizationDone INSTANCE = new SaveDealCustomizationDone();

    @Override
    public void call() {
        Log.d(DealOptionsHelper.TAG, "SaveDealCustomizationAction done");
    }
}
