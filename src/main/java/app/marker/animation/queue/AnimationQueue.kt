/*
 * Plans the map marker's movement. Each position passed to update becomes a leg from where the
 * marker will be to the new point, and the legs go to a QueueObserver. The observer plays the legs
 * and reports its current point, rotation and pending legs. The queue itself keeps only the last
 * point and its arrival time; the observer owns the legs. PlanarPoint.zero serves as the
 * observer's marker for no known point.
 */
package app.marker.animation.queue

import android.os.SystemClock
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/** A point on the queue's plane: x is the latitude, y the longitude, in degrees. */
data class PlanarPoint(val x: Double, val y: Double) {
    companion object {
        val zero = PlanarPoint(0.0, 0.0)
    }
}

/** One leg of the marker's way: from [from] to [to] in [duration] ms, facing [bearing] degrees. */
data class QueuedAnimation(val from: PlanarPoint, val to: PlanarPoint, val duration: Int, val bearing: Double) {
    companion object {
        val default = QueuedAnimation(PlanarPoint.zero, PlanarPoint.zero, 0, 0.0)
    }
}

/** The player of the queued legs: it is told the new list and reports the marker's state. */
interface QueueObserver {
    /** The list replaces the pending legs and the current leg is cut short. */
    fun restart(animations: List<QueuedAnimation>)

    /** The list replaces the pending legs; the current leg plays on. */
    fun update(animations: List<QueuedAnimation>)

    val animations: List<QueuedAnimation>
    val rotation: Double
    val currentPoint: PlanarPoint
}

/**
 * Turns position updates into legs that take as long as the time between two updates, so the
 * marker moves on steadily and reaches each position about when the next one arrives. When the
 * pending legs fall behind by more than [MAX_LAG_MS], the queue starts over from the marker's
 * current point; after [pause] the next position starts a new track.
 */
class AnimationQueue(private val observer: QueueObserver) {
    private var lastPoint: PlanarPoint? = null
    private var lastTime = 0L

    fun update(point: PlanarPoint) {
        val now = SystemClock.elapsedRealtime()
        val previous = lastPoint
        lastPoint = point
        // The leg lasts as long as the gap since the previous update, clamped to 300..5000 ms. For
        // example, updates 2 s apart give a 2000 ms leg and updates 100 ms apart give 300 ms. On
        // the very first call lastTime is 0, so the gap clamps to 5000.
        val interval = (now - lastTime).coerceIn(MIN_DURATION_MS, MAX_DURATION_MS).toInt()
        lastTime = now
        // First point of a track: the marker either stays where it is or glides from its current
        // point.
        if (previous == null) {
            val current = observer.currentPoint
            // With no drawn position (zero), or with the marker already at the point, the pending
            // legs are cleared and no new leg is added.
            if (current == PlanarPoint.zero || current == point) {
                observer.restart(emptyList())
            } else {
                observer.restart(listOf(leg(current, point, interval)))
            }
            return
        }
        // An unchanged position adds no leg, but its time has already become lastTime.
        if (previous == point) return
        val pending = observer.animations
        // The new leg starts where the last pending leg ends, so legs chain; with none pending, it
        // starts at the marker.
        val from = pending.lastOrNull()?.to ?: observer.currentPoint
        val lag = pending.sumOf { it.duration }
        // For example, three pending legs of 4000 ms sum to 12000 > 10000, so the queue restarts
        // instead of falling further behind.
        if (lag > MAX_LAG_MS || from == PlanarPoint.zero) {
            // Restarts from the marker's current point, or from the previous update when the
            // marker has no known point.
            observer.restart(listOf(leg(observer.currentPoint.takeIf { it != PlanarPoint.zero } ?: previous, point, interval)))
        } else {
            observer.update(pending + leg(from, point, interval))
        }
    }

    fun pause() {
        lastPoint = null
    }

    private fun leg(from: PlanarPoint, to: PlanarPoint, duration: Int): QueuedAnimation {
        // A zero-length leg keeps the current rotation, since such a leg has no direction of its
        // own.
        val bearing = if (from == to) observer.rotation else bearing(from, to)
        return QueuedAnimation(from, to, duration, bearing)
    }

    /**
     * Initial great-circle bearing from from to to, in degrees clockwise from north. Adding 360
     * before the modulo maps it into 0..360; for example, due east along the equator gives 90.
     */
    private fun bearing(from: PlanarPoint, to: PlanarPoint): Double {
        val lat1 = Math.toRadians(from.x)
        val lat2 = Math.toRadians(to.x)
        val dLng = Math.toRadians(to.y - from.y)
        val y = sin(dLng) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng)
        return (Math.toDegrees(atan2(y, x)) + 360.0) % 360.0
    }

    private companion object {
        const val MIN_DURATION_MS = 300L
        const val MAX_DURATION_MS = 5_000L
        const val MAX_LAG_MS = 10_000
    }
}
