/*
 * Repeat handler for the fetch stream's repeatWhen. Resubscriptions are driven only by refresh()
 * and the schedule timer, not by the completion notifications passed in. Each refresh() emission
 * triggers a refetch directly through the merged refreshSubject. The schedule starts once through
 * startWith and restarts on every refresh, because switchMap drops the old RepeatOnTrigger source.
 */
package app.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.Unit;

import logging.Logger;

final class RepeatOnRefresh extends Lambda<ObservableSource<?>> implements Function1<Observable<Object>, ObservableSource<?>> {
    final ActiveOrdersRepository repository;

    RepeatOnRefresh(ActiveOrdersRepository activeOrdersRepository) {
        super(1);
        this.repository = activeOrdersRepository;
    }

    @Override // kotlin.jvm.functions.Function1
    public final ObservableSource<?> invoke(Observable<Object> it) {
        Observable observableN1 = ActiveOrdersRepository.access$getRefreshSubject(this.repository).startWith(Unit.INSTANCE);
        final RepeatOnTrigger repeatOnTrigger = new RepeatOnTrigger(this.repository);
        Observable observableX1 = observableN1.switchMap(obj -> invoke$lambda$1(repeatOnTrigger, obj));
        // doOnDispose logs when this trigger is disposed, which happens when the shared fetch
        // stream is torn down.
        return ActiveOrdersRepository.access$getRefreshSubject(this.repository).cast(Object.class).mergeWith(observableX1).doOnDispose(() -> invoke$lambda$2());
    }

    private static final ObservableSource invoke$lambda$1(Function1 tmp0, Object p0) {
        return (ObservableSource) tmp0.invoke(p0);
    }

    private static final void invoke$lambda$2() {
        Logger.INSTANCE.log("ActiveOrder repeat cancelled");
    }
}
