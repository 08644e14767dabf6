package app.lib.core.shared.common.support;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Hands each item to the action and any error to the error action; errors are not rethrown.
 */
public class SafeSubscriber<T> extends Subscriber<T> {

    private final ErrorAction<Throwable> errorAction;
    private final Action1<? super T> action;

    public SafeSubscriber(ObservableChain<T> chain, ErrorAction<Throwable> errorAction, Action1<? super T> action) {
        this.errorAction = errorAction;
        this.action = action;
    }

    @Override
    public void onNext(T item) {
        action.call(item);
    }

    @Override
    public void onError(Throwable e) {
        errorAction.call(e);
    }

    @Override
    public void onCompleted() {
    }
}
