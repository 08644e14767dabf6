/*
 * Shared stateless error callback for Rx that prints the throwable's stack trace and otherwise
 * swallows it.
 */
package app.lib.core.shared.common.support;

import rx.functions.Action1;

public final class SimpleErrorHandler implements Action1<Throwable> {

    public static final SimpleErrorHandler INSTANCE = new SimpleErrorHandler();

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
