/*
 * Runs once per refresh trigger from RepeatOnRefresh: it subscribes to the replayed cache and
 * switch-maps each cached Resource to the timer from scheduleRepeatFor. Since the cache replays
 * its latest value, a schedule starts at once from current data. A newer cache value cancels the
 * previous timer and starts one based on the new list.
 */
package app.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.Unit;

final class RepeatOnTrigger extends Lambda<ObservableSource<? extends Long>>
        implements Function1<Unit, ObservableSource<? extends Long>> {
    final ActiveOrdersRepository repository;

    RepeatOnTrigger(ActiveOrdersRepository activeOrdersRepository) {
        super(1);
        this.repository = activeOrdersRepository;
    }

    @Override // kotlin.jvm.functions.Function1
    public final ObservableSource<? extends Long> invoke(Unit it) {
        Observable observableB1 = ActiveOrdersRepository.access$getCacheData(this.repository);
        final FetchOrdersForRepeat fetchOrdersForRepeat = new FetchOrdersForRepeat(this.repository);
        return observableB1.switchMap(obj -> invoke$lambda$0(fetchOrdersForRepeat, obj));
    }

    private static final ObservableSource invoke$lambda$0(Function1 tmp0, Object p0) {
        return (ObservableSource) tmp0.invoke(p0);
    }
}
