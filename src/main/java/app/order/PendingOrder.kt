/*
 * Value type for a watched order, written to and read from a separator-joined string by toString
 * and fromString.
 */
package app.order

import app.galsalix.TimeProvider
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime

/**
 * An order the app keeps watching (PendingOrderStore): its id, its time (server local time) and,
 * once the order was seen closed or gone, the instant that happened. Stored as one string.
 */
data class PendingOrder(val orderId: String, val dateTime: LocalDateTime, val instant: Instant?) {

    /** Open orders stay active; a finished one for a short while after it was seen finished. */
    fun isActiveAt(now: LocalDateTime): Boolean {
        // An order without a finish instant is always active.
        val finished = instant ?: return true
        // Converts now to UTC and measures from the finish instant. For example, if an order
        // finished 4 minutes ago, 4 < 5 and it is still active; at exactly 5 minutes it is not.
        return Duration.between(finished, TimeProvider.INSTANCE.toUtcInstant(now)) < FINISHED_GRACE
    }

    /**
     * An order that is not finished ends with a separator and an empty third field.
     */
    override fun toString(): String = "$orderId$SEPARATOR$dateTime$SEPARATOR${instant ?: ""}"

    companion object {
        private const val SEPARATOR = '|'
        private val FINISHED_GRACE: Duration = Duration.ofMinutes(5)

        /** Reads the form toString writes; the id may itself contain the separator. */
        fun fromString(value: String): PendingOrder {
            // Searching from the end lets the id contain separators: the last two separators
            // always bound the date and the instant, since neither the date-time text nor the
            // instant text contains one.
            val instantAt = value.lastIndexOf(SEPARATOR)
            val dateAt = value.lastIndexOf(SEPARATOR, instantAt - 1)
            val instant = value.substring(instantAt + 1).takeIf { it.isNotEmpty() }?.let { Instant.parse(it) }
            return PendingOrder(value.substring(0, dateAt), LocalDateTime.parse(value.substring(dateAt + 1, instantAt)), instant)
        }
    }
}
