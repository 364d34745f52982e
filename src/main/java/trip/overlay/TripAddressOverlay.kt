/*
 * Shows a trip's start and destination on a map overlay: one card and one pin per stop, anchored
 * at the stop's coordinates, plus an animated route drawable. Setting order rebinds both cards,
 * recomputes the departure and arrival labels and fetches the route again; the route arrives on
 * the main thread, and its animation starts half a second later. The views are built on the first
 * onAttach and reused on later attaches, and bindTrip does nothing before that. While the start
 * card is attached to a window, a time-tick broadcast refreshes the time labels every minute.
 */
package trip.overlay

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.api.model.order.Address
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt
import eu.syrelio.common.extensions.CoordinateExtensionsKt
import eu.syrelio.features.maps.MapOverlayLayout
import eu.syrelio.features.maps.MapOverlayLayout.LatLngLayoutParams
import eu.syrelio.features.maps.order.AnimatedRouteDrawable
import eu.syrelio.features.maps.order.ContentLoadingFrameLayout
import eu.syrelio.features.maps.order.StopPoint
import eu.syrelio.features.maps.order.TripInfo
import geo.map.LatLng2
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import app.resource.Resource
import app.marker.animation.PointsUpdate
import util.broadcasts
import util.removeClickListener

class TripAddressOverlay : MapOverlayLayout.Adapter {

    private val minuteFormat: NumberFormat = NumberFormat.getIntegerInstance()
    private val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    var onStartClick: () -> Unit = {}
    var onDestinationClick: () -> Unit = {}
    private var timer by DisposableDelegateFactoryKt.create()
    private var fetchRoute by DisposableDelegateFactoryKt.create()
    private val handler: Handler = Handler()
    /**
     * An equal TripInfo is ignored, so reassigning the same trip neither rebinds the cards nor
     * fetches the route again.
     */
    var order: TripInfo = TripInfo.EMPTY
        set(value) {
            if (value != field) {
                field = value
                bindTrip()
            }
        }

    private lateinit var start: StartCard
    private lateinit var destination: DestinationCard

    private lateinit var startMarker: ImageView
    private lateinit var destinationMarker: ImageView
    private lateinit var routeDrawable: AnimatedRouteDrawable

    /**
     * The last route received. It is cleared on every invalidation, so points from a previous trip
     * are never reapplied.
     */
    private var route: PointsUpdate? = null
    /**
     * Kept as a single instance so that removeCallbacks can cancel a pending animation before a
     * new one is posted.
     */
    private val animateRunnable = Runnable { animateRoute() }

    private fun bindTrip() {
        // Before onAttach has run, no views exist. onAttach calls bindTrip itself, so an order set
        // earlier is applied then.
        if (!::start.isInitialized) return

        start.bind(startMarker, order.start, onStartClick)
        destination.bind(destinationMarker, order.destination, onDestinationClick)
        updateTimeLabels()
        invalidateRoute()
    }

    /**
     * A route is fetched only when both stops have an address. Errors are swallowed by
     * onErrorComplete, so a failed fetch just ends without showing a route. Otherwise the pending
     * fetch is disposed and the drawable is cleared.
     */
    private fun invalidateRoute() {
        route = null
        val order = order
        val startAddress = order.start.address
        val destinationAddress = order.destination.address
        if (startAddress != null && destinationAddress != null) {
            fetchRoute = order.route.observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribe { showRoute(it) }
        } else {
            fetchRoute.dispose()
            routeDrawable.setRoutePoints(null)
        }
    }

    private fun updateRoutePoints() {
        // A missing or empty point list returns early, leaving the drawable's current points in
        // place.
        val points = route?.points?.takeIf { it.isNotEmpty() } ?: return
        routeDrawable.setRoutePoints(points)
    }

    private fun showRoute(route: PointsUpdate) {
        this.route = route
        updateRoutePoints()
        // Restart the route animation shortly after the new points are set
        handler.removeCallbacks(animateRunnable)
        handler.postDelayed(animateRunnable, 500L)
    }

