/*
 * Tracks attached MapBaseFragment instances through fragment lifecycle callbacks and merges their
 * text and warning relays into one stream each. The set lives in a BehaviorSubject, and both
 * observe methods switchMap onto its newest value, so each attach or detach rebuilds the
 * combination.
 */
package app.maps

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.Text
import eu.syrelio.features.maps.MapBaseFragment
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ActiveFragmentTracker : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Starts with an empty set, so value!! never fails.
     */
    private val activeFragments = BehaviorSubject.createDefault(setOf<MapBaseFragment>())

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        if (f is MapBaseFragment) {
            activeFragments.onNext(activeFragments.value!! + f)
        }
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        if (f is MapBaseFragment) {
            activeFragments.onNext(activeFragments.value!! - f)
        }
    }

    fun observeTexts(): Observable<Text> {
        // combineLatest emits only once every relay has a value, and an empty set yields no text
        // at all.
        return activeFragments.switchMap { fragments ->
            Observable.combineLatest(fragments.map { it.textRelay }, { infos ->
                // the first text that is not the default one
                (infos.firstOrNull { it !== Text.Empty } ?: Text.Empty) as Text
            })
        }.distinctUntilChanged()
    }

    /**
     * On a tie the first in attach order wins, e.g. two level-2 warnings give the earlier
     * fragment's.
     */
    fun observeWarnings(): Observable<Warning> {
        return activeFragments.switchMap { fragments ->
            Observable.combineLatest(fragments.map { it.warningRelay }, { warnings ->
                // the warning with the highest level wins
                warnings
                    .map { it as Warning }
                    .maxByOrNull { it.level } ?: Warning.None
            })
        }.distinctUntilChanged()
    }
}
