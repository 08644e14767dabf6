/*
 * The shared Rx IO scheduler, for blocking background work.
 */
package app.lib.core.shared.common.support;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class WorkSchedulers {

    public static final Scheduler background = Schedulers.io();
}
