/*
 * Keeps an observable list of the started fragments whose class is assignable to the given type,
 * driven by fragment lifecycle callbacks. Each start appends and each stop removes one entry, and
 * every change publishes a new list through a relay that starts empty and replays the latest list
 * to new subscribers.
 */
package app.maps

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

class FragmentTracker<Interface>(private val clazz: Class<Interface>) : FragmentManager.FragmentLifecycleCallbacks() {

    private val fragmentsSubject = BehaviorRelay.createDefault(emptyList<Interface>())

    val fragments: Observable<List<Interface>> = fragmentsSubject

    // Adds a matching fragment to the tracked list
    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        if (f.matchesTarget()) {
            @Suppress("UNCHECKED_CAST")
            fragmentsSubject.accept(currentFragments + (f as Interface))
        }
    }

    // Removes a matching fragment from the tracked list
    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        if (f.matchesTarget()) {
            @Suppress("UNCHECKED_CAST")
            fragmentsSubject.accept(currentFragments - (f as Interface))
        }
    }

    private fun Fragment.matchesTarget() = clazz.isAssignableFrom(javaClass)

    /**
     * The non-null assertion holds because the relay is created with a default empty list.
     */
    private val currentFragments get() = fragmentsSubject.value!!

    companion object
}
