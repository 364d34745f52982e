/*
 * Draws start and end pins on a map, plus either a fetched route or a straight geodesic line
 * between them, and fits the camera to what is shown. setPoints pushes a triple into a subject,
 * and routes turns each new triple into a list of map elements and the bounds that cover them.
 * initialize creates the marker differ and subscribes twice to routes: once to draw the elements
 * and once to move the camera. Because routes is replayed and auto-connected, both subscribers
 * share one route lookup.
 */
package app.order.tracking

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.map.ElementStyle
import app.map.LineStyle
import app.map.MapElement
import app.map.MapView
import app.map.MarkerDiffer
import app.map.MarkerMapElement
import app.map.PolylineLayer
import app.map.SchedulerProvider
import app.maps.MapMarkers
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.features.maps.order.RouteRepository
import geo.map.CameraUpdate
import geo.map.LatLng2
import geo.map.LatLngBounds2
import geo.map.Zoom
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject

class RouteOverlayController(
    private val context: Context,
    private val routeRepository: RouteRepository,
) {

    /**
     * Assigned only in initialize. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mapAdapter: MarkerDiffer

    /**
     * Keeps the last triple, so setPoints may be called before initialize and the value is still
     * delivered once routes gets its first subscriber.
     */
    private val pointsSubject = BehaviorSubject.create<Triple<LatLng2?, LatLng2?, Boolean>>()

    /**
     * switchMap drops a pending route lookup when a new distinct triple arrives.
     * replay(1).autoConnect() connects on the first subscribe and hands the latest pair to the
     * second one.
     */
    private val routes: Observable<Pair<List<MapElement>, LatLngBounds2>> = pointsSubject.distinctUntilChanged().switchMap { (start, end, shouldShowRoute) ->
        val startMarker = start?.let { MarkerMapElement("start", it, MapMarkers.INSTANCE.greenPinMarker) }
        val endMarker = end?.let { MarkerMapElement("end", it, MapMarkers.INSTANCE.redPinMarker) }
        val otherElements: List<MapElement> = listOfNotNull(startMarker, endMarker)

        // The builder is shared by every branch. Note that startWith and onErrorReturnItem build
        // their bounds when the chain is assembled, so those bounds cover only the pins, before
        // any route point is added.
        val boundsBuilder = LatLngBounds2.BoundsBuilder()
        start?.let { boundsBuilder.include(it) }
        end?.let { boundsBuilder.include(it) }

        when {
            // Example: the flag is true, both points are set and end.lat is 48.2. This emits the
            // pins first, then the pins plus route layers once findRoute succeeds, or the pins
            // alone on error. If end.lat is exactly 0.0, only the pins are emitted.
            shouldShowRoute && start != null && end != null && end.lat != 0.0 -> {
                routeRepository.findRoute(start, end)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { update ->
                        val points = update.points
                        // The markers come first in the list, and the two route polylines follow
                        // them.
                        val layers = otherElements + buildRouteLayers(context, points)
                        points.forEach { point -> boundsBuilder.include(point) }
                        layers to boundsBuilder.build()
                    }
                    .toObservable()
                    .startWith(otherElements to boundsBuilder.build())
                    .onErrorReturnItem(otherElements to boundsBuilder.build())
            }
            start != null && end != null && end.lat != 0.0 -> // Without a route, both points are joined by a geodesic line
                Observable.just((otherElements + buildLayersFor(start, end)) to boundsBuilder.build())
            else -> Observable.just(otherElements to boundsBuilder.build())
        }
    }.replay(1).autoConnect()

    fun initialize(displayMap: Single<MapView>): Disposable = CompositeDisposable().also { disposable ->
        mapAdapter = MarkerDiffer(displayMap, SchedulerProvider())
        // Each emission replaces the differ's whole element set. The bounds are used only by the
        // camera subscription below.
        disposable += routes.subscribe { (elements, _) -> mapAdapter.setElements(elements) }
        // Converts 12 dp to pixels, for example 24 px at a density of 2.0.
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            context.resources.displayMetrics
        ).toInt()
        // Emits nothing until insets, routes and the map view have each produced a value. After
        // that, every new inset or routes emission moves the camera again without animation.
        disposable += Observables
            .combineLatest(
                displayMap.flatMapObservable { it.observeInsets() },
                routes,
                displayMap.toObservable(),
                { _, (_, bounds), view ->
                    // insets are ignored; the camera is always fitted to the bounds
                    val zoom = Zoom.InRange(12f, 16f)
                    val update = CameraUpdate.Bounds(bounds, padding, animate = false, zoom = zoom)
                    update to view
                })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (update, view) -> view.moveCamera(update) }
    }

    /**
     * Equal consecutive triples are filtered out by distinctUntilChanged, so they cause no new
     * lookup.
     */
    fun setPoints(start: LatLng2?, end: LatLng2?, shouldShowRouteBetweenPoints: Boolean) {
        pointsSubject.onNext(Triple(start, end, shouldShowRouteBetweenPoints))
    }

    /**
     * A named companion, so buildRouteLayers can be called without a controller instance.
     */
    companion object RouteLayerFactory {

        fun buildRouteLayers(
            context: Context,
            points: List<LatLng2>,
        ): List<PolylineLayer> {
            // getDimension returns pixels, and dividing by density gives the dp value, for example
            // 16 px at density 2.0 gives 8.
            val backgroundWidth = context.resources.getDimension(R.dimen.route_width_background) / context.resources.displayMetrics.density
            val backgroundCenterWidth = context.resources.getDimension(R.dimen.route_width_background_center) / context.resources.displayMetrics.density

            val backgroundStyle = ElementStyle(
                strokeColor = ContextCompat.getColor(context, R.color.route_background),
                strokeWidth = backgroundWidth,
            )

            val backgroundCenterStyle = ElementStyle(
                strokeColor = ContextCompat.getColor(context, R.color.route_background_center),
                strokeWidth = backgroundCenterWidth,
            )

            // Both layers use the same points and the id "route". The wider background sits at
            // zIndex 0.9, beneath the center line at 1.
            return listOf(
                PolylineLayer(
                    id = "route",
                    points = points.toTypedArray(),
                    style = backgroundStyle,
                    zIndex = 0.9f,
                ),
                PolylineLayer(
                    id = "route",
                    points = points.toTypedArray(),
                    style = backgroundCenterStyle,
                    zIndex = 1f,
                ),
            )
        }
    }

    /**
     * Builds a two-point geodesic line between start and end, using the same widths and colors as
     * the route.
     */
    private fun buildLayersFor(start: LatLng2, end: LatLng2): List<PolylineLayer> {
        val backgroundWidth = context.resources.getDimension(R.dimen.route_width_background) / context.resources.displayMetrics.density
        val backgroundCenterWidth = context.resources.getDimension(R.dimen.route_width_background_center) / context.resources.displayMetrics.density

        val backgroundStyle = ElementStyle(
            strokeColor = ContextCompat.getColor(context, R.color.route_background),
            strokeWidth = backgroundWidth,
        )

        // Positional arguments: color, width, then a dashed line, so only the foreground line is
        // dashed.
        val backgroundCenterStyle = ElementStyle(
            ContextCompat.getColor(context, R.color.route_background_center),
            backgroundCenterWidth,
            LineStyle.DASHED,
        )

        return listOf(
            PolylineLayer(
                id = "geodesic",
                points = arrayOf(start, end),
                style = backgroundStyle,
                zIndex = 0.9f,
                geodesic = true,
            ),
            PolylineLayer(
                id = "geodesic_foreground",
                points = arrayOf(start, end),
                style = backgroundCenterStyle,
                zIndex = 1f,
                geodesic = true,
            ),
        )
    }
}
