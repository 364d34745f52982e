/*
 * Data class for an option value that holds a station schedule time; type defaults to
 * "StationSchedule" when it is not given.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionValueSchedule(
    @Json(name = "id") override val id: String,
    @Json(name = "wert") val value: StationScheduleDateTime?,
    @Json(name = "typ") override val type: String = "StationSchedule"
) : OptionValue(id, type)
