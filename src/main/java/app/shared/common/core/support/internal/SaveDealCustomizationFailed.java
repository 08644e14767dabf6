/*
 * A stateless error callback for the customization save that prints the stack trace and nothing
 * more.
 */
package app.shared.common.core.support.internal;

import rx.functions.Action1;

public final class SaveDealCustomizationFailed implements Action1<Throwable> {

    public static final SaveDealCustomizationFailed INSTANCE = new SaveDealCustomizationFailed();

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
