/*
 * Turns successive element lists into diff updates and applies them to a map view once the map is
 * available. setElements pushes each list into a behavior subject. On the computation scheduler,
 * consecutive lists are paired by scan and diffed. Each update is then combined with the latest
 * map view and delivered on the main-thread scheduler to UpdateApplier, which hands it to the
 * view. The whole pipeline is wired and subscribed inside the constructor.
 */
package app.map;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.rxkotlin.Flowables;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MarkerDiffer {
    private final Single<? extends MapView> map;
    private final SchedulerProvider schedulers;
    private final BehaviorSubject<List<MapElement>> elementsSubject;

    public MarkerDiffer(final Single<? extends MapView> map, final SchedulerProvider schedulers) {
        Intrinsics.checkNotNullParameter(map, "map");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.map = map;
        this.schedulers = schedulers;
        // The seed is an empty list, so a new subscriber gets an empty list even before
        // setElements is first called.
        final BehaviorSubject subject = BehaviorSubject.createDefault(CollectionsKt.emptyList());
        Intrinsics.checkNotNullExpressionValue(subject, "createDefault(emptyList())");
        this.elementsSubject = (BehaviorSubject<List<MapElement>>)subject;
        final Flowable<MapUpdate> flowable = this.buildElementDiffs();
        final Flowables flowables = Flowables.INSTANCE;
        // No diff is taken until the map Single emits. The subject replays only its latest value,
        // so of the lists set before then, only the last one reaches the scan.
        final Flowable flowable2 = flowable.delaySubscription(map.toFlowable());
        Intrinsics.checkNotNullExpressionValue(flowable2, "elementDiffs.delaySubscription(map.toFlowable())");
        final Flowable<? extends MapView> flowable3 = map.toFlowable();
        Intrinsics.checkNotNullExpressionValue(flowable3, "map.toFlowable()");
        // combineLatest emits only after both sources have emitted. From then on, each new update
        // is paired with the map view that was last emitted.
        final Flowable combined = Flowable.combineLatest(flowable2, flowable3, new UpdateZipper());
        Intrinsics.checkExpressionValueIsNotNull(combined, "Flowable.combineLatest(s\u2026ombineFunction(t1, t2) })");
        // Diffing stays on the computation scheduler, and only the application step moves to the
        // main-thread scheduler.
        final Flowable observed = combined.observeOn(schedulers.mainThreadScheduler());
        final Function1 applier = UpdateApplier.INSTANCE;
        observed.subscribe(o -> invokeApplier(applier, o));
    }

    private final Flowable<MapUpdate> buildElementDiffs() {
        // LATEST backpressure keeps only the newest list if diffing falls behind. Each diff then
        // pairs the processed lists, and a skipped list never appears in a diff.
        final Flowable<List<MapElement>> elements = this.elementsSubject.observeOn(this.schedulers.computationScheduler()).toFlowable(BackpressureStrategy.LATEST);
        // scan also emits this seed pair itself, so the first MapUpdate diffs an empty list
        // against an empty list.
        final Pair pair = new Pair(CollectionsKt.emptyList(), CollectionsKt.emptyList());
        final Function2 combiner = ListPairCombiner.INSTANCE;
        final Flowable<Pair> pairs = elements.scan(pair, (previous, o) -> invokeCombiner(combiner, previous, o));
        final Function1 diffCalculator = DiffCalculator.INSTANCE;
        // The DiffUtil computation runs inside this map step, on the computation scheduler chosen
        // above.
        final Flowable<MapUpdate> j = pairs.map(o -> invokeDiff(diffCalculator, o));
        Intrinsics.checkNotNullExpressionValue(j, "elements.observeOn(sched\u2026ew, result)\n            }");
        return j;
    }

    /**
     * Adapts the Kotlin function to the Rx lambda. The null check covers only the function
     * reference, not the item.
     */
    private static final void invokeApplier(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(o);
    }

    private static final Pair invokeCombiner(Function2 function, Pair pair, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (Pair) function.invoke(pair, o);
    }

    private static final MapUpdate invokeDiff(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (MapUpdate) function.invoke(o);
    }

    /**
     * Each call becomes the "new" side of the next diff, paired with the list from the call before
     * it.
     */
    public final void setElements(final List<? extends MapElement> list) {
        Intrinsics.checkNotNullParameter((Object)list, "elements");
        this.elementsSubject.onNext((List<MapElement>)list);
    }
}
