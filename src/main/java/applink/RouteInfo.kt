/*
 * Turns an app link into a ResolvedUri and keeps it, with the link's raw query, for later reads;
 * each resolve replaces both. The listener is told of every non-null link before it is parsed.
 */
package applink

import android.net.Uri
import geo.map.LatLng2

/**
 * Resolves an ordering deep link (dep_* / dst_* query parameters, optional product_id) for one
 * order draft, tells the [listener] about the opened link, and keeps the last resolution.
 */
class RouteInfo(private val listener: AppLinkListener) {

    /** The last resolved link; no trip and no product before any link was opened. */
    var current: ResolvedUri = EMPTY
        private set

    /** The last link's query, handed to the backend with product queries; null without a link. */
    var deepLinkData: String? = null
        private set

    /**
     * Reads [uri] (null: no link, the last resolution is cleared). [referrer] is the app or page
     * that opened the link. A link that names destination coordinates but no departure gives a
     * departure point (the destination to drive to from the current position).
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // TripLocation.fromQuery is internal to the app module
    fun resolve(uri: Uri?, referrer: Uri?): ResolvedUri {
        if (uri == null) {
            current = EMPTY
            deepLinkData = null
            return current
        }
        // The first argument is the referrer's host, or its scheme when it has no host, or null
        // when there is no referrer.
        listener.onAppLink(referrer?.host ?: referrer?.scheme, uri, referrer)

        val query = UriExtensionsKt.toQueryMap(uri)
        val departure = TripLocation.fromQuery(query, TripEndpoint.DEPARTURE)
        val destination = TripLocation.fromQuery(query, TripEndpoint.DESTINATION)
        // Only a missing departure together with a destination given as coordinates produces a
        // point, labelled with an empty string. A departure given in any form, or a destination
        // given as an address, produces none.
        val point: Pair<LatLng2, String>? =
            if (departure is TripLocation.None && destination is TripLocation.Coordinates) {
                destination.position to ""
            } else {
                null
            }
        current = ResolvedUri(point, departure to destination, query["product_id"])
        // The query is kept still percent-encoded; it is null when the link has no query part.
        deepLinkData = uri.encodedQuery
        return current
    }

    private companion object {
        /**
         * The shared empty result, also returned for a null link.
         */
        val EMPTY = ResolvedUri(null, TripLocation.None to TripLocation.None, null)
    }
}
