/*
 * Rx error handler, shared through one instance, that prints the stack trace of each throwable it
 * receives.
 */
package app.shared.common.core.support.internal;

import rx.functions.Action1;

public final class UpdateDealInCartFailed implements Action1<Throwable> {

    public static final UpdateDealInCartFailed INSTANCE = new UpdateDealInCartFailed();

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
