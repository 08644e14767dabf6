/*
 * Shared stateless error callback that prints the stack trace and swallows the error.
 */
package app.lib.core.shared.common.support;

import rx.functions.Action1;

public final class CartErrorHandler implements Action1<Throwable> {

    public static final CartErrorHandler INSTANCE = new CartErrorHandler();

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
