/*
 * A stateless error callback for the selection save that prints the stack trace and nothing more.
 */
package app.shared.common.core.support.internal;

import rx.functions.Action1;

public final class SaveDealSelectionFailed implements Action1<Throwable> {

    public static final SaveDealSelectionFailed INSTANCE = new SaveDealSelectionFailed();

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
