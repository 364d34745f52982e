/*
 * Adapts a Google Maps `GoogleMap` to the app's `MapView` interface, turning its callbacks into
 * RxJava streams and its circles, polylines and markers into presenters kept in one list. Raw
 * camera moves become `Moved` positions, each camera-idle event adds a `Current` position, and the
 * merged stream is replayed to late subscribers. Camera requests from `moveCamera` wait in a
 * unicast queue that is drained on the main thread once the map has loaded or first gone idle.
 * Element lists are applied by a diff adapter that creates, rebinds or unbinds presenters in
 * place. Insets drive both the map padding and the zoom-limit math used when fitting bounds.
 */
package map.google

import android.content.Context
import app.map.CircleMapElement
import app.map.ElementChange
import app.map.GeoCalculator
import app.map.LocationProvider
import app.map.MapElement
import app.map.ElementHolder
import app.map.VisibleRegionProvider
import app.map.MapSettings
import app.map.MapUpdate
import app.map.MapView
import app.map.MarkerIconCache
import app.map.MarkerMapElement
import app.map.PolylineLayer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import geo.map.CameraPosition2
import geo.map.CameraUpdate
import geo.map.Insets
import geo.map.LatLng2
import geo.map.LatLngBounds2
import android.graphics.Point
import android.view.View
import geo.map.Zoom
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.Subject
import io.reactivex.subjects.UnicastSubject
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow

class GoogleDisplayMap(
   mapView: View,
   context: Context,
   map: GoogleMap,
   markerFactory: MarkerIconCache
) : MapView {

   private val mapView = mapView
   private val context = context
   private val map = map
   private val markerFactory = markerFactory

   /**
    * Holds one presenter per shown element, in diff order; `onChange` replaces entries by index,
    * so its order must match the list passed to the diff base.
    */
   private val elements: MutableList<ElementHolder<out MapElement>> = mutableListOf()
   /**
    * Holds the idle listener of the latest animated move; `isMoving` reads it, and null counts as
    * not moving.
    */
   private var activeCallback: CameraIdleListener? = null

   /**
    * Starts at `Insets.ZERO`, so `computeDiff` can read `value!!` before any `setInsets` call.
    */
   private val mapInsetsSubject = BehaviorSubject.createDefault(Insets.ZERO)

   val insets: Observable<Insets> =
      mapInsetsSubject.distinctUntilChanged()

   /**
    * Kotlin runs initializers in declaration order, so `insets` is already assigned here; padding
    * then follows each distinct inset value, beginning with `ZERO`.
    */
   init {
      insets.subscribe { map.setPadding(it.left, it.top, it.right, it.bottom) }
   }

   /**
    * A `UnicastSubject` buffers requests until its one subscriber in the second init block
    * attaches, so moves requested before the map is ready are held rather than lost.
    */
   private val moveCameraQueue: Subject<Pair<CompletableEmitter, CameraUpdate>> = UnicastSubject.create()

   // The id tags the teardown messages each listener posts to the view's handler.
   val mapLoaded: Observable<Unit> = createCallbackListener(mapView, 1) {
      // A null function clears the Google listener; a non-null one is wrapped so each camera-idle
      // event calls it.
      map.setOnCameraIdleListener(it?.let { f -> GoogleMap.OnCameraIdleListener { f() } })
   }

   /**
    * Shared so a single camera listener feeds both `combinedCamera` and `markerPoints`.
    */
   private val cameraPositionRaw = CameraPositionObservable(map).share()
   private val uiSettings = UiSettingsAdapter(map)

   /**
    * `scan` carries the previous flag into idle positions. For example, `Moved(animated=true)`
    * followed by an idle `Current` yields a `Current` with `animated=true`, even if `isMoving()`
    * already returns false. `replay(1)` with `refCount` gives new subscribers the last position
    * while any subscriber remains.
    */
   private val combinedCamera: Observable<CameraPosition2> =
      cameraPositionRaw.distinctUntilChanged()
         .map<CameraPosition2> {
            CameraPosition2.Moved(
               target = it.target.toLatLng2(),
               zoom = it.zoom,
               tilt = it.tilt,
               bearing = it.bearing,
               animated = isMoving()
            )
         }
         .mergeWith(
            mapLoaded.map {
               // Reads the live camera when each idle event fires, not when the stream was built.
               currentPosition
            }
         )
         .scan { t1, t2 -> if (t2 is CameraPosition2.Current) t2.withAnimated(t1.animated) else t2 }
         .distinctUntilChanged()
         .replay(1)
         .refCount()

   /**
    * Passes only the positions produced by the idle branch of the merge.
    */
   val cameraChanges: Observable<CameraPosition2> =
      combinedCamera
         .filter { it is CameraPosition2.Current }

   val cameraPosition: Observable<CameraPosition2> =
      combinedCamera

   /**
    * Takes a snapshot of the projection at the moment each position arrives.
    */
   val projections: Observable<VisibleRegionProvider> = cameraPosition.map<VisibleRegionProvider> {
      GoogleVisibleRegionProvider(map.projection)
   }

   /**
    * `cache()` registers the loaded callback once and replays completion to every later
    * subscriber. Disposing the source clears the callback.
    */
   val mapReady: Completable = Completable.create { emitter ->
      map.setOnMapLoadedCallback { emitter.onComplete() }
      emitter.setDisposable(Disposables.fromAction { map.setOnMapLoadedCallback(null) })
   }
      .observeOn(AndroidSchedulers.mainThread())
      .cache()


   /**
    * `share()` keeps one Google listener for all subscribers.
    */
   private val mapClicks =
      createClickCallback { map.setOnMapClickListener(it?.let { f -> GoogleMap.OnMapClickListener { f(it) } }) }
   private val mapLongClicks = createClickCallback {
      map.setOnMapLongClickListener(it?.let { f -> GoogleMap.OnMapLongClickListener { f(it) } })
   }

   /**
    * The cast relies on `createMarker` storing the element as each marker's tag.
    */
   val markerClicks: Observable<MarkerMapElement> = createCallbackValueListener<Marker>(mapView, 5) { listener ->
      map.setOnMarkerClickListener(listener?.let { onClick ->
         GoogleMap.OnMarkerClickListener {
            onClick(it)
            // Returning true consumes the click, so Google's default marker behaviour (centering
            // the camera and opening an info window) does not run.
            true
         }
      })
   }
      .map { it.tag as MarkerMapElement }
      .share()

   private val markerDrags: Observable<ElementChange> = createCallbackValueListener<ElementChange>(mapView, 3) { listener ->
      map.setOnMarkerDragListener(listener?.let { onEvent ->
         object : GoogleMap.OnMarkerDragListener {
            // Each drag callback reads the element from the marker's tag and pairs it with the
            // marker's current position.
            private fun emit(marker: Marker, create: (MarkerMapElement, LatLng2) -> ElementChange) {
               val element = marker.tag as MarkerMapElement
               onEvent(create(element, marker.position.toLatLng2()))
            }

            override fun onMarkerDragStart(marker: Marker) = emit(marker) { m, p -> ElementChange.Added(m, p) }

            override fun onMarkerDrag(marker: Marker) = emit(marker) { m, p -> ElementChange.Moved(m, p) }

            override fun onMarkerDragEnd(marker: Marker) = emit(marker) { m, p -> ElementChange.Removed(m, p) }
         }
      })
   }


   private val markerPoints: Observable<Point> = cameraPositionRaw
      .map { map.projection.toScreenLocation(it.target) }
      .map { Point(it.x, it.y) }


   /**
    * `mapReady` completes without emitting, so `concatWith` appends a `Unit` that lets it compete
    * in `amb`. Whichever comes first, map load or the first camera idle, starts delivery. Updates
    * are observed on the main thread because `GoogleMap` must be driven from it.
    */
   init {
      CompositeDisposable().apply {
         moveCameraQueue.delaySubscription(
            Observable.amb(
               listOf(
                  mapReady.toObservable<Unit>().concatWith(Observable.just(Unit)),
                  mapLoaded
               )
            )
         )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (emitter, update) -> moveCameraInternal(emitter, update) }
            .addTo(this)

      }
   }

   /**
    * Stroke width is given in dp and scaled by density; width 2 at density 3 gives 6 px. The new
    * presenter is bound to the element right away.
    */
   private fun createCircle(e: CircleMapElement): CirclePresenter {
      val res = context.resources

      return map.addCircle(
         CircleOptions()
            .center(e.center.toGoogleLatLng())
            .radius(e.radiusMeters)
            .strokeColor(e.style.strokeColor)
            .strokeWidth(e.style.strokeWidth * res.displayMetrics.density)
            .strokePattern(e.style.strokeStyle.toPatternItems())
      ).let { c -> CirclePresenter(res, c, e).apply { bind(e) } }
   }

   /**
    * Used for both plain and long clicks; points are converted to `LatLng2` and the stream is
    * shared.
    */
   private fun createClickCallback(setListener: (((LatLng) -> Unit)?) -> Unit): Observable<LatLng2> =
      createCallbackValueListener(mapView, 4, setListener)
         .map { it.toLatLng2() }
         .share()

   /**
    * Widths are scaled by density as in `createCircle`. The z-index and geodesic flag come
    * straight from the layer.
    */
   private fun createPolyline(e: PolylineLayer): PolylinePresenter {

      val res = context.resources
      return map.addPolyline(
         PolylineOptions()
            .addAll(e.points.map { it.toGoogleLatLng() })
            .color(e.style.strokeColor)
            .width((e.style.strokeWidth * res.displayMetrics.density))
            .pattern(e.style.strokeStyle.toPatternItems())
            .zIndex((e.zIndex))
            .geodesic(e.geodesic)
      ).let { line ->
         PolylinePresenter(res, line, e)
      }
   }

   /**
    * Receives index-based change callbacks from `MarkerListDiffBase` and keeps `elements` in step
    * with them.
    */
   inner class MapObjectDiffAdapter(new: List<MapElement>) :
         MapView.MarkerListDiffBase(
      elements,
      new
   ) {

      override fun onChange(i: Int, payload: Any?) {
         (payload as? MapElement)?.let {
            val existing = elements[i]

            // When the element's type changes (for example a circle becoming a marker at the same
            // index), the old presenter is unbound and a new one is created. Otherwise the
            // existing presenter is rebound with the new data.
            if (it::class.java != existing.element::class.java) {
               existing.unbind()
               elements[i] = createMapObject(it)

            } else {

               when (existing) {
                  is CirclePresenter ->
                     (payload as CircleMapElement).let(existing::bind)

                  is PolylinePresenter ->
                     (payload as PolylineLayer).let(existing::bind)

                  is MarkerPresenter ->
                     (payload as MarkerMapElement).let(existing::bind)

                  else -> error("${existing::class.java} is not handled in onChange")
               }
            }

         } ?: error(
            "payload invalid $payload"
         )
      }


      /**
       * Unbinding removes the element's presence from the map; the base class handles the list
       * entry itself.
       */
      override fun onRemoved(item: ElementHolder<out MapElement>) {
         item.unbind()
      }

      override fun onAdded(item: MapElement): ElementHolder<out MapElement> {
         return createMapObject(item)
      }

   }

   /**
    * Only these three element types are supported; any other type throws, and `setMapStyle` wraps
    * the error.
    */
   private fun createMapObject(element: MapElement): ElementHolder<out MapElement> {
      return when (element) {
         is CircleMapElement -> createCircle(element)
         is PolylineLayer -> createPolyline(element)
         is MarkerMapElement -> createMarker(element)
         else -> error("${element::class.java} is not handled in createMapObject")
      }
   }

   /**
    * The anchor centres the icon horizontally and takes its vertical anchor from the icon scale.
    */
   private fun createMarker(e: MarkerMapElement): MarkerPresenter {
      val m = map.addMarker(
         MarkerOptions()
            .position(e.position.toGoogleLatLng())
            .draggable(e.draggable)
            .anchor((0.5f), e.icon.scale)
            .rotation(e.rotation)
            .flat(e.flat)
            .alpha(e.alpha)
      )
      // The tag lets the click and drag listeners map a Google marker back to its element.
      m.tag = e
      return MarkerPresenter(m, e, markerFactory)
   }

   /**
    * Reads the current projection, so the result reflects the camera and padding at the moment of
    * the call.
    */
   fun visibleBounds(): LatLngBounds2 = map.projection.visibleRegion.latLngBounds.toLatLngBounds2()

   // Widens the bounds so that fitting them does not zoom in past the requested level.
   private fun computeDiff(update: CameraUpdate.Bounds): LatLngBounds2 {
      // Bounds without an in-range zoom limit are returned unchanged.
      val zoom = update.zoom
      if (zoom !is Zoom.InRange) {
         return update.latLngBounds
      }
      var bounds = update.latLngBounds
      // Example: a view 1080 px wide with padding 40 and no side insets leaves 1000 px.
      val width = mapView.width - update.padding * 2
      val insets = mapInsetsSubject.value!!
      val availableWidth = width - (insets.left + insets.right)
      val center = bounds.center()

      // 156543.03392 m/px is the ground resolution at zoom level 0 on the equator
      val minWidthMeters = 156543.03392 / mapView.resources.displayMetrics.density *
            cos(center.latitude * PI / 180) / 2.0.pow(zoom.max.toDouble()) * availableWidth

      val southWest = LatLng2(bounds.minLat, bounds.minLong)
      val northEast = LatLng2(bounds.maxLat, bounds.maxLong)
      // Worked example: density 2, latitude 0, max zoom 15, width 1000 px gives
      // 156543.03/2/32768×1000 ≈ 2389 m. If the south-west to north-east distance, scaled by 1000
      // to compare in meters, is shorter, points about 1194 m east and west of the centre are
      // added.
      if (minWidthMeters > GeoCalculator.INSTANCE.distanceBetween(southWest, northEast) * 1000) {
         val halfWidth = minWidthMeters / 2
         bounds = LatLngBounds2.BoundsBuilder()
            .include(southWest)
            .include(northEast)
            .include(GeoCalculator.INSTANCE.destinationPoint(center, halfWidth, 90.0))
            .include(GeoCalculator.INSTANCE.destinationPoint(center, halfWidth, 270.0))
            .build()
      }
      return bounds
   }

   /**
    * Every path ends the emitter, either directly or through the idle callback, which matters
    * because later queued requests depend on it.
    */
   private fun moveCameraInternal(completable: CompletableEmitter, it: CameraUpdate) {
      val update =
         when (it) {
            is CameraUpdate.Position ->
               CameraUpdateFactory.newLatLngZoom(
                  it.latLng.toGoogleLatLng(),
                  it.zoom.clamp(map.cameraPosition.zoom)
               )
            is CameraUpdate.Bounds -> {

               val diff: LatLngBounds2 = computeDiff(it)

               CameraUpdateFactory.newLatLngBounds(
                  diff.toGoogleBounds(),
                  it.padding
               )
            }
            is CameraUpdate.Stop -> {
               // Stop halts any running animation, then the request completes.
               map.stopAnimation()
               completable.onComplete()
               return
            }
         }

      // Stopping first cancels any running animation and its callback, and `activeCallback` is
      // then replaced so `isMoving` follows the new animation.
      if (it.animate) {
         map.stopAnimation()

         val callback = CameraIdleListener(completable)
         activeCallback = callback
         map.animateCamera(
            update,
            callback
         )
      } else {
         // Instant moves complete immediately after the camera is set.
         map.moveCamera(update)
         completable.onComplete()
      }
   }

   private fun isMoving(): Boolean {
      // True only while a callback exists and reports itself not cancelled.
      return !(activeCallback?.isCancelled() ?: true)
   }

   override fun getCurrentLocation(): CameraPosition2 = currentPosition

   /**
    * Recomputed from the live map on every read.
    */
   private val currentPosition: CameraPosition2.Current
      get() = map.cameraPosition.let {
         CameraPosition2.Current(
            target = it.target.toLatLng2(),
            zoom = it.zoom,
            tilt = it.tilt,
            bearing = it.bearing,
            animated = isMoving()
         )
      }

   /**
    * `subscribeWith` subscribes at once, so the request is queued when `moveCamera` is called, not
    * when the caller subscribes. The `CompletableSubject` replays the outcome to any later
    * subscriber.
    */
   override fun moveCamera(position: CameraUpdate): Completable {
      return Completable.create { emitter ->
         moveCameraQueue.onNext(emitter to position)
      }
         .subscribeWith(CompletableSubject.create())
   }

   /**
    * Null detaches the map's location source. Otherwise the provider's activate and deactivate
    * calls are forwarded, and each location it reports is pushed to Google's listener.
    */
   override fun setLocationSource(source: LocationProvider?) {
      if (source == null) {
         map.setLocationSource(null)
         return
      }
      map.setLocationSource(object : LocationSource {
         override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
            source.activate { location -> onLocationChangedListener.onLocationChanged(location) }
         }

         override fun deactivate() {
            source.deactivate()
         }
      })
   }

   override fun setInsets(insets: Insets) {
      mapInsetsSubject.onNext(insets)
      map.setPadding(insets.left, insets.top, insets.right, insets.bottom)

      // A `keepVisible` of `ZERO` is treated as unset. A point outside the visible bounds makes
      // the camera fit the bounds extended to include it.
      insets.keepVisible?.takeIf { it != LatLng2.ZERO }?.let { latLng ->
         val bounds = visibleBounds()

         if (!bounds.contains(latLng)) {
            moveCamera(
               CameraUpdate.Bounds(
                  bounds.extend(latLng)
               )
            )
         }
      }
   }

   /**
    * Any failure during the diff is rethrown with the uids of the new elements, to identify the
    * update that failed.
    */
   override fun setMapStyle(mapUpdates: MapUpdate) {
      try {
         mapUpdates.dispatchUpdates(MapObjectDiffAdapter(mapUpdates.newElements))
      } catch (e: Exception) {
         throw IllegalStateException(
            "Failed update for " + mapUpdates.newElements.map { it.uid }
               .joinToString(),
            e
         )
      }
   }

   override fun setMyLocationEnabled(b: Boolean) {
      map.isMyLocationEnabled = b
   }
   override fun setBuildingsEnabled(b: Boolean) = map.setBuildingsEnabled(b)
   override fun setMaxZoom(zoom: Float) = map.setMaxZoomPreference(zoom)
   override fun getSettings(): MapSettings = uiSettings

   override fun observeMarkerClicks(): Observable<MarkerMapElement> = markerClicks

   override fun observeCameraIdle(): Observable<CameraPosition2> = cameraChanges

   override fun observeInsets(): Observable<Insets> = insets

   override fun observeCameraPositions(): Observable<CameraPosition2> = cameraPosition

   override fun observeVisibleRegions(): Observable<VisibleRegionProvider> = projections

   override fun awaitMapReady(): Completable = mapReady

   companion object {
      private val DRAW_ORDER = intArrayOf(1, 4, 2, 3)
   }

   /**
    * The cast holds because `createMapObject` builds a presenter for the same element it is given.
    */
   override fun <T : MapElement> bindMarker(mapMarkerElement: T): ElementHolder<T> {
      @Suppress("UNCHECKED_CAST")
      return createMapObject(mapMarkerElement) as ElementHolder<T>
   }

   /**
    * `setZoomEnabled` toggles only zoom gestures, and traffic is set on the map rather than on
    * `uiSettings`.
    */
   private class UiSettingsAdapter(private val map: GoogleMap) : MapSettings {

      override fun setCompassEnabled(enabled: Boolean) = map.uiSettings.setCompassEnabled(enabled)
      override fun setZoomEnabled(enabled: Boolean) = map.uiSettings.setZoomGesturesEnabled(enabled)
      override fun setTrafficEnabled(enabled: Boolean) = map.setTrafficEnabled(enabled)
      override fun setTiltEnabled(enabled: Boolean) = map.uiSettings.setTiltGesturesEnabled(enabled)
      override fun setRotateEnabled(enabled: Boolean) {
         map.uiSettings.setRotateGesturesEnabled(enabled)
      }
   }
}

