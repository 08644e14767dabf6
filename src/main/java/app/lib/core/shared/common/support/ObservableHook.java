package app.lib.core.shared.common.support;

import rx.Observable;
import rx.plugins.RxJavaHooks;

/**
 * Passes every new source through RxJava's global creation hook.
 */
public class ObservableHook {

    public <T> Observable.OnSubscribe<T> onCreate(Observable.OnSubscribe<T> onSubscribe) {
        return RxJavaHooks.onCreate(onSubscribe);
    }
}
