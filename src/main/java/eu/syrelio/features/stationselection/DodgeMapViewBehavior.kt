/*
 * Acts as a `CoordinatorLayout` behavior that keeps a map's content clear of sibling views pinned
 * to its edges. Every sibling with a non-zero gravity becomes a dependency. On each layout, the
 * largest width or height pinned to each edge becomes the map insets, and the top inset is at
 * least 48dp. The presenter arrives asynchronously from `displayMap` in `onMeasureChild`. Insets
 * reach the map only once that presenter exists, and each dispatch also widens the camera to
 * include the target set by `setTarget`.
 */
package eu.syrelio.features.stationselection

import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import eu.syrelio.features.map.DisplayMapView
import geo.map.CameraUpdate
import geo.map.Insets
import geo.map.LatLng2
import geo.map.LatLngBounds2
import io.reactivex.rxkotlin.subscribeBy
import kotlin.math.max
import app.map.MapView

class DodgeMapViewBehavior : CoordinatorLayout.Behavior<DisplayMapView>() {

    private var mapPresenter: MapView? = null
    private var target: LatLng2? = null
    private var insets = Insets.ZERO

    /**
     * Returns early until both the presenter and a target exist.
     */
    private fun updateMapCamera() {
        val presenter = mapPresenter ?: return
        val targetValue = target ?: return
        // LatLng2.ZERO counts as no target, so the camera is left alone.
        if (targetValue != LatLng2.ZERO) {
            // Blocks the calling thread until the presenter emits a visible region.
            val visibleRegion =
                presenter.observeVisibleRegions().blockingFirst().visibleRegion
            val visibleBounds = LatLngBounds2(visibleRegion.farLeft, visibleRegion.nearRight)
            // Widen the visible area only when the target lies outside it
            if (!visibleBounds.contains(targetValue)) {
                // The current view is extended to include the target, so the map zooms out rather
                // than re-centring.
                val bounds = visibleBounds.extend(targetValue)
                presenter.moveCamera(
                    CameraUpdate.Bounds(
                        latLngBounds = bounds,
                        padding = 0
                    )
                )
            }
        }
    }

    /**
     * Pushes the stored insets and re-checks the camera; it is called from both layout and
     * presenter arrival, so the order of those two events does not matter.
     */
    private fun dispatchInsets() {
        mapPresenter?.run {
            setInsets(insets)
            updateMapCamera()
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: DisplayMapView, dependency: View): Boolean {
        val layoutParams = dependency.layoutParams as CoordinatorLayout.LayoutParams
        // Any gravity other than zero marks a sibling as an edge overlay that this map must make
        // room for.
        return layoutParams.gravity != 0
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: DisplayMapView, layoutDirection: Int): Boolean {
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0

        for (dependency in parent.getDependencies(child)) {
            val layoutParams = dependency.layoutParams as CoordinatorLayout.LayoutParams
            val gravity = layoutParams.gravity

            // The check requires all bits of each edge constant, so a horizontal fill gravity
            // counts as both left and right.
            if ((gravity and Gravity.LEFT) == Gravity.LEFT) {
                left = max(left, dependency.width)
            }

            if ((gravity and Gravity.RIGHT) == Gravity.RIGHT) {
                right = max(right, dependency.width)
            }

            if ((gravity and Gravity.TOP) == Gravity.TOP) {
                top = max(top, dependency.height)
            }

            if ((gravity and Gravity.BOTTOM) == Gravity.BOTTOM) {
                bottom = max(bottom, dependency.height)
            }
        }

        // Keep at least 48dp free at the top
        val displayMetrics = parent.resources.displayMetrics
        // For example, at density 2.0 the minimum is 96px; a top bar of 100px keeps top at 100,
        // while no top bar gives 96.
        val minimumTopOffset = (displayMetrics.density * 48).toInt()
        top = max(top, minimumTopOffset)

        insets = Insets(left = left, top = top, right = right, bottom = bottom)
        dispatchInsets()
        // Returning false leaves the actual placement of the map to the parent's default layout.
        return false
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: DisplayMapView,
        parentSpecificWidthMeasureSpec: Int,
        widthUsed: Int,
        parentSpecificHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        class PresenterSubscriber : (MapView) -> Unit {
            fun onPresenterReady(presenter: MapView) {
                mapPresenter = presenter
                dispatchInsets()
            }

            override fun invoke(p1: MapView) {
                onPresenterReady(p1)
            }
        }
        val subscriber = PresenterSubscriber()

        // A subscription is made on every measure pass; each success stores the presenter and
        // re-dispatches the insets.
        child.displayMap.subscribeBy(onSuccess = subscriber)
        return false
    }

    /**
     * Only stores the target; the camera moves on the next insets dispatch, which comes with
     * layout or presenter arrival.
     */
    fun setTarget(coordinates: LatLng2?) {
        target = coordinates
    }

}
