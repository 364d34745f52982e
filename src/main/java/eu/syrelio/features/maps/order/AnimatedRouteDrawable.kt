/*
 * Draws a route polyline as layered strokes and, while started, animates a brighter piece that
 * grows along the route and then slides off its end. setProjection must be called before
 * setRoutePoints or rebuildPath, which project the points to screen coordinates, clip each segment
 * to the drawable's bounds and build path. A self-scheduled Runnable rebuilds animatedPath from
 * path on each frame through measureLength and copyPathSegment. draw strokes path, and also
 * animatedPath while running. A new projection or new bounds take effect only after rebuildPath.
 */
package eu.syrelio.features.maps.order

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.core.content.ContextCompat
import at.austrosoft.t4me.Holl_Inge.R
import geo.map.LatLng2
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.sqrt

class AnimatedRouteDrawable(context: Context): Drawable(), Animatable {

    private var routePoints: List<LatLng2>? = null
    private var projection: VisibleRegionProjector? = null

    private var totalLength = 0.0

    /**
     * Interleaved x,y screen coordinates, two floats per route point; reallocated only when the
     * point count changes.
     */
    private var screenPoints = FloatArray(0)
    /**
     * Holds the current segment as x0,y0,x1,y1; the end point of one segment is shifted into the
     * start slots for the next one.
     */
    private val segmentPoints = FloatArray(4)
    private val clippedSegment = FloatArray(4)

    private val clipper = LineClipper()
    private val path = Path()

    private val backgroundCenterColor = ContextCompat.getColor(context, R.color.route_background_center)

    private val backgroundColor = ContextCompat.getColor(context, R.color.route_background)
    private val highlightColor = ContextCompat.getColor(context, R.color.route_background_center_highlight)

    private val backgroundWidth: Float = context.resources.getDimension(R.dimen.route_width_background)
    private val centerWidth: Float = context.resources.getDimension(R.dimen.route_width_background_center)

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true

