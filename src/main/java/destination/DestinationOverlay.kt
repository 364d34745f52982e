/*
 * Draws a destination pin and an arrival-time card on a MapOverlayLayout, placing both through
 * LatLngLayoutParams taken from the current DestinationModel. addToMap builds the views once,
 * places them and adds them to the parent. removeFromMap detaches them again. setModel moves the
 * card and pin and refreshes the arrival text. Calling setModel before addToMap only stores the
 * model, because the views do not exist yet.
 */
package destination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.ResourceIds
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.features.maps.MapOverlayLayout
import eu.syrelio.features.maps.order.ContentLoadingFrameLayout
import geo.map.LatLng2
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class DestinationOverlay {

    private var rootView: View? = null
    private lateinit var marker: ImageView
    private lateinit var cardEdge: ContentLoadingFrameLayout

    private var model = DestinationModel.getDefault()
    private lateinit var timeOfArrivalView: TextView

    private fun updateTimeOfArrival() {
        // Only Time info touches the view; with Unavailable it keeps whatever visibility and text
        // it already had.
        val displayInfo = model.displayInfo as? DisplayInfo.Time ?: return
        val timeOfArrival = displayInfo.timeOfArrival
        timeOfArrivalView.visibility = if (timeOfArrival != null) View.VISIBLE else View.GONE
        timeOfArrival?.let {
            // Formats the time in the short localized style of the default locale, typically hours
            // and minutes.
            timeOfArrivalView.text = it.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        }
    }

    private fun updateCardEdge() {
        updateTimeOfArrival()
        // Marks the card as loaded on every refresh.
        cardEdge.setLoaded(true)
    }

    private fun inflateView(parent: ViewGroup): View {
        // Passing the parent without attaching lets it supply LatLngLayoutParams, which addToMap
        // and setModel cast to.
        val inflate: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_overlay_destination_time_of_arrival, parent, false)

        timeOfArrivalView = inflate.findViewById(R.id.time_of_arrival)!!
        cardEdge = inflate.findViewById(R.id.card_edge)!!
        return inflate
    }

    fun addToMap(parent: ViewGroup) {
        // Views are created only on the first call, so re-adding after removeFromMap reuses the
        // same card and pin.
        if (rootView == null) {
            rootView = inflateView(parent)
            marker = ImageView(parent.context).apply {
                setImageResource(R.drawable.ic_pin_destination)
            }
        }
        with(rootView!!) {
            val layoutParams =
                this.layoutParams as MapOverlayLayout.LatLngLayoutParams
            layoutParams.latLng = model.position
        }
        // The pin gets its LatLngLayoutParams only when the parent adds it, so it must be added
        // before the cast below.
        parent.addView(marker)
        with(marker) {
            val layoutParams =
                this.layoutParams as MapOverlayLayout.LatLngLayoutParams
            layoutParams.isCentered = true
            layoutParams.latLng = model.position
        }
        // The arrival text is filled in before the card is attached.
        updateCardEdge()
        parent.addView(rootView)
    }

    fun removeFromMap(parent: ViewGroup) {
        // Does nothing if addToMap was never called.
        rootView?.also {
            parent.removeView(it)
            parent.removeView(marker)
        }
    }

    fun setModel(model: DestinationModel) {
        // Structural data-class equality, so an equal model leaves the views untouched.
        if (model == this.model) return
        this.model = model
        rootView?.also { rootView ->
            // Without display info the overlay is parked at the zero position
            val cardEdgeVisible = model.displayInfo != DisplayInfo.Unavailable
            val position = if (cardEdgeVisible) this.model.position else LatLng2.ZERO

            val layoutParams =
                rootView.layoutParams as MapOverlayLayout.LatLngLayoutParams
            val previousPosition = layoutParams.latLng
            // Converts 16 dp to pixels, for example 32 px at a density of 2.
            layoutParams.offsetBottom = (16f * rootView.resources.displayMetrics.density).toInt()

            // Layout params are reassigned only on a real move. The pin always follows the model
            // position, even while the card is parked at zero.
            if (position != previousPosition)  {
                layoutParams.latLng = position
                rootView.layoutParams = layoutParams
                with(marker) {
                    val layoutParamsMarker = this.layoutParams as MapOverlayLayout.LatLngLayoutParams
                    layoutParamsMarker.latLng = this@DestinationOverlay.model.position
                }
            }
        }
        // Skipped until addToMap has inflated the views; addToMap then applies the current
        // model.
        if (rootView != null) updateCardEdge()
    }

}
