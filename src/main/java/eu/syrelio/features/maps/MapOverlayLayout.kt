/*
 * Places child views at geographic coordinates over a map and draws an animated route drawable
 * beneath them. onProjectionChanged passes the visible region to routeCallback, rebuilds the route
 * path and, unless a layout is pending, places the children again. onLayout does the same placing
 * after it hides children at LatLng2.ZERO. placeChildren projects each child's latLng to pixels
 * and centres isCentered children on that point. It hands the others, sorted top to bottom, to
 * layoutStack, which puts each one above or below its anchor without overlapping the next.
 */
package eu.syrelio.features.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import eu.syrelio.features.maps.order.AnimatedRouteDrawable
import eu.syrelio.features.maps.order.VisibleRegionProjector
import geo.map.Insets
import geo.map.LatLng2
import app.map.VisibleRegionProvider
import java.util.TreeSet

class MapOverlayLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    private val bounds = Rect()
    /**
     * Set when a route is assigned; the bounds are applied on the next draw or size change.
     */
    private var needsDrawableBounds = false

    private val routeCallback = VisibleRegionProjector(this)
    private val pointBuffer = FloatArray(2)
    /**
     * Compared by identity. The old drawable loses its projection, is hidden if attached, and is
     * unhooked and unscheduled. The new one gets the projection, the current state, visibility and
     * this view as its callback.
     */
    var route: AnimatedRouteDrawable? = null
        set(value) {
            if (value !== field) {
                field?.let { route ->
                    route.setProjection(null)
                    val visible = isAttachedToWindow
                    if (visible) {
                        route.setVisible(false, false)
                    }
                    route.callback = null
                    unscheduleDrawable(route)
                }
                field = value
                if (field != null) {
                    field?.let { route ->
                        route.setProjection(routeCallback)
                        if (route.isStateful) {
                            route.setState(drawableState)
                        }
                        val visible = isAttachedToWindow
                        if (visible) {
                            route.setVisible(windowVisibility == View.VISIBLE && isShown, false)
                        }
                        route.callback = this
                        needsDrawableBounds = true
                    }
                }
                invalidate()
            }
        }
    /**
     * layoutStack keeps children between the top and bottom insets, so a change requests a new
     * layout.
     */
    var displayInsets = Insets.ZERO
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    /**
     * The old adapter is detached before the new one is attached; an equal adapter is ignored.
     */
    var adapter: Adapter? = null
        set(value) {
            if (field != value) {
                field?.onDetach(this)
                field = value
                field?.onAttach(this)
            }
        }
    /**
     * Ordered by screenY, then screenX. Two children with equal coordinates compare as equal, so
     * the set keeps only one of them. Coordinates must change only while a child is out of the
     * set, as placeChildren does.
     */
    private val orderedChildren = TreeSet<View> { a, b ->
        val lp1 = a.layoutParams as LatLngLayoutParams
        val lp2 = b.layoutParams as LatLngLayoutParams
        val y = lp1.screenY.compareTo(lp2.screenY)
        if (y == 0) lp1.screenX.compareTo(lp2.screenX) else y
    }

    init {
        // ViewGroup skips onDraw by default; without this call the route would never be drawn.
        setWillNotDraw(false)
    }

    class LatLngLayoutParams(width: Int, height: Int) : LayoutParams(width, height) {
        /**
         * Kept between layouts, so after layoutStack flips a child to the other side, that side is
         * tried first next time.
         */
        var anchorMode = ANCHOR_TOP
        var screenX: Int = 0
        var screenY: Int = 0
        var offsetBottom: Int = 0
        private var dirty = false
        var isCentered: Boolean = false

        var latLng: LatLng2 = LatLng2.ZERO
            set(value) {
                if (field != value) {
                    dirty = true
                }
                field = value
            }

        companion object {
            const val ANCHOR_TOP = 0
            const val ANCHOR_BOTTOM = 1
        }
    }

    private fun layoutStack() {
        // top is the highest y the current child may use; it moves down after each child so that
        // lower children don't overlap earlier ones.
        var top = displayInsets.top
        val bottom = height - displayInsets.bottom

        for (child in orderedChildren) {
            val lp = child.layoutParams as LatLngLayoutParams

            // Try to place child above marker.
            val childHeight = child.measuredHeight + lp.offsetBottom
            val anchorY = lp.screenY
            val topSpace = anchorY - top
            // The next child down; its top edge, as if it were placed above its own anchor, limits
            // the room below this one.
            val inner = orderedChildren.higher(child)
            val innerBottom: Int
            if (inner != null) {
                val lpInner = inner.layoutParams as LatLngLayoutParams
                val innerTop = lpInner.screenY - inner.measuredHeight - lpInner.offsetBottom
                innerBottom = Math.min(bottom, innerTop)
            } else {
                innerBottom = bottom
            }
            val bottomSpace = innerBottom - anchorY

            val y: Int
            // With insets.top 50, anchorY 300, measuredHeight 100 and offsetBottom 20, childHeight
            // is 120 and topSpace is 250, so an ANCHOR_TOP child lands at y 180 and top becomes
            // 280. When the preferred side lacks room, the larger side wins and anchorMode is
            // updated.
            val fitsTop = topSpace >= childHeight
            if (lp.anchorMode == LatLngLayoutParams.ANCHOR_TOP && fitsTop) {
                y = anchorY - childHeight
            } else if (lp.anchorMode == LatLngLayoutParams.ANCHOR_BOTTOM && bottomSpace >= childHeight) {
                y = anchorY + lp.offsetBottom
            } else if (topSpace >= bottomSpace) {
                lp.anchorMode = LatLngLayoutParams.ANCHOR_TOP
                y = anchorY - childHeight
            } else {
                lp.anchorMode = LatLngLayoutParams.ANCHOR_BOTTOM
                y = anchorY + lp.offsetBottom
            }
            // Make sure lower childs won't overlap.
            top = Math.max(y + child.measuredHeight, displayInsets.top)

            // Center horizontally.
            val centerX = lp.screenX
            // Centres the child on screenX but clamps it inside the padding, never so far that
            // screenX falls outside the child. With width 1000, no padding and child width 200,
            // screenX 500 gives 400, 50 gives 0 and 980 gives 800.
            val x = Math.min(
                    Math.max(width - Math.max(paddingRight, displayInsets.right) - child.measuredWidth, centerX - child.measuredWidth),
                    Math.max(Math.min(Math.max(paddingLeft, displayInsets.left), centerX), centerX - child.measuredWidth / 2)
            )

            // In a layout pass the child is laid out; after a projection change outside layout it
            // is only shifted, so no new layout is requested.
            if (child.isInLayout) {
                child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            } else {
                child.offsetLeftAndRight(x - child.left)
                child.offsetTopAndBottom(y - child.top)
            }
        }
    }

    private fun centerChildAt(child: View, x: Int, y: Int) {
        val w = child.measuredWidth
        val h = child.measuredHeight
        val dx = x - w / 2
        val dy = y - h / 2

        child.layout(dx, dy, dx + w, dy + h)
    }

    /**
     * The longitude-derived value goes into the x slot and the latitude-derived value into the y
     * slot, and both are then mapped in place through routeCallback's matrix.
     */
    private fun toScreenPoint(latLng: LatLng2, point: FloatArray) {
        point[0] = routeCallback.normalizeY(latLng.lng)
        point[1] = routeCallback.normalizeX(latLng.lat)
        routeCallback.matrix.mapPoints(point)
    }

    private fun placeChildren() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LatLngLayoutParams

            val latLng = lp.latLng
            toScreenPoint(latLng, pointBuffer)
            val screenX = pointBuffer[0]
            val screenY = pointBuffer[1]

            // Centred children bypass the ordered stack, so they can overlap other children.
            if (lp.isCentered) {
                centerChildAt(child, screenX.toInt(), screenY.toInt())
            } else {
                // Re-insert so the set stays ordered by the new position.
                orderedChildren.remove(child)
                lp.screenX = screenX.toInt()
                lp.screenY = screenY.toInt()
                orderedChildren.add(child)
            }
        }

        layoutStack()
    }

    /**
     * Attributes and foreign params are ignored: every child gets WRAP_CONTENT LatLngLayoutParams,
     * which the casts in this class rely on.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = generateDefaultLayoutParams()

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = generateDefaultLayoutParams()

    override fun checkLayoutParams(p: LayoutParams?) = p is LatLngLayoutParams

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LatLngLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun isOpaque() = false

    private fun updateDrawableBounds() {
        if (needsDrawableBounds) {
            needsDrawableBounds = false
            route?.setBounds(0, 0, width, height)
        }
    }

    private fun updateDrawableVisibility() {
        // A parent that is not a ViewGroup counts as shown; setVisible is called only when the
        // value changes.
        val visible = visibility == View.VISIBLE && windowVisibility == View.VISIBLE && (parent as? ViewGroup)?.isShown != false
        route.let { route ->
            if (route != null) {
                if (route.isVisible != visible) {
                    route.setVisible(visible, false)
                }
            }
        }
    }

    fun onProjectionChanged(projection: VisibleRegionProvider) {
        val region = projection.visibleRegion
        // When routeCallback reports no update, the path and the children stay as they were.
        if (!routeCallback.updateVisibleRegion(region, displayInsets)) {
            return
        }

        route?.rebuildPath()

        // If a layout is already pending, onLayout places the children instead.
        if (!isLayoutRequested) {
            placeChildren()
        }
    }

    /**
     * Lets invalidations from the route, whose callback is this view, redraw this view.
     */
    override fun verifyDrawable(who: Drawable): Boolean = who == route || super.verifyDrawable(who)

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        route.let {
            if (it != null) {
                if (it.isStateful) {
                    it.setState(drawableState)
                }
            }
        }
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        route?.jumpToCurrentState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateDrawableVisibility()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateDrawableVisibility()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateDrawableVisibility()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        updateDrawableVisibility()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A route assigned after layout gets its full-view bounds here before its first draw.
        updateDrawableBounds()
        route?.draw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The matrix is rebuilt with the current insets only when this view's size or position
        // changed.
        if (changed) {
            display.getRectSize(bounds)
            routeCallback.applyMatrix(displayInsets)
            updateDrawableBounds()
        }

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LatLngLayoutParams
            // A child still at LatLng2.ZERO has no position yet, so it is hidden.
            if (lp.latLng == LatLng2.ZERO) {
                child.visibility = View.GONE
            } else {
                child.visibility = View.VISIBLE
            }
        }

        placeChildren()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val pl = paddingLeft
        val pr = paddingRight

        // Children get at most the width inside the horizontal padding and the full height;
        // super.onMeasure sizes this view itself.
        val adaptiveWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - (pl + pr), MeasureSpec.AT_MOST)
        val adaptiveHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(adaptiveWidthSpec, adaptiveHeightSpec)
        }
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        // Keeps removed children out of layoutStack.
        orderedChildren.remove(child)
    }

    interface Adapter {
        fun onAttach(layout: MapOverlayLayout)
        fun onDetach(layout: MapOverlayLayout)
    }
}