/**
 * The listener type is erased to `Any?` so that `ViewEventObservable` can serve every value type;
 * `what` is the view-handler id noted above.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> createCallbackValueListener(view: View, what: Int, setListener: (((T) -> Unit)?) -> Unit): Observable<T> =
   Observable.create(ViewEventObservable<T>(view, what, setListener as Function1<Any?, Any?>) as io.reactivex.ObservableOnSubscribe<T>)

/**
 * Adapts a no-argument callback by emitting `Unit` for each call.
 */
private fun createCallbackListener(view: View, what: Int, setListener: ((() -> Unit)?) -> Unit): Observable<Unit> =
   createCallbackValueListener<Unit>(view, what) { listener -> setListener(listener?.let { f -> { f(Unit) } }) }

/**
 * These extensions delegate to `MapConversionsKt` to convert between Google and local geometry and
 * line styles.
 */
private fun LatLng.toLatLng2(): LatLng2 = MapConversionsKt.toLocalLatLng(this)

private fun LatLng2.toGoogleLatLng(): LatLng = MapConversionsKt.toGoogleLatLng(this)

private fun LatLngBounds2.toGoogleBounds() = MapConversionsKt.toGoogleBounds(this)

private fun com.google.android.gms.maps.model.LatLngBounds.toLatLngBounds2(): LatLngBounds2 = MapConversionsKt.toLocalBounds(this)

private fun app.map.LineStyle.toPatternItems() = MapConversionsKt.dashPattern(this)