        strokeWidth = context.resources.displayMetrics.density * 2.5f
    }

    private val animatedPath = Path()
    private val pathMeasure = PathMeasure()

    /**
     * Start of the current growth cycle in uptime millis; during the pause between cycles it lies
     * in the future.
     */
    private var startTimeMillis = 0L
    private val growDuration = TimeUnit.SECONDS.toMillis(3)
    private val repeatDelay = TimeUnit.SECONDS.toMillis(5)

    private var running = false

    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()

    private val animator = object : Runnable {
        override fun run() {
            // Negative while waiting out the repeatDelay pause.
            val time = now() - startTimeMillis

            animatedPath.rewind()
            // After a 3 s growth cycle, the next one is set to begin 5 s from now and the runnable
            // wakes exactly then; animatedPath stays empty, so nothing is highlighted during the
            // pause.
            if (time > growDuration) {
                startTimeMillis = now() + repeatDelay

                scheduleSelf(this, startTimeMillis)

                return
            }
            // Woken before the cycle start, for example by setRoutePoints during the pause: wait
            // again until then.
            if (time < 0L) {
                scheduleSelf(this, startTimeMillis)
                return
            }

            val fraction = time.toFloat() / growDuration
            val interpolation = interpolator.getInterpolation(fraction)
            val length = measureLength()

            // first half grows the visible part, second half moves its start to the end
            var start = 0f
            var end = length
            // For a 300 px route, interpolation 0.25 gives 0..150 and interpolation 0.75 gives
            // 150..300, so the piece's tail reaches the end when the cycle ends.
            if (interpolation < 0.5f) {
                end *= interpolation * 2
            } else {
                start = 2 * (interpolation - .5f) * length
            }

            copyPathSegment(start, end)

            // Frames repeat a fixed 0x10 ms apart until the cycle ends.
            scheduleSelf(this, now() + 0x10)
            invalidateSelf()
        }
    }

    /**
     * Copies the distance range start..stop, counted along all contours of path in order, into
     * animatedPath. For each contour both bounds are reduced by its length, and a contour
     * contributes only once start has dropped below zero. With two 100 px contours and 50..150,
     * the first yields 50..100; the second gets start -50 and stop 50, which PathMeasure clamps to
     * 0..50.
     */
    private fun copyPathSegment(start: Float, stop: Float) {
        var mutStart = start
        var mutStop = stop

        pathMeasure.setPath(path, false)
        var hasNext = true

        while (hasNext && mutStop > 0f) {
            val length = pathMeasure.length

            val segmentStart = min(mutStart, length)
            val dlta = min(mutStop, length)

            mutStop -= dlta
            mutStart -= dlta

            if (mutStart < 0f) {
                pathMeasure.getSegment(segmentStart, dlta, animatedPath, true)
                animatedPath.rLineTo(0.0f, 0.0f)
            }

            hasNext = pathMeasure.nextContour()
        }
    }

    /**
     * PathMeasure reports one contour at a time, so the lengths of all contours are summed.
     */
    private fun measureLength(): Float {

        var result = 0f

        pathMeasure.setPath(path, false)
        result += pathMeasure.length

        while (pathMeasure.nextContour()) {
            result += pathMeasure.length
        }

        return result
    }

    /**
     * While running, the whole route gets a wide background stroke and a narrower highlight
     * stroke, with animatedPath on top in the center color; otherwise only the first two layers
     * are drawn. This always overwrites the stroke width set in paint's initializer.
     */
    override fun draw(canvas: Canvas) {
        if (running) {
            paint.color = backgroundColor
            paint.strokeWidth = backgroundWidth

            canvas.drawPath(path, paint)

            paint.strokeWidth = centerWidth
            paint.color = highlightColor
            canvas.drawPath(path, paint)

            paint.color = backgroundCenterColor
            canvas.drawPath(animatedPath, paint)
        } else {
            paint.color = backgroundColor
            paint.strokeWidth = backgroundWidth
            canvas.drawPath(path, paint)

            paint.color = highlightColor
            paint.strokeWidth = centerWidth
            canvas.drawPath(path, paint)
        }
    }

    /**
     * Keeps points for rebuildPath and rebuilds path for the current projection and bounds,
     * cancelling any pending frame first. Null or empty points clear the drawing. With no
     * projection the paths stay empty and no redraw is requested.
     */
    fun setRoutePoints(points: List<LatLng2>?) {
        routePoints = points

        path.rewind()
        animatedPath.rewind()

        unscheduleSelf(animator)
        if (points.isNullOrEmpty()) {
            invalidateSelf()
            return
        }

        val projection = projection ?: return
        if (screenPoints.size != points.size * 2) {
            screenPoints = FloatArray(points.size * 2)
        }

        run {
            var index = 0
            while (index < points.size) {
                val point = points[index]
                projection.apply {
                    // The first slot of each pair takes the longitude value and the second the
                    // latitude value, before the projection's matrix maps them.
                    screenPoints[index * 2] = normalizeY(point.lng)
                    screenPoints[index * 2 + 1] = normalizeX(point.lat)
                }
                index++
            }
        }

        projection.matrix.mapPoints(screenPoints)
        // Seeds slots 2 and 3 with the first point so that the loop shifts it into the segment
        // start.
        segmentPoints[2] = screenPoints[0]
        segmentPoints[3] = screenPoints[1]

        totalLength = 0.0

        var has = false
        for(index in 1 until points.size) {
            segmentPoints[0] = segmentPoints[2]
            segmentPoints[1] = segmentPoints[3]
            segmentPoints[2] = screenPoints[index * 2]
            segmentPoints[3] = screenPoints[index * 2 + 1]

            // Consecutive points with identical screen coordinates are skipped.
            if (segmentPoints[0] == segmentPoints[2] && segmentPoints[1] == segmentPoints[3]) {
                continue
            }

            run {
                val x = (segmentPoints[2] - segmentPoints[0]).toDouble()
                val y = (segmentPoints[3] - segmentPoints[1]).toDouble()
                // Adds the unclipped screen length, which includes parts outside bounds.
                totalLength += sqrt(x * x + y * y)
            }

            // Only segments for which clipLine returns true are added, using the coordinates it
            // left in clippedSegment.
            if (clipper.clipLine(
                    segmentPoints,
                    clippedSegment,
                    bounds
                )
            ) {
                // a new subpath starts unless the clipped segment continues from the previous point
                if (!has || clippedSegment[0] != segmentPoints[0] || clippedSegment[1] != segmentPoints[1]) {
                    path.moveTo(clippedSegment[0], clippedSegment[1])
                    has = true
                }
                path.lineTo(clippedSegment[2], clippedSegment[3])
            }
        }

        // Restarts the frame loop that was unscheduled above, so animatedPath follows the new path
        // at once.
        if (running) {
            animator.run()
        }

        invalidateSelf()
    }

    /**
     * Does nothing when already running; otherwise the first growth cycle begins immediately.
     */
    override fun start() {
        if (running) {
            return
        }

        running = true
        startTimeMillis = now()

        animator.run()
    }

    /**
     * Cancels pending frames; draw falls back to the static layers on its next call.
     */
    override fun stop() {
        running = false
        unscheduleSelf(animator)
    }

    private fun now() = SystemClock.uptimeMillis()

    /**
     * Neither alpha nor color filters are supported; calling either throws.
     */
    override fun setAlpha(alpha: Int): Nothing = throw UnsupportedOperationException()

    override fun setColorFilter(colorFilter: ColorFilter?): Nothing = throw UnsupportedOperationException()

    override fun getOpacity() = PixelFormat.TRANSPARENT

    override fun isRunning() = running

    /**
     * Only stores the projection; path changes on the next setRoutePoints or rebuildPath.
     */
    fun setProjection(projection: VisibleRegionProjector?) {
        this.projection = projection
    }

    /**
     * Reprojects the last points, for example after the projection or bounds changed.
     */
    fun rebuildPath() {
        setRoutePoints(routePoints)
    }

    companion object
}
