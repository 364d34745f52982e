/*
 * Shows products in a horizontal strip and keeps the selected one centered in a scroll view.
 * Setting selectedId, products or tripInfo passes the value on to the inner ProductLayout. A
 * change of selection posts a centering step, which animates unless it is the first selection.
 * Centering either animates the child toward the middle of the viewport or jumps there directly,
 * and then keeps the child centered through a layout-change listener. Any scroll pauses that
 * listener and schedules a re-centering after 2500 ms, while a touch down or a detach cancels any
 * running animation and tracking.
 */
package eu.syrelio.features.maps.order.product

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView

import androidx.core.view.get

import at.austrosoft.t4me.Holl_Inge.R

import eu.syrelio.api.model.order.OrderMode
import eu.syrelio.api.model.order.Product
import eu.syrelio.features.maps.order.TripInfo

import app.analytics.AnalyticsCategory
import app.analytics.Analytics

import app.resource.Resource

import app.theme.ProductColors

class ProductPickerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * An empty string means nothing is selected, so the first real selection centers without
     * animation. Centering is posted, so it runs on the UI thread after this setter and the list
     * update return.
     */
    var selectedId: String = ""
        set(v) {
            if (field != v) {
                val animated = field != ""
                field = v
                productsList.selection = v
                post { selectProductDeferred(v, animated) }
            }
        }

    /**
     * selectProduct uses the index of a product in this list directly as a child index of
     * productsList.
     */
    var products: Resource<List<Product>> = Resource.EmptyResource()
        set(v) {
            field = v
            productsList.products = v
        }

    var tripInfo: TripInfo = TripInfo.EMPTY
        set(v) {
            field = v
            productsList.trip = v
        }

    fun applyTint(tint: ProductColors) {
    }

    var productReSelectedListener: ((String) -> Unit)? = null
    var selectionChangedListener: ((String) -> Unit)? = null

    // Assigned in init, after the layout has been inflated
    private val scrollView: HorizontalScrollView
    private val productsList: ProductLayout

    /**
     * Only one centering may act at a time. cancelPendingCentering stops this animator and calls
     * cancelLayoutTracking, which removes the listener that trackSelectedChild added.
     */
    private var runningAnimator: Animator? = null
    private val interpolator = AccelerateDecelerateInterpolator()
    private var cancelLayoutTracking: (() -> Unit)? = null

    private fun selectProductDeferred(id: String, animated: Boolean) {
        selectProduct(id, animated)
    }

    /**
     * Turns centering back on and drops any earlier centering work. It returns early when products
     * has no data or the id is not found. The target x is half the width of the scroll view.
     */
    private fun selectProduct(id: String, animated: Boolean = true) {
        centeringEnabled = true
        cancelPendingCentering()

        val pos: Int = products.data?.indexOfFirst { it.id == id } ?: return
        if (pos < 0) return

        val selectedChild = productsList[pos]
        val scrollX = scrollView.width / 2

        if (!animated) {
            trackSelectedChild(selectedChild)
            scrollToCenter(scrollX, selectedChild)
        } else {
            // Example: the viewport is 400 wide, scrollX is 100, and the child spans 500 to 600.
            // Its center is at 550, which is 450 on screen, so the animation runs from 450 to 200.
            val selectedChildCenter = (selectedChild.left + selectedChild.right) / 2
            val valueAnimator =
                    ValueAnimator.ofInt(selectedChildCenter - scrollView.scrollX, scrollX)
            valueAnimator.duration =
                    resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            valueAnimator.interpolator = interpolator
            valueAnimator.addUpdateListener { value: ValueAnimator ->
                onCenteringAnimationUpdate(
                        selectedChild,
                        value
                )
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                // Layout tracking starts only after the animation ends normally; a cancelled
                // animation leaves the child untracked.
                override fun onAnimationEnd(animation: Animator) {
                    trackChildAfterAnimation(selectedChild)
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit

            })
            runningAnimator = valueAnimator
            valueAnimator.start()
        }
    }

    private fun cancelPendingCentering() {
        runningAnimator?.cancel()
        cancelLayoutTracking?.invoke()
        cancelLayoutTracking = null
    }

    private val scrollRunnable = Runnable { rescrollSelected() }
    private var centeringEnabled = true

    init {
        inflate(context, R.layout.view_map_product_picker, this)
        scrollView = findViewById(R.id.scroll_view)!!
        productsList = findViewById(R.id.products_list)!!
        productsList.onProductClicked = { this.onProductClicked(it.id) }
        productsList.setOnTouchListener { v: View?, event: MotionEvent ->
            onListTouch(
                v, event
            )
        }
        scrollView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Every scroll change, including those made by scrollToCenter, disables layout-driven
            // centering. It also restarts the 2500 ms timer, after which the selection is centered
            // again with animation.
            private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
                centeringEnabled = false
                removeCallbacks(scrollRunnable)
                postDelayed(scrollRunnable, 2500)
            }

            // The scroll listener is registered only while the view is attached and is removed on
            // detach.
            override fun onViewAttachedToWindow(v: View) {
                scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            }
        })
    }

    private fun rescrollSelected() = selectProduct(selectedId)

    private fun trackChildAfterAnimation(child: View) = trackSelectedChild(child)

    /**
     * Returns false so the touch still reaches the list items and the scroll view.
     */
    private fun onListTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            cancelPendingCentering()
        }
        return false
    }

    private fun onProductClicked(id: String) {
        handleSelection(id)
    }

    private fun trackSelectedChild(child: View) {
        val layoutChangeListener: View.OnLayoutChangeListener =
                View.OnLayoutChangeListener { changedView: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
                    onSelectedChildLayoutChanged(
                            child,
                            changedView,
                            left,
                            top,
                            right,
                            bottom,
                            oldLeft,
                            oldTop,
                            oldRight,
                            oldBottom
                    )
                }
        child.addOnLayoutChangeListener(layoutChangeListener)
        // Only the remover for the most recently tracked child is kept. selectProduct cancels the
        // previous tracking before it tracks a new child.
        cancelLayoutTracking = { child.removeOnLayoutChangeListener(layoutChangeListener) }
    }

    private fun onSelectedChildLayoutChanged(
            selectedChild: View, changedView: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Does nothing while a scroll has disabled centering.
        if (!centeringEnabled) return
        scrollToCenter(scrollView.width / 2, selectedChild)
    }

    private fun onCenteringAnimationUpdate(selectedChild: View, anim: ValueAnimator) {
        scrollToCenter((anim.animatedValue as Int), selectedChild)
    }

    private fun handleReselection(id: String) {
        val product = products.data?.find { it.id == id }
        // A product that is unknown or not AVAILABLE is ignored, because a null product gives a
        // null mode.
        if (product?.mode != OrderMode.AVAILABLE) return

        Analytics.trackEvent(AnalyticsCategory.ORDER, "PRODUCT_RESELECTED")
        productReSelectedListener?.invoke(id)
    }

    private fun handleSelection(id: String) {
        // A click on the current product re-centers it with animation. A click on a new id goes
        // through the selectedId setter, which handles the centering.
        if (selectedId == id) {
            handleReselection(id)
            selectProduct(id)
        } else {
            selectedId = id
            selectionChangedListener?.invoke(selectedId)
        }
    }

    /**
     * scrollTo is the on-screen left edge that centers the child, and currentScrollX is its
     * current on-screen left. Example: scrollX is 200, the child is 100 wide at left 500, and the
     * view has scrolled 100. Then scrollTo is 150, the current left is 400, and diff is 250, which
     * moves the child to 150 to 250 on screen.
     */
    private fun scrollToCenter(scrollX: Int, selectedChild: View) {
        val scrollTo = scrollX - selectedChild.width / 2
        val currentScrollX = selectedChild.left - scrollView.scrollX

        val diff = currentScrollX - scrollTo

        scrollView.scrollBy(diff, 0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator and the layout listener so that neither scrolls a detached view.
        cancelPendingCentering()
    }
}
