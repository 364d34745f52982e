/*
 * Draws an active order on the map as one long-running Completable: a car marker moved by a GPS
 * tracker, route layers between start and destination, and a destination overlay that shows the
 * arrival time. showActiveOrder binds the car marker and merges three streams. The first feeds
 * order updates to the overlay, the second feeds car positions to the tracker and the camera, and
 * the third keeps the route layers on the map. Each stream stays active until the merged
 * Completable is disposed or fails. Each teardown then unbinds what it added on the UI thread, and
 * for the overlay it restores the default state.
 */
package eu.syrelio.features.maps.active

import app.activity.BaseActivity
import app.location.LocationProvider
import app.marker.animation.GpsMarkerTracker
import app.marker.animation.PointsUpdate
import app.maps.MapMarkers
import app.order.tracking.RouteOverlayController
import camera.CameraTarget
import destination.DestinationModel
import destination.DisplayInfo
import destination.MapOverlayDelegate
import eu.syrelio.api.model.order.Order
import stations.toCoordinates
import eu.syrelio.features.maps.active.OrderArrivalTimeKt.getArrivalTime
import app.map.ElementHolder
import app.map.MapView
import app.map.MarkerIcon
import app.map.MarkerMapElement
import eu.syrelio.features.maps.MapsActivity
import eu.syrelio.features.maps.order.RouteRepository
import geo.map.LatLng2
import geo.map.LatLngBounds2
import geo.map.Zoom
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class ActiveOrderMap(
        private val location: LocationProvider,
        private val activity: BaseActivity,
        private val router: RouteRepository,
        private val mapAddressAdapter: MapOverlayDelegate
) {

    private val resources = activity.resources

    /**
     * Moves the camera through the hosting activity, which must be a MapsActivity or the cast
     * throws. With a known destination (last), it fits both points in bounds padded by 64 dp, for
     * example 128 px at density 2.0, capped at zoom 18. Without a destination it centers on next
     * at any zoom.
     */
    private fun showMapMarker(last: LatLng2?, next: LatLng2) {
        val target = if (last != null) {
            CameraTarget.Bounds(
                bounds = LatLngBounds2(next, last),
                padding = (64 * resources.displayMetrics.density).toInt(),
                zoom = Zoom.InRange(max = 18f)
            )
        } else {
            CameraTarget.Position(next, Zoom.Unrestricted)
        }
        (activity as MapsActivity).handleTarget(target)
    }

    /**
     * Unbinding is posted to the UI thread because teardown may run on whichever thread ends or
     * disposes the stream.
     */
    private fun removeMarkers(markers: List<ElementHolder<*>>) {
        activity.runOnUiThread {
            markers.forEach(ElementHolder<*>::unbind)
        }
    }

    /**
     * Pushes each order's arrival time and destination to the overlay on the main thread, using
     * LatLng2.ZERO when the order has no destination address. An error fails the emitter, and with
     * it the merged Completable. Disposing the emitter ends this subscription and resets the
     * overlay.
     */
    private fun observeOrderUpdates(
        orderUpdates: Observable<Order>,
        emitter: CompletableEmitter
    ) {
        orderUpdates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ order ->
                val eta = getArrivalTime(order)

                val model = DestinationModel(
                    displayInfo = DisplayInfo.Time(eta),
                    position = order.destinationAddress
                        ?.toCoordinates() ?: LatLng2.ZERO
                )
                mapAddressAdapter.setOverlayState(model)
            }, { error ->
                emitter.onError(error)
            })
            .apply {
                emitter.setDisposable(Disposables.fromAction {
                    disposeSubscription(this)
                })
            }
    }

    private fun disposeSubscription(it: Disposable) {
        it.dispose()
        activity.runOnUiThread {
            mapAddressAdapter.setOverlayState(DestinationModel.getDefault())
        }
    }

    /**
     * Car positions come from the device when the order sets useDevicePosition, and otherwise from
     * carPosition in the order updates. Each position moves the camera and is handed to the
     * tracker.
     */
    private fun createLocationAnimation(
        marker: ElementHolder<*>,
        order: Order,
        cabAnimator: GpsMarkerTracker,
        orderUpdates: Observable<Order>
    ): Completable {
        val useDevicePosition = order.useDevicePosition
        val stream = (if (useDevicePosition) {
            location.observeLocationsWithInterval(2)
                .map { it.toCoordinates() }
        } else {
            // A missing car position maps to null, which fails the stream
            orderUpdates.map<LatLng2> { update ->
                update.carPosition?.let { position ->
                    LatLng2(position.latitude, position.longitude)
                }
            }
        })

        return stream
            .doFinally {
                stopCabAnimation(marker, cabAnimator)
            }
            .doOnNext { location ->
                val destination = order.destinationAddress
                    ?.toCoordinates()
                showMapMarker(destination, location)
                cabAnimator.onLocationUpdate(2, location)
            }
            .doOnError {
                val destination = order.destinationAddress
                    ?.toCoordinates()
                val start = order.startAddress.toCoordinates()
                showMapMarker(destination, start)
            }
            .ignoreElements()
            .onErrorComplete()
    }

    /**
     * If the route Maybe is empty, this completes without adding anything. An error from it fails
     * the merged Completable.
     */
    private fun createRouteMapElements(
        map: MapView,
        router: Maybe<PointsUpdate>
    ): Completable {
        return router
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { route ->
                createRouteMapObjects(map, route)
            }
    }

    private fun createRouteMapObjects(
        map: MapView,
        route: PointsUpdate
    ): Completable {
        val mapElements = RouteOverlayController
            .buildRouteLayers(activity, route.points)
            .map {
                map.bindMarker(it) as ElementHolder<*>
            }

        // never() keeps the route layers on the map for as long as the subscription lives, and
        // they are removed only when it is disposed.
        return Completable
            .never()
            .doFinally {
                removeMarkers(mapElements)
            }
    }

    private fun stopCabAnimation(
        marker: ElementHolder<*>,
        cabAnimator: GpsMarkerTracker
    ) {
        activity.runOnUiThread {
            marker.unbind()
            cabAnimator.stopAnimation()
        }
    }

    /**
     * The car marker is bound as soon as this is called, not on subscription. Keeping the returned
     * Completable subscribed keeps the map state, and disposing it removes the marker, route
     * layers and overlay state together.
     */
    fun showActiveOrder(map: MapView, cabAnimator: GpsMarkerTracker, order: Order, orderUpdates: Observable<Order>): Completable {
        // If the order supplies a vehicle icon URL, the standard car marker is wrapped in a
        // UrlIcon. Otherwise the standard marker is used as is.
        val placeholder = MapMarkers.INSTANCE.carMarker
            .let { iconMarker ->
                order
                    .mapIcons
                    .vehicle
                    ?.let {
                        MarkerIcon.UrlIcon(it, iconMarker)
                    } ?: iconMarker
            }

        val marker = map.bindMarker(
                MarkerMapElement(
                        uid = "en_route_car",
                        position = LatLng2.ZERO,
                        icon = placeholder
                )
        )
        cabAnimator.attachMarker(marker)

        val mapElements = createRouteMapElements(
                map,
                router.show(order.startAddress, order.destinationAddress)
        )

        val locationUpdates = createLocationAnimation(
                marker = marker,
                order = order,
                cabAnimator = cabAnimator,
                orderUpdates = orderUpdates
        )

        val fromOrder = Completable.create { emitter ->
            observeOrderUpdates(orderUpdates, emitter)
        }

        // merge subscribes to all three streams at once. If one fails, merge errors and disposes
        // the others, which runs their cleanup.
        return Completable.merge(listOf(fromOrder, locationUpdates, mapElements))
    }

    companion object
}
