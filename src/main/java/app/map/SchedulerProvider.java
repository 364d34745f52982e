/*
 * Hands out RxJava's shared computation scheduler and the Android main-thread scheduler, so
 * callers choose threads through one injectable object; both getters fail at once if the library
 * returns null.
 */
package app.map;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class SchedulerProvider {
    public final Scheduler computationScheduler() {
        Scheduler scheduler = Schedulers.computation();
        Intrinsics.checkNotNullExpressionValue(scheduler, "computation()");
        return scheduler;
    }

    public final Scheduler mainThreadScheduler() {
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Intrinsics.checkNotNullExpressionValue(scheduler, "mainThread()");
        return scheduler;
    }
}
