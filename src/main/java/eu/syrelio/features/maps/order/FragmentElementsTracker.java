/*
 * Keeps a live set of the started fragments that implement HasMapElements, driven by
 * FragmentManager lifecycle callbacks. Each start or stop replaces the set held in a
 * BehaviorSubject with a new set. A subscriber to getElementsStream therefore gets the current set
 * at once and a new set on each change. The tracker only sees fragments of a FragmentManager it
 * has been registered with.
 */
package eu.syrelio.features.maps.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Tracks the fragments with map elements, adding them when started and removing them when stopped.
 */
public final class FragmentElementsTracker extends FragmentManager.FragmentLifecycleCallbacks {
    private final BehaviorSubject<Set<HasMapElements>> subject;

    public FragmentElementsTracker() {
        // Starting with an empty set means getValue never returns null, and the checkNotNull calls
        // below rely on that.
        BehaviorSubject<Set<HasMapElements>> behaviorSubjectB2 = BehaviorSubject.createDefault(SetsKt.emptySet());
        Intrinsics.checkNotNullExpressionValue(behaviorSubjectB2, "createDefault<Set<HasMapElements>>(emptySet())");
        this.subject = behaviorSubjectB2;
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        if (f instanceof HasMapElements) {
            BehaviorSubject<Set<HasMapElements>> behaviorSubject = this.subject;
            Set<HasMapElements> setC2 = behaviorSubject.getValue();
            Intrinsics.checkNotNull(setC2);
            // SetsKt.plus builds a new set instead of changing the old one. Starting a fragment
            // that is already present leaves the contents unchanged, but an equal set is still
            // emitted.
            behaviorSubject.onNext(SetsKt.plus((Set) setC2, f));
        }
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        if (f instanceof HasMapElements) {
            BehaviorSubject<Set<HasMapElements>> behaviorSubject = this.subject;
            Set<HasMapElements> setC2 = behaviorSubject.getValue();
            Intrinsics.checkNotNull(setC2);
            // Stopping a fragment that is not in the set emits a new set that equals the old one.
            behaviorSubject.onNext(SetsKt.minus((Set) setC2, f));
        }
    }

    /**
     * Returned as an Observable type, so callers cannot push values into the subject through this
     * reference.
     */
    public final Observable<Set<HasMapElements>> getElementsStream() {
        return this.subject;
    }
}
