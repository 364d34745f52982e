/*
 * Shows a bottom sheet whose user dragging, flinging and nested scrolling can be switched off, and
 * publishes its state and slide offset as Rx streams. The init block registers the inner
 * forwarding callback directly with the base behavior. Any callback a caller sets is only stored,
 * so the forwarding callback receives every sheet event. It passes each event to the stored
 * callback and then to a relay. While interaction is disabled, each touch and nested-scroll hook
 * returns false or does nothing, so the sheet moves only through programmatic state changes.
 */
package eu.syrelio.features.maps.order.product

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/** Basic [BottomSheetBehavior] that can be disabled. */
class LockableBottomSheetBehavior<V : View> : com.google.android.material.bottomsheet.BottomSheetBehavior<V> {

    /**
     * Holds the callback given to the overridden setBottomSheetCallback; the base behavior never
     * sees it directly.
     */
    private var userCallback: BottomSheetBehavior.BottomSheetCallback? = null
    /**
     * Must be declared above the init block, because Kotlin runs initializers in text order and
     * the init block reads this field.
     */
    private val internalCallback = ForwardingCallback()

    /**
     * Seeded with the base behavior's state at construction, so subscribers get a current value
     * before the first change.
     */
    private val stateSubject = BehaviorRelay.createDefault(state)
    private val slideOffsetSubject = BehaviorRelay.createDefault(0f)

    private var interactionEnabled = true

    /** Notifies all state events observable */
    val stateEvents: Observable<Int> = stateSubject
    private val slideOffsetEvents: Observable<Float> = slideOffsetSubject

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Calls the base setter to install the forwarding callback; calling this class's override
     * would only store it.
     */
    init {
        super.setBottomSheetCallback(internalCallback)
    }

    override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            directTargetChild: View,
            target: View,
            nestedScrollAxes: Int,
            type: Int
    ): Boolean {
        // Refusing the nested scroll here means no scroll is started, so the later pre-scroll and
        // pre-fling calls have nothing to move.
        return if (interactionEnabled) {
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type)
        } else {
            false
        }
    }

    override fun onStopNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            target: View,
            type: Int
    ) {
        if (interactionEnabled) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // Returning false lets the touch pass to the child instead of starting a drag of the
        // sheet.
        return if (interactionEnabled) super.onInterceptTouchEvent(parent, child, event) else false
    }

    /** Sets whether the user can fling the sheet from one state to another.  */
    fun setInteractionEnabled(enabled: Boolean) {
        interactionEnabled = enabled
        // Disabling also collapses the sheet, so a locked sheet is left at its peek height.
        // Enabling does not change the state.
        if (!enabled) {
            // collapse to peek height
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (interactionEnabled) super.onTouchEvent(parent, child, event) else false
    }

    override fun onNestedPreFling(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            target: View,
            velocityX: Float,
            velocityY: Float
    ): Boolean {
        return if (interactionEnabled) {
            super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        } else {
            false
        }
    }

    override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: V,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
    ) {
        if (interactionEnabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    /**
     * Only stores the callback; events reach it through ForwardingCallback.
     */
    override fun setBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback?) {
        this.userCallback = callback
    }

    inner class ForwardingCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(view: View, slideOffset: Float) {
            // The caller's callback is notified first, and then the relay emits the same value.
            userCallback?.onSlide(view, slideOffset)
            slideOffsetSubject.accept(slideOffset)
        }

        override fun onStateChanged(view: View, newState: Int) {
            userCallback?.onStateChanged(view, newState)
            stateSubject.accept(newState)
        }
    }

    companion object {
        /** @throws IllegalArgumentException (via [require])
         *
         */
        fun <V : View> from(view: V): LockableBottomSheetBehavior<V> {
            val params = view.layoutParams
            // Fails with IllegalArgumentException if the view's parent is not a CoordinatorLayout.
            require(params is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
            @Suppress("UNCHECKED_CAST")
            val behavior = params.behavior as? LockableBottomSheetBehavior<V>
            // The safe cast yields null for a plain BottomSheetBehavior or no behavior, so only
            // this subclass passes.
            require(behavior != null) { "The view is not associated with BottomSheetBehavior" }
            return behavior
        }
    }
}
