/*
 * Shared stateless completion callback that only writes the AddSimpleWork done debug line under
 * CartRequest.TAG.
 */
package app.lib.core.shared.common.support;

import android.util.Log;

import rx.functions.Action0;

public final class SimpleSuccessHandler implements Action0 {

    public static final SimpleSuccessHandler INSTANCE = new SimpleSuccessHandler();

    @Override
    public void call() {
        Log.d(CartRequest.TAG, "AddSimpleWork done");
    }
}
