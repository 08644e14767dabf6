package app.lib.core.shared.common.support;

import rx.Completable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * A deferred job: nothing runs until start is called, and then it runs on the scheduler given to
 * runOn.
 */
public class AsyncOperation {

    public final Completable completable;

    public AsyncOperation(Completable completable) {
        this.completable = completable;
    }

    public AsyncOperation runOn(Scheduler scheduler) {
        return new AsyncOperation(completable.subscribeOn(scheduler));
    }

    public Subscription start(Action0 done, Action1<Throwable> error) {
        return completable.subscribe(done, error);
    }
}
