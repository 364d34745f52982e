/*
 * Holds when a blocked state began, optionally with the backend error behind it, and answers time
 * checks against that moment. Moshi generates its JSON adapter.
 */
package eu.syrelio.data

import com.squareup.moshi.JsonClass
import eu.syrelio.api.model.BackendError
import java.time.Duration
import java.time.Instant

@JsonClass(generateAdapter = true)
data class BlockedState(val backendError: BackendError?, val timestamp: Instant) {

    companion object {

        fun create(backendError: BackendError, timestamp: Instant) = BlockedState(backendError, timestamp)

        fun createWithoutError(timestamp: Instant) = BlockedState(null, timestamp)
    }

    // True while the instant lies within five seconds after the timestamp
    fun isWithinWindow(instant: Instant) = instant in timestamp..timestamp.plusSeconds(5)

    /**
     * True only for more than 24 hours after the timestamp. An instant before the timestamp gives
     * a negative duration, so it is never outdated.
     */
    fun isOutdated(instant: Instant) = Duration.between(timestamp, instant) > Duration.ofHours(24)

    fun hasBackendError() = backendError != null
}
