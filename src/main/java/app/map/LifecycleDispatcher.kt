package app.map

import android.os.Bundle

/**
 * Stores the latest lifecycle stage so that a listener added later is replayed the callbacks it
 * missed.
 */
class LifecycleDispatcher : LifecycleListener {
    private val listeners = mutableSetOf<LifecycleListener>()
    private var savedState: Bundle? = null
    /**
     * @see onCreate
     * */
    private var lifecycleState = -1

    fun addListener(listener: LifecycleListener) {
        listeners.add(listener)
        // Replays in order: create, then start, then resume. A listener added after onResume
        // therefore receives all three.
        if (lifecycleState >= 0) listener.onCreate(savedState)
        if (lifecycleState >= 1) listener.onStart()
        if (lifecycleState >= 2) listener.onResume()
    }
    override fun onDestroy() {
        lifecycleState = -1
        listeners.forEach {
            it.onDestroy()
        }
    }
    override fun onStart() {
        // Keeps the saved bundle, so a listener added later is still replayed onCreate with it.
        lifecycleState = 1
        listeners.forEach {
            it.onStart()
        }
    }
    override fun onStop() {
        lifecycleState = 0
        listeners.forEach {
            it.onStop()
        }
    }
    override fun onSaveInstanceState(outState: Bundle) {
        listeners.forEach {
            it.onSaveInstanceState(outState)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        lifecycleState = 0
        savedState = savedInstanceState
        listeners.forEach {
            it.onCreate(savedInstanceState)
        }
    }
    override fun onPause() {
        lifecycleState = 1
        listeners.forEach {
            it.onPause()
        }
    }
    override fun onResume() {
        lifecycleState = 2
        listeners.forEach {
            it.onResume()
        }
    }

    companion object
}
