/*
 * Each filter or map wraps the previous chain's Observable in an RxJava OnSubscribe operator, and
 * every new source passes through the shared hook. Subscribing to the last chain subscribes each
 * earlier source in turn, so predicates and functions run per item only then.
 */
package app.lib.core.shared.common.support;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeFilter;
import rx.internal.operators.OnSubscribeMap;

/**
 * A small chain over RxJava sources: each step wraps the previous source, and nothing runs until
 * subscribe.
 */
public class ObservableChain<T> {

    public static final ObservableHook hook = new ObservableHook();

    private final Observable<T> source;

    public ObservableChain(Observable.OnSubscribe<T> onSubscribe) {
        // unsafeCreate skips RxJava's safe-subscriber wrapping, so subscribers get events without
        // its protocol checks.
        source = Observable.unsafeCreate(hook.onCreate(onSubscribe));
    }

    public ObservableChain<T> filter(Func1<? super T, Boolean> predicate) {
        return new ObservableChain<>(new OnSubscribeFilter<>(source, predicate));
    }

    public <R> ObservableChain<R> map(Func1<? super T, ? extends R> function) {
        return new ObservableChain<>(new OnSubscribeMap<>(source, function));
    }

    public void subscribe(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }
}