    /**
     * earliestDeparture counts minutes from now. Example: at 10:00 with earliestDeparture 15,
     * earliestArrival is 10:15. A departure of 10:05 is earlier, so 10:15 is used, and a 30-minute
     * duration gives an arrival of 10:45. A departure of 11:00 would give 11:30. Missing distance
     * data counts as 0 minutes.
     */
    private fun updateTimeLabels() {
        val earliestDeparture = order.earliestDeparture
        val departure = order.departure
        val durationMinutes = order.distanceInfo.data?.durationMinutes?.toLong() ?: 0L
        val earliestArrival = LocalDateTime.now().plusMinutes(earliestDeparture ?: 0L)
        val actualArrival = if (departure == null || departure.isBefore(earliestArrival)) {
            earliestArrival
        } else {
            departure
        }

        val arrivalTime = actualArrival.plusMinutes(durationMinutes)

        val durationLoading = order.distanceInfo is Resource.EmptyResource
        val departureAvailable = departure != null
        val duration = earliestDeparture != null || departureAvailable
        // The start card shows content when either time is known, or while distanceInfo is still
        // an EmptyResource. The empty icon appears only in that loading case. The minutes view is
        // used when only earliestDeparture is set, and the clock time when departure is set.
        val startVisible = duration || durationLoading
        start.cardEdge.setLoaded(startVisible)
        if (startVisible) {
            start.icon.visibility = if (duration) View.GONE else View.VISIBLE
            start.duration.visibility = if (duration && !departureAvailable) View.VISIBLE else View.GONE
            start.timeOfArrival.visibility = if (duration && departureAvailable) View.VISIBLE else View.GONE
            if (departureAvailable) {
                start.timeOfArrival.text = actualArrival.format(timeFormatter)
            } else {
                // Shows earliestDeparture as a whole count of minutes, not as a clock time.
                start.durationMinutes.text = minuteFormat.format(earliestDeparture ?: 0L)
            }
        }

        val arrivalAvailable = order.distanceInfo is Resource.Success
        val arrivalError = order.distanceInfo is Resource.Error
        val arrivalKnown = duration && arrivalAvailable
        // An arrival time needs a known departure or earliest departure and successful distance
        // data. While loading or after an error, the card shows the empty icon instead. The text
        // is set even when it stays hidden.
        val endVisible = arrivalKnown || durationLoading || arrivalError
        destination.cardEdge.setLoaded(endVisible)
        if (endVisible) {
            destination.icon.isGone = arrivalKnown
            destination.timeOfArrival.isVisible = arrivalKnown
            destination.timeOfArrival.text = arrivalTime.format(timeFormatter)
        }
    }

    override fun onAttach(parent: MapOverlayLayout) {
        // Views are created only once. Later attaches re-add the same instances.
        if (!::start.isInitialized) {
            start = StartCard(parent.inflate(R.layout.item_overlay_address_start))
            start.view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The tick subscription is made only for an Activity context. Otherwise the
                    // labels refresh only when the trip is rebound.
                    val activity = v.context as? Activity ?: return
                    timer = activity.broadcasts(IntentFilter(Intent.ACTION_TIME_TICK)).subscribe {
                        updateTimeLabels()
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Stops the minute ticks while the start card is off screen.
                    timer.dispose()
                }

            })

            destination = DestinationCard(parent.inflate(R.layout.item_overlay_address_destination))

            startMarker = ImageView(parent.context).apply {
                setImageResource(R.drawable.ic_pin_current_position)
            }

            destinationMarker = ImageView(parent.context).apply {
                setImageResource(R.drawable.ic_pin_destination)
            }

