/*
 * Handles zoom itself instead of through the map's built-in zoom gestures, and caps it at level
 * 19. After the map callback has run setupMap, dispatchTouchEvent counts pointers. With two or
 * more down, it turns map scrolling off and feeds events to a pinch detector that issues throttled
 * zoomBy animations. Otherwise events reach the map, and scrolling returns 50 ms after the last
 * pointer lifts. A double-tap zooms in by one step.
 */
package eu.syrelio.features.map

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import android.view.ScaleGestureDetector
import android.view.ScaleGestureDetector.OnScaleGestureListener

/**
 * this implementation restricts the zoom factor
 */
class ScaleLockedMapView : DisplayMapView {
    /**
     * Set last in setupMap. dispatchTouchEvent checks it so that the lateinit detectors are never
     * read before they exist.
     */
    private var mapReady: Boolean = false
    private lateinit var map: GoogleMap
    private lateinit var scaleDetector: ScaleGestureDetector
    private lateinit var gestureDetector: GestureDetector
    private var pointerCount = 0
    private var lastSpan = -1f
    private var lastScaleTime: Long = 0

    private val handler = Handler()

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs) {
        addMapCallback { googleMap: GoogleMap ->
            setupMap(googleMap)
        }
    }

    private fun setupMap(googleMap: GoogleMap) {
        scaleDetector = ScaleGestureDetector(context, PinchZoomListener())
        gestureDetector = GestureDetector(context, DoubleTapListener())
        map = googleMap
        googleMap.setMaxZoomPreference(19F)
        googleMap.uiSettings.isZoomGesturesEnabled = false
        mapReady = true
    }

    private inner class PinchZoomListener : OnScaleGestureListener {

        override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
            // Avoid zoom being called too many times in a short timespan.
            if (lastSpan == -1f)
                // The first onScale of a gesture only records a baseline and does not zoom.
                lastSpan = scaleGestureDetector.getScaleFactor()
            else if (scaleGestureDetector.getEventTime() - lastScaleTime >= 50) {
                lastScaleTime = scaleGestureDetector.getEventTime()
                // Example: a factor of 1.2 against a baseline of 1.0 gives ln 1.2 / ln 1.55, about
                // 0.42 zoom levels, while a factor equal to the baseline gives 0.
                val rawZoomFactor =
                    logZoomRatio(scaleGestureDetector.getScaleFactor(), lastSpan)

                // Zooming out always applies, but zooming in applies only below 19. lastSpan moves
                // only when a zoom is applied.
                if (!(rawZoomFactor > 0) || map.cameraPosition.zoom < 19f) {
                    val cameraUpdate = CameraUpdateFactory.zoomBy(
                        rawZoomFactor)

                    map.animateCamera(cameraUpdate, 50, null)
                    lastSpan = scaleGestureDetector.getScaleFactor()
                }
            }
            // Returning false marks the event as unhandled, so the detector keeps measuring the
            // scale factor against the span at the gesture start. Dividing by lastSpan turns that
            // cumulative factor into the change since the last applied zoom.
            return false
        }

        override fun onScaleEnd(scaleGestureDetector: ScaleGestureDetector) {
            lastSpan = -1f
        }

        override fun onScaleBegin(scaleGestureDetector: ScaleGestureDetector): Boolean {
            lastSpan = -1f
            return true
        }
    }

    private inner class DoubleTapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTapEvent(motionEvent: MotionEvent): Boolean {
            // This callback fires for the down, the moves and the up of the second tap. Scrolling
            // is therefore held off for the whole double-tap, and the zoom runs once, on the up.
            disableScrolling()
            if (motionEvent.actionMasked != MotionEvent.ACTION_UP) {
                return true
            }
            if (map.cameraPosition.zoom >= 19F) {
                return true
            }
            map.animateCamera(
                CameraUpdateFactory.zoomIn(), 400, null)
            return true
        }
    }

    private fun disableScrolling() {
        // Dropping pending posts stops a re-enable scheduled by an earlier lift from turning
        // scrolling back on during this gesture.
        handler.removeCallbacksAndMessages(null)
        if (!this::map.isInitialized) {
            return
        }

        with(map.uiSettings) {
            if (isScrollGesturesEnabled) {
                isScrollGesturesEnabled = false
            }
        }
    }

    private fun scheduleScrollingEnable() {
        if (!this::map.isInitialized) {
            return
        }

        if (!map.uiSettings.isScrollGesturesEnabled) {
            handler.postDelayed({ map.uiSettings.isScrollGesturesEnabled = true }, 50)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (!mapReady) {
            return false
        }
        gestureDetector.onTouchEvent(event)
        // Example: two fingers down gives 2, which turns scrolling off. Lifting one gives 1, which
        // changes nothing. Lifting the last gives 0, which schedules scrolling back on.
        when (event.getAction() and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                pointerCount = 1
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerCount += 1
            }
            MotionEvent.ACTION_POINTER_UP -> {
                pointerCount -= 1

            }
            MotionEvent.ACTION_UP -> {
                pointerCount = 0
            }
        }
        when {
            (pointerCount > 1) -> {
                disableScrolling()
            }
            (pointerCount < 1) -> {
                scheduleScrollingEnable()
            }
        }
        // Events with two or more pointers go only to the pinch detector, so the map itself never
        // sees them. Single-pointer events reach the map as usual.
        return if (pointerCount > 1) scaleDetector.onTouchEvent(event)
        else super.dispatchTouchEvent(event)
    }

    private fun logZoomRatio(currentSpan: Float, previousSpan: Float): Float {
        return (Math.log(currentSpan / previousSpan.toDouble()) / Math.log(
            1.55)).toFloat()
    }

    companion object {

    }
}
