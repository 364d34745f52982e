package eu.syrelio.features.maps.active

import camera.CameraTarget
import eu.syrelio.features.maps.MapsActivity
import geo.map.LatLngBounds2
import geo.map.Zoom

/**
 * Class for moving the camera to the given bounds.
 *
 * @param activity The activity whose camera is moved.
 * @param fragment The fragment to use. Needed in order to get resources.
 */
internal class CameraBoundsUpdater(
    private val activity: MapsActivity,
    private val fragment: ActiveOrderFragment
) : (LatLngBounds2) -> Unit {

    /**
     * Moves the camera to the given bounds.
     *
     * @param bounds The bounds to show.
     */
    fun updateCamera(bounds: LatLngBounds2) {
        // An empty bounds has no span to fit, so the camera centres on it with a zoom of at least
        // 16.
        val update = if (bounds.isEmpty()) {
            val min = Zoom.InRange(min = 16F)
            CameraTarget.Position(bounds.center(), min)
        } else {
            val density = fragment.resources.displayMetrics.density
            // Padding is 64 density-independent pixels; at density 2.0 that is 128 pixels.
            val padding = 64 * density
            // Zoom is capped at 18 so that tight bounds do not zoom in too far.
            CameraTarget.Bounds(bounds, padding = padding.toInt(), zoom = Zoom.InRange(max = 18F))
        }

        activity.handleTarget(update)
    }

    override fun invoke(bounds: LatLngBounds2) = updateCamera(bounds)

}
