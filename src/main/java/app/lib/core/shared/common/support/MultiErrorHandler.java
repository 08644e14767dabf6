/*
 * Shared stateless error callback that prints the stack trace and swallows the error.
 */
package app.lib.core.shared.common.support;

import rx.functions.Action1;

public final class MultiErrorHandler implements Action1<Throwable> {

    public static final MultiErrorHandler INSTANCE = new MultiErrorHandler();

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
