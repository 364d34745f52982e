/*
 * The two functions are inverse: toTimestamp(fromTimestamp(x)) gives back x for any Long.
 */
package app.data.converter

import java.util.Date

/** Stores dates as epoch milliseconds; null stays null both ways. */
class DateConverter {
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    fun toTimestamp(date: Date?): Long? = date?.time
}
