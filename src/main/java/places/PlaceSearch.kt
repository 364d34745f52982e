/*
 * Wraps the Places SDK client for address search: autocomplete queries yield predictions, and a
 * chosen prediction is fetched and turned into an Address. The autocomplete requests and the place
 * fetch that follows share one session token, which is replaced only after a fetch succeeds. A
 * request counter grows with each autocomplete call and is reported and reset when a selection is
 * made or cancelled. SDK Tasks are bridged to RxJava Maybes, and a locality selection takes an
 * extra reverse-geocoding step with nearby fallback points.
 */
package places

import app.analytics.Analytics
import app.analytics.AnalyticsCategory

import android.content.Context
import android.os.Bundle
import android.text.style.CharacterStyle

import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient

import eu.syrelio.api.model.order.Address

import geo.map.LatLng2

import app.geocode.CachedGeocoder

import io.reactivex.Maybe
import io.reactivex.Observable

import kotlin.math.sqrt

import logging.Logger

import app.map.GeoCalculator

internal class PlaceSearch(
    private val placesClient: PlacesClient,
    private val geoCodingService: CachedGeocoder
) {
    companion object {
        /**
         * Only these fields are requested in the place fetch, so fromPlace can rely on nothing
         * else being filled in.
         */
        private val placeFields = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.LAT_LNG,
            Place.Field.TYPES,
            Place.Field.ADDRESS_COMPONENTS
        )

        fun fromPlace(place: Place): Address {
            // A place with no types list counts as not a street address.
            val isAddress = place.types?.contains(Place.Type.STREET_ADDRESS) ?: false
            // The name becomes the label and POI name only for non-street-address places, such as
            // a shop; for a street address both stay null.
            val title = if (!isAddress) place.name else null
            val location = place.latLng

            var street: String? = null
            var houseNumber: String? = null
            var city: String? = null
            var zip: String? = null
            var country: String? = null
            var countryCode: String? = null

            // Each component fills at most one field, since the first matching branch wins; if two
            // components share a type, the later one overwrites the earlier.
            for (component in place.addressComponents?.asList() ?: emptyList()) {
                val types = component.types
                when {
                    types.contains("street_number") -> {
                        houseNumber = component.name
                    }
                    types.contains("route") -> {
                        street = component.name
                    }
                    types.contains("postal_code") -> {
                        zip = component.name
                    }
                    types.contains("locality") -> {
                        city = component.name
                    }
                    types.contains("country") -> {
                        country = component.name
                        // The country keeps both forms: the long name and the short name from the
                        // same component.
                        countryCode = component.shortName
                    }
                }
            }

            // Arguments are positional up to placeId, so their order must match the Address
            // constructor; a place with no coordinates gets 0.0 for both latitude and longitude.
            return Address(
                houseNumber,
                city,
                city,
                zip,
                country,
                countryCode,
                street,
                null,
                null,
                null,
                placeId = place.id,
                label = title,
                null,
                latitude = location?.latitude ?: 0.0,
                longitude = location?.longitude ?: 0.0,
                poiName = title
            )
        }
    }

    class Factory {
        fun create(
            context: Context,
            mapsKey: String,
            geoCodingService: CachedGeocoder
        ): PlaceSearch {
            // The SDK is initialized with the key before a client is created from the same
            // context.
            Places.initialize(context, mapsKey)
            val placesClient = Places.createClient(context)
            return PlaceSearch(placesClient, geoCodingService)
        }
    }

    class Prediction(
        val prediction: AutocompletePrediction
    ) : TextProvider<Place.Type> {
        override fun primaryText(style: CharacterStyle?): CharSequence =
            prediction.getPrimaryText(style)
        override fun secondaryText(style: CharacterStyle?): CharSequence =
            prediction.getSecondaryText(style)
        val placeId: String
            get() = prediction.placeId
        /**
         * Only the first listed type is kept, and it is null when the prediction has no types.
         */
        private val placeType = prediction.placeTypes.firstOrNull()
        /**
         * Predictions typed as a route are reported as not visible.
         */
        override fun isVisible(): Boolean = !prediction.placeTypes.contains(Place.Type.ROUTE)
        val selection: Place.Type?
            get() = placeType
    }

    private var sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
    /**
     * Counts autocomplete requests in the current session, e.g. three searches before a pick give
     * 3 in the selection event; trackValidSelection and trackCancelledSelection reset it to 0.
     */
    var requestNumber = 0
        private set

    private fun createBounds(position: LatLng2): RectangularBounds? {
        if (position === LatLng2.ZERO) {
            return null
        }
        // Stepping this far at bearings 225 and 45 puts each corner 25,000 units south-west and
        // north-east of the position along both axes, giving a square 50,000 units on a side
        // centred on it.
        val boundingSquareLength = sqrt(2.0) * 25_000
        val southwest = LocationUtilsKt.toLatLng(GeoCalculator.INSTANCE.destinationPoint(position, boundingSquareLength, 225.0))
        val northeast = LocationUtilsKt.toLatLng(GeoCalculator.INSTANCE.destinationPoint(position, boundingSquareLength, 45.0))
        return RectangularBounds.newInstance(southwest, northeast)
    }

    private fun trackAutocompleteRequest(query: String) {
        Analytics.trackEventWithParams(AnalyticsCategory.ADDRESS_OPERATIONS, "AUTOCOMPLETE_REQUEST", "", fun Bundle.() {
            putString("session_id", sessionToken.toString())
            // The counter is bumped inside the bundle builder, so it grows only as part of sending
            // this event.
            requestNumber += 1
            putInt("request_number", requestNumber)
            putString("query", query.take(100))
        })
    }

    private fun trackValidSelection() {
        Analytics.trackEvent(AnalyticsCategory.ADDRESS_OPERATIONS, "VALID_ADDRESS_SELECTED")
        Analytics.trackEventWithParams(AnalyticsCategory.ADDRESS_OPERATIONS, "VALID_ADDRESS_SELECTED_GMAPS", "", fun Bundle.() {
            putString("session_id", sessionToken.toString())
            putInt("request_number", requestNumber)
        })
        // The count is reset once the event is built; the session token is left for the later
        // fetch.
        requestNumber = 0
    }

    private fun findPredictions(query: String, position: LatLng2): Maybe<List<TextProvider<*>>> {
        val requestBuilder = FindAutocompletePredictionsRequest.builder()
            .setQuery(query)
        // Without a position, no location bias is set and the search is unbiased.
        if (position != LatLng2.ZERO) {
            val bounds = createBounds(position)
            requestBuilder.setLocationBias(bounds)
        }
        val request = requestBuilder
            .setSessionToken(sessionToken)
            .build()
        // The request is tracked before the query is sent, so it counts even if the call later
        // fails.
        trackAutocompleteRequest(query)
        return placesClient.findAutocompletePredictions(request)
            .maybe()
            .map { it.autocompletePredictions }
            .map { predictions -> predictions.map { prediction -> Prediction(prediction) } }
    }

    fun autocomplete(query: String, position: LatLng2): Maybe<List<TextProvider<*>>> {
        // The query must be non-empty, since first() throws on an empty string; a query starting
        // with a digit gets a trailing space, e.g. "12" is sent as "12 ".
        return if (query.first().isDigit())
            findPredictions("$query ", position)
        else
            findPredictions(query, position)
    }

    fun trackCancelledSelection() {
        // With no request since the last reset there is nothing to report, so a second cancel in a
        // row sends no event.
        if (requestNumber <= 0) {
            return
        }
        Analytics.trackEventWithParams(AnalyticsCategory.ADDRESS_OPERATIONS, "ADDRESS_SELECTION_CANCELLED", "", fun Bundle.() {
            putString("session_id", sessionToken.toString())
            putInt("request_number", requestNumber)
        })
        requestNumber = 0
    }

    fun resolveSuggestion(prediction: Prediction): Maybe<Address> {
        val placeId = prediction.prediction.placeId
        // Tracking and the counter reset happen before the fetch, so they take effect even if the
        // fetch fails.
        trackValidSelection()
        // The fetch reuses the autocomplete session token, which ties the predictions and this
        // fetch into one session.
        val request = FetchPlaceRequest.builder(placeId, placeFields)
            .setSessionToken(sessionToken)
            .build()
        return placesClient.fetchPlace(request)
            .maybe()
            .map { response -> fromPlace(response.place) }
            .doOnSuccess { renewSessionToken() }
            .let {
                // The type check uses the prediction's types, not those of the fetched place.
                if (!prediction.prediction.placeTypes.contains(Place.Type.LOCALITY))
                    it
                else
                    it.flatMap { locality ->
                        val location = LatLng2(locality.latitude, locality.longitude)
                        // Only localities get this extra step: their place centre is
                        // reverse-geocoded into a street-level address. If the geocoder has no
                        // result, the locality itself fails as an AddressException with no cause.
                        geoCodingService.geocodeCached(location)
                            .switchIfEmpty(Maybe.error(AddressException(locality, null)))
                            .onErrorResumeNext { err: Throwable ->
                                // Geocoding the locality center failed, so try a few nearby points
                                val candidates = arrayOf(
                                    GeoCalculator.INSTANCE.destinationPoint(location, 15.0, 0.0),
                                    GeoCalculator.INSTANCE.destinationPoint(location, 50.0, 180.0),
                                    GeoCalculator.INSTANCE.destinationPoint(location, 100.0, 270.0),
                                    GeoCalculator.INSTANCE.destinationPoint(location, 100.0, 90.0),
                                    GeoCalculator.INSTANCE.destinationPoint(location, 50.0, 0.0)
                                )
                                // Each candidate point is geocoded in turn, and firstElement takes
                                // the first one that gives an address. If every candidate is
                                // empty, the locality fails as an AddressException with the
                                // original geocoding error as its cause.
                                Observable.fromArray(*candidates)
                                    .flatMapMaybe { candidate ->
                                        Logger.INSTANCE.log("Trying $candidate fallback")
                                        geoCodingService.geocodeCached(candidate)
                                    }
                                    .firstElement()
                                    .switchIfEmpty(Maybe.error(AddressException(locality, err)))
                            }
                    }
            }
    }

    /**
     * Called only after a successful fetch, which starts a new session for later autocomplete
     * calls.
     */
    private fun renewSessionToken() {
        sessionToken = AutocompleteSessionToken.newInstance()
    }

    /**
     * Maps a Task onto a Maybe: cancellation completes empty, failure emits the error, and success
     * emits the result. The listeners are added when the Maybe is subscribed to, so each
     * subscriber attaches its own.
     */
    private fun <T> Task<T>.maybe(): Maybe<T> {
        return Maybe.create<T> { emitter ->
            addOnCanceledListener {
                emitter.onComplete()
            }.addOnFailureListener { emitter.onError(it) }.addOnSuccessListener { emitter.onSuccess(it) }
        }
    }
}
