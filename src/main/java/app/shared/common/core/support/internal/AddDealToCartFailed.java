/*
 * Shared stateless error callback that prints the throwable's stack trace and swallows it.
 */
package app.shared.common.core.support.internal;

import rx.functions.Action1;

public final class AddDealToCartFailed implements Action1<Throwable> {

    public static final AddDealToCartFailed INSTANCE = new AddDealToCartFailed();

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
