/*
 * Derives two flags for the maps activity from fragments that implement LocationVisibilityState: a
 * map flag from observeLocationVisible and a sheet flag from observeLocationEnabled. In the
 * constructor, a FragmentTracker registered on the activity's fragment manager supplies lists of
 * such fragments. Each list becomes one combined stream that is true only when every fragment
 * reports true, and its distinct values feed mapVisibleRelay or sheetVisibleRelay. Separately, the
 * lifecycle callbacks follow the fragment that started most recently, forward its own visibility
 * into mapVisibleRelay, and reset that relay to true when the fragment stops.
 */
package app.maps;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import app.core.MapperFunction;
import eu.syrelio.common.extensions.DisposableDelegate;
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt;
import eu.syrelio.features.maps.MapsActivity;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.Nullable;

public final class MapFragmentTracker extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * A single property reference describing the delegated disposable property; getDisposable and
     * setDisposable pass it to the delegate along with this instance.
     */
    static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(MapFragmentTracker.class, "disposable", "getDisposable()Lio/reactivex/disposables/Disposable;", 0))};
    /**
     * Starts true and has two writers, the combined fragment stream and the subscription for the
     * current started fragment, so the latest write from either one wins.
     */
    private BehaviorRelay<Boolean> mapVisibleRelay;
    /**
     * Starts true and is written only by the combined observeLocationEnabled stream.
     */
    private BehaviorRelay<Boolean> sheetVisibleRelay;
    private final DisposableDelegate disposableDelegate;
    /**
     * The LocationVisibilityState fragment that started most recently; null before any has started
     * and after it stops.
     */
    @Nullable
    private LocationVisibilityState currentFragment;

    public MapFragmentTracker(MapsActivity activity) {
        super();

        Intrinsics.checkNotNullParameter(activity, "activity");

        BehaviorRelay<Boolean> visibleRelay = BehaviorRelay.createDefault(true);
        Intrinsics.checkNotNullExpressionValue(visibleRelay, "createDefault(true)");
        this.mapVisibleRelay = visibleRelay;

        visibleRelay = BehaviorRelay.createDefault(true);
        Intrinsics.checkNotNullExpressionValue(visibleRelay, "createDefault(true)");
        this.sheetVisibleRelay = visibleRelay;

        FragmentTracker fragmentTracker = new FragmentTracker<>(LocationVisibilityState.class);
        // The true flag extends the callbacks to fragments in child fragment managers too.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentTracker, true);
        // switchMap drops the combination built for the previous list whenever a new list arrives,
        // so only the current fragments' streams are combined.
        Observable switched = fragmentTracker.getFragments()
                .map(new MapperFunction(new MapVisibilityMapper()))
                .switchMap(new MapperFunction(new MapVisibilityCombiner()));
        Intrinsics.checkNotNullExpressionValue(switched, "Interface>(private val c\u2026es -> combine(values) } }");
        // Repeated values are filtered out, so the relay sees only changes.
        Observable<Boolean> locationVisibility = switched.distinctUntilChanged();

        final class MapVisibilityUpdater extends Lambda implements Function1 {
            MapVisibilityUpdater() {
                super(1);
            }

            public final void accept(Boolean value) {
                MapFragmentTracker.this.getMapVisibleRelay().accept(value);
            }

            @Override
            public Object invoke(Object call) {
                accept((Boolean) call);
                return Unit.INSTANCE;
            }
        }

        var visibilityUpdater = new MapVisibilityUpdater();

        locationVisibility.subscribe(o -> invokeVisibilityUpdate(visibilityUpdater, o));

        // Same pipeline as above, but over observeLocationEnabled, and it feeds the sheet flag.
        Observable sheetSwitched = fragmentTracker.getFragments()
                .map(new MapperFunction(new SheetVisibilityMapper()))
                .switchMap(new MapperFunction(new SheetVisibilityCombiner()));
        Intrinsics.checkNotNullExpressionValue(sheetSwitched, "Interface>(private val c\u2026es -> combine(values) } }");
        Observable<Boolean> sheetVisibility = sheetSwitched.distinctUntilChanged();

        final class SheetVisibilityUpdater extends Lambda implements Function1 {
            SheetVisibilityUpdater() {
                super(1);
            }

            public final void accept(Boolean value) {
                MapFragmentTracker.this.getSheetVisibleRelay().accept(value);
            }

            @Override
            public Object invoke(Object call) {
                accept((Boolean) call);
                return Unit.INSTANCE;
            }
        }

        var flagUpdater = new SheetVisibilityUpdater();

        sheetVisibility.subscribe(o -> invokeFlagUpdate(flagUpdater, o));

        // Holds the per-fragment subscription that onFragmentStarted stores and onFragmentStopped
        // disposes.
        this.disposableDelegate = DisposableDelegateFactoryKt.create();
    }

    @Override
    public void onFragmentStarted(FragmentManager fragmentManager, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragment, "f");

        // Fragments that don't implement the interface are ignored.
        if (fragment instanceof LocationVisibilityState) {
            LocationVisibilityState locationFragment = (LocationVisibilityState) fragment;
            // Only the latest started fragment is remembered; a second start replaces the first
            // one here.
            this.currentFragment = locationFragment;

            Observable<Boolean> observeVisibility = locationFragment.observeLocationVisible();

            final class FragmentVisibilityUpdater extends Lambda implements Function1 {
                FragmentVisibilityUpdater() {
                    super(1);
                }

                public final void accept(Boolean value) {
                    MapFragmentTracker.this.getMapVisibleRelay().accept(value);
                }

                @Override
                public Object invoke(Object call) {
                    accept((Boolean) call);
                    return Unit.INSTANCE;
                }
            }

            var visibilityUpdater = new FragmentVisibilityUpdater();
            Disposable disposable = observeVisibility.subscribe(o -> invokeFragmentSubscriber(visibilityUpdater, o));
            Intrinsics.checkNotNullExpressionValue(disposable, "override fun onFragmentS…ept(it) }\n        }\n    }");
            // Stored through the delegate so that onFragmentStopped can dispose it.
            setDisposable(disposable);
        }
    }

    @Override
    public void onFragmentStopped(FragmentManager fragmentManager, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragment, "f");

        // Stopping any fragment other than the one last started changes nothing.
        if (Intrinsics.areEqual(fragment, this.currentFragment)) {
            this.currentFragment = null;
            this.getDisposable().dispose();
            // Restores the initial true value, since the stopped fragment's stream no longer
            // writes to the relay.
            this.mapVisibleRelay.accept(true);
        }
    }

    private static void invokeVisibilityUpdate(Function1 tmp0, Object p0) {
        tmp0.invoke(p0);
    }

    private static void invokeFlagUpdate(Function1 tmp0, Object p0) {
        tmp0.invoke(p0);
    }

    private final Disposable getDisposable() {
        return this.disposableDelegate.getValue(this, MapFragmentTracker.delegatedProperties[0]);
    }

    private static final void invokeFragmentSubscriber(Function1 tmp0, Object p0) {
        tmp0.invoke(p0);
    }

    private final void setDisposable(Disposable dispose) {
        this.disposableDelegate.setValue(this, MapFragmentTracker.delegatedProperties[0], dispose);
    }

    /**
     * Returned as a BehaviorRelay, so holders can both read and push values.
     */
    public final BehaviorRelay<Boolean> getSheetVisibleRelay() {
        return this.sheetVisibleRelay;
    }

    public final BehaviorRelay<Boolean> getMapVisibleRelay() {
        return this.mapVisibleRelay;
    }

    public static final class MapVisibilityMapper extends Lambda implements Function1 {
        public final List collectMapVisibility(List<? extends LocationVisibilityState> fragments) {
            Intrinsics.checkNotNullParameter(fragments, "fragments");
            Iterable<? extends LocationVisibilityState> iterable = fragments;

            // Sized to the list length, because collectionSizeOrDefault returns a collection's
            // size and falls back to 10 only for other iterables.
            Collection destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));

            for (LocationVisibilityState item : iterable) {
                // One stream per fragment, in list order, so the combined values line up with the
                // fragments.
                destination.add(item.observeLocationVisible());
            }

            return (List) destination;
        }

        public MapVisibilityMapper() {
            super(1);
        }

        @Override
        public Object invoke(Object call) {
            return collectMapVisibility((List) call);
        }
    }

    public static final class MapVisibilityCombiner extends Lambda<ObservableSource<? extends Boolean>> implements Function1<List<? extends Observable<Boolean>>, ObservableSource<? extends Boolean>> {
        // True only when every combined value is Boolean.TRUE.
        public static final class AllTrue extends Lambda implements Function1 {
            public final Object allTrue(Object[] values) {
                Intrinsics.checkNotNullParameter(values, "values");

                boolean isVisible = true;
                int index = 0;
                int count = values.length;

                while (true) {
                    if (index < count) {
                        // Example: [true, false, true] stops at index 1 and returns false; an
                        // empty array returns true; null or non-Boolean values count as not true.
                        if (Intrinsics.areEqual(values[index++], true)) {
                            continue;
                        }
                        isVisible = false;
                    }

                    return isVisible;
                }
            }

            public AllTrue() {
                super(1);
            }

            @Override
            public Object invoke(Object call) {
                return allTrue((Object[]) call);
            }
        }

        public MapVisibilityCombiner() {
            super(1);
        }

        @Override
        public final ObservableSource<? extends Boolean> invoke(List<? extends Observable<Boolean>> it) {
            Intrinsics.checkNotNullParameter(it, "it");

            var allTrue = new AllTrue();
            // combineLatest emits only after every stream has produced a value, and again on each
            // change; for an empty list it completes without emitting, which leaves the relay at
            // its last value.
            return Observable.combineLatest(it, new MapperFunction(allTrue));
        }
    }

    public static final class SheetVisibilityMapper extends Lambda implements Function1 {
        public final List collectSheetVisibility(List<? extends LocationVisibilityState> fragments) {
            Intrinsics.checkNotNullParameter(fragments, "fragments");
            Iterable<? extends LocationVisibilityState> iterable;

            iterable = fragments;

            Collection destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));

            for (LocationVisibilityState item : iterable) {
                // The only difference from collectMapVisibility is that this reads
                // observeLocationEnabled.
                destination.add(item.observeLocationEnabled());
            }

            return (List) destination;
        }

        public SheetVisibilityMapper() {
            super(1);
        }

        @Override
        public Object invoke(Object call) {
            return collectSheetVisibility((List) call);
        }
    }

    public static final class SheetVisibilityCombiner extends Lambda<ObservableSource<? extends Boolean>> implements Function1<List<? extends Observable<Boolean>>, ObservableSource<? extends Boolean>> {

        // True only when every combined value is Boolean.TRUE.
        public static final class AllTrue extends Lambda implements Function1 {
            public final Object allTrue(Object[] values) {
                Intrinsics.checkNotNullParameter(values, "values");

                boolean isVisible = true;
                int index = 0;
                int count = values.length;

                while (true) {
                    if (index < count) {
                        // Same rule as the map combiner: returns false at the first value that is
                        // not true.
                        if (Intrinsics.areEqual(values[index++], true)) {
                            continue;
                        }
                        isVisible = false;
                    }

                    return isVisible;
                }
            }

            public AllTrue() {
                super(1);
            }

            @Override
            public Object invoke(Object call) {
                return allTrue((Object[]) call);
            }
        }

        public SheetVisibilityCombiner() {
            super(1);
        }

        @Override
        public final ObservableSource<? extends Boolean> invoke(List<? extends Observable<Boolean>> it) {
            Intrinsics.checkNotNullParameter(it, "it");

            var allTrue = new AllTrue();
            // The first-value and empty-list behaviour is the same as in MapVisibilityCombiner.
            return Observable.combineLatest(it, new MapperFunction(allTrue));
        }
    }
}