            routeDrawable = AnimatedRouteDrawable(parent.context)
        }

        parent.addView(start.view)
        parent.addView(destination.view)
        parent.addView(startMarker)
        parent.addView(destinationMarker)
        parent.route = routeDrawable

        // Converts 16 dp to pixels; at a density of 2.75 this gives 44 px.
        val margin = (16 * parent.resources.displayMetrics.density).toInt()
        (start.view.layoutParams as LatLngLayoutParams).offsetBottom = margin
        (destination.view.layoutParams as LatLngLayoutParams).offsetBottom = margin

        (startMarker.layoutParams as LatLngLayoutParams).isCentered = true
        (destinationMarker.layoutParams as LatLngLayoutParams).isCentered = true

        bindTrip()
    }

    /**
     * Removes the views but keeps them and the drawable, so the next onAttach can add them again.
     */
    override fun onDetach(parent: MapOverlayLayout) {
        parent.removeView(start.view)
        parent.removeView(destination.view)
        parent.removeView(startMarker)
        parent.removeView(destinationMarker)
        parent.route = null
    }

    /**
     * Because attachToRoot is false, the view is returned unattached, with layout params generated
     * by this parent. The LatLngLayoutParams casts in onAttach rely on those params.
     */
    private fun ViewGroup.inflate(layoutId: Int): View {
        return LayoutInflater.from(context)
                .inflate(layoutId, this, false)
    }

    private fun animateRoute() {
        routeDrawable.start()
    }

    /**
     * Looks up the child views that both card layouts share. Each !! makes construction fail at
     * once if the layout lacks that id.
     */
    abstract class AddressCard(val view: View) {
        private val header: TextView = view.findViewById(R.id.header)!!
        private val chevron: View = view.findViewById(R.id.chevron)!!
        val cardEdge: ContentLoadingFrameLayout = view.findViewById(R.id.card_edge)!!
        private val title: TextView = view.findViewById(R.id.title)!!
        private val subtitle: TextView = view.findViewById(R.id.subtitle)!!
        val icon: View = view.findViewById(R.id.icon_empty)!!

        /**
         * Fixed stops are collapsed: no chevron and no click listener. Other stops show the
         * chevron and call onClick when tapped.
         */
        private fun bindExpansion(collapsed: Boolean, onClick: () -> Unit) {
            chevron.isVisible = !collapsed

            if (collapsed) {
                view.removeClickListener()
            } else {
                view.setOnClickListener {
                    onClick()
                }
            }
        }

        /**
         * The title falls back to stationName when there are no short lines. For example, ["Main
         * St 1", "Vienna"] gives that title, the subtitle "Vienna" and a hidden header. ["Main St
         * 1"] shows no subtitle and keeps the header visible.
         */
        private fun bindText(shortLines: List<String>, address: Address) {
            val title = shortLines.firstOrNull() ?: address.stationName
            val subtitleLine = shortLines.getOrNull(1)
            val subtitleVisible = !subtitleLine.isNullOrBlank()
            this.title.text = title
            header.isGone = subtitleVisible
            subtitle.isVisible = subtitleVisible
            subtitle.text = subtitleLine
        }

        /**
         * Without a location, both the card and its marker are anchored at LatLng2.ZERO.
         */
        private fun applyAnchor(location: LatLng2?, marker: View) {
            val latLng = location ?: LatLng2.ZERO
            (view.layoutParams as LatLngLayoutParams).latLng = latLng
            (marker.layoutParams as LatLngLayoutParams).latLng = latLng
        }

        /**
         * The anchor is applied even for a null address. With no address or short lines, the
         * method returns before the text and click binding, so the card keeps its previous text
         * and listener.
         */
        fun bind(marker: View, selected: StopPoint, onClick: () -> Unit) {
            val address = selected.address
            applyAnchor(address?.let(CoordinateExtensionsKt::addressToCoordinates), marker)
            val shortLines = address?.shortLines ?: return
            bindText(shortLines, address)
            bindExpansion(selected is StopPoint.FixedStop, onClick)
        }

    }

    /**
     * Adds the minutes view and the time view, whose visibility updateTimeLabels switches.
     */
    class StartCard(view: View) : AddressCard(view) {

        val durationMinutes: TextView = view.findViewById(R.id.duration_minutes)!!
        private val captionMinutes: TextView = view.findViewById(R.id.caption_minutes)!!
        val duration: View = view.findViewById(R.id.duration)!!
        val timeOfArrival: TextView = view.findViewById(R.id.time_of_arrival)!!
    }

    /**
     * Adds only the arrival time view, which updateTimeLabels shows once the arrival is known.
     */
    class DestinationCard(view: View) : AddressCard(view) {

        val timeOfArrival: TextView = view.findViewById(R.id.time_of_arrival)!!
    }
}
