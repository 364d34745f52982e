/*
 * Describes a station choice option read from JSON, mapping keys such as haltestellen and wert
 * onto Kotlin names, and passes its shared fields to ProductOption with the fixed name Station and
 * the selected Address as the value.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi builds the adapter from these annotations; an absent view falls back to
 * OptionView.DEFAULT, while a missing wert or icon gives null.
 */
@JsonClass(generateAdapter = true)
data class OptionStation(
    @Json(name= "adress_art") val mAddressType: AddressType,
    @Json(name = "placeholder") val placeholders: List<String>,
    @Json(name = "haltestellen") val stations: List<Station>,
    @Json(name = "freieadresseingabe") val addressInputOptions: StationAddressInputOptions,
    @Json(name = "wert") val station: Address?,
    @Json(name = "id") override val id: String,
    @Json(name = "reload") override val changeRequiresReload: Boolean,
    @Json(name = "readonly") override val isReadonly: Boolean,
    @Json(name = "pflicht") override val isMandatory: Boolean,
    @Json(name = "titel") override val title: String,
    @Json(name = "view") override val view: OptionView = OptionView.DEFAULT,
    @Json(name = "icon") override val icon: String?,
) : ProductOption<Address>(id, "Station", changeRequiresReload, isReadonly, isMandatory, title,
    view, icon, station)
