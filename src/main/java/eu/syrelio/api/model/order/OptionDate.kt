/*
 * Declares the date-and-time product option as a data class with a Moshi-generated adapter that
 * maps the JSON keys onto these properties. It passes the kind "Date" and selectedDate up to
 * ProductOption as its value.
 */
package eu.syrelio.api.model.order

import eu.syrelio.api.adapter.WithSeconds
import java.time.LocalDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * If "view" is missing from the JSON, the generated adapter uses OptionView.DEFAULT; other
 * non-null properties without defaults must be present.
 */
@JsonClass(generateAdapter = true)
data class OptionDate(
    @Json(name="adress_art") val addressType: AddressType,
    @WithSeconds
    @Json(name = "wert") val selectedDate: LocalDateTime?,
    @Json(name = "minuten_schritte") val stepSizeMinutes: Int,
    @Json(name = "min_minuten") val earliestDateAfterMinutes: Int,

    @Json(name = "id") override val id: String,
    @Json(name = "reload") override val changeRequiresReload: Boolean,
    @Json(name = "readonly")  override val isReadonly: Boolean,
    @Json(name = "pflicht") override val isMandatory: Boolean,
    @Json(name = "titel") override val title: String,
    @Json(name = "view") override val view: OptionView = OptionView.DEFAULT,
    @Json(name = "icon") override val icon: String?,
) : ProductOption<LocalDateTime>(id, "Date", changeRequiresReload, isReadonly, isMandatory
    , title, view, icon, selectedDate)
