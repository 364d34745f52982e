/*
 * Supplies the repeatWhen handler for buildPollWithDelay: each completed fetch maps to a wait, and
 * anything the wait emits resubscribes to the fetch. The length of the wait is read from the
 * pollDelay array at that moment, so it is the value PollDelayUpdater wrote for the fetch that
 * just finished.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.TimeUnit;

final class PollTimerFactory extends Lambda<ObservableSource<?>>
        implements Function1<Observable<Object>, ObservableSource<?>> {

    final long[] pollDelay;

    final OrderPoller orderPoller;

    /**
     * The timer fires once after pollDelay[0] seconds, and ZeroDelay turns refresh emissions into
     * 0L items merged alongside it, so either one starts the next fetch. A delay of 0 fetches
     * again immediately.
     */
    private static final ObservableSource pollAfterDelay(
            long[] pollDelay, OrderPoller orderPoller, Object it) {
        Intrinsics.checkNotNullParameter(pollDelay, "$pollDelay");
        Intrinsics.checkNotNullParameter(orderPoller, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        final Function1 zeroDelay = ZeroDelay.INSTANCE;
        // A manual refresh cuts the wait short.
        return Observable.timer(pollDelay[0], TimeUnit.SECONDS)
                .mergeWith(OrderPoller.getRefreshSubject(orderPoller)
                        .map(i -> invokeZeroDelay(zeroDelay, i)));
    }

    PollTimerFactory(long[] jArr, OrderPoller orderPoller) {
        super(1);
        this.pollDelay = jArr;
        this.orderPoller = orderPoller;
    }

    private static final Long invokeZeroDelay(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (Long) function.invoke(o);
    }

    @Override
    public final ObservableSource<?> invoke(Observable<Object> o) {
        Intrinsics.checkNotNullParameter(o, "o");
        return o.flatMap(it -> pollAfterDelay(pollDelay, orderPoller, it));
    }
}
