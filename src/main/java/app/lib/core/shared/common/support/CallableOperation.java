/*
 * Wraps a Callable as an AsyncOperation; each start runs it and drops its result.
 */
package app.lib.core.shared.common.support;

import java.util.concurrent.Callable;

import rx.Completable;

public class CallableOperation extends AsyncOperation {

    public CallableOperation(Callable<?> work) {
        super(Completable.fromCallable(work));
    }
}
