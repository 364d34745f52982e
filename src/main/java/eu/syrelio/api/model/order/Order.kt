/*
 * Models one order as the API delivers it. A Moshi-generated adapter decodes it, mapping the
 * German JSON keys named in each @Json annotation onto the English property names. Nested models
 * such as addresses, coordinates, options, invoice lines and tax lines are decoded by their own
 * adapters. The two colour fields use whichever adapter is registered for the HexColor qualifier.
 * The derived allOptions sequence flattens the option list for callers that need every option at
 * one level.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.syrelio.api.model.HexColor
import java.time.LocalDateTime

/**
 * With a generated adapter, a missing key for a non-null property without a default makes decoding
 * fail. A missing status_animation key falls back to its default value, while an explicit JSON
 * null for it still yields null. Because allOptions is declared in the class body, it is left out
 * of equals, hashCode, toString and the copy parameters. Copy rebuilds it from the copied options.
 */
@JsonClass(generateAdapter = true)
data class Order(
        @Json(name = "id") val id: String,
        @Json(name = "abfahrt_adresse") val startAddress: Address,
        @Json(name = "ziel_adresse") val destinationAddress: Address?,
        @Json(name = "abgeschlossen") val orderCompletedAt: LocalDateTime?,
        @Json(name = "anzeigetext") val displayText: String?,
        @Json(name = "auftragsart_name") val orderName: String,
        @Json(name = "fahrtkunde_name") val customerName: String?,
        @Json(name = "termin") val appointmentTime: LocalDateTime?,
        @Json(name = "ausstieg_geplant") val timeOfArrival: LocalDateTime?,
        @Json(name = "terminart") val appointmentType: AppointmentType,
        @Json(name = "support_id") val supportId: String,
        @Json(name = "fahrtdauer") val journeyTimeMinutes: Int,
        @Json(name = "gefahrene_kilometer") val journeyDistanceKm: Double,
        @Json(name = "zentrale_name") val opCenterName: String,
        @Json(name = "telefon_kundenservice") val customerSupportNumber: String?,
        @Json(name = "produkt_farbe") @HexColor val productColor: Int?,
        @Json(name = "produkt_textfarbe") @HexColor val productTextColor: Int?,
        @Json(name = "fahrtstrecke") val route: List<Coordinate>?,
        @Json(name = "optionen") val options: List<ProductOption<*>>,
        @Json(name = "route_einblenden") val showRoute: Boolean,
        @Json(name = "status_animation") val animationStyle: String? = "herbst",
        @Json(name = "produkt_icon") val productIcon: String,
        @Json(name = "status_nummer") val orderStatus: OrderStatus,
        @Json(name = "zeige_prepay") val showPrepay: Boolean?,
        @Json(name = "status") val status: String,
        @Json(name = "status_beschreibung") val statusDescription: String?,
        @Json(name = "zeige_checkout") val showCheckout: Boolean,
        @Json(name = "zeige_bewerten") val showRating: Boolean,
        @Json(name = "intervall") val pollIntervalSeconds: Int,
        @Json(name = "intervall_restfahrzeit") val pollIntervalJourneyTimeSeconds: String,
        @Json(name = "anfahrtszeit") val timeToArrivalMinutes: Int,
        @Json(name = "dialog_id") val dialogId: String?,
        @Json(name = "fahrzeug_status") val carPosition: Position?,
        @Json(name = "fahrer_name") val driverName: String?,
        @Json(name = "fahrer_bild") val driverImage: String?,
        @Json(name = "kennzeichen") val licensePlate: String?,
        @Json(name = "fahrzeug_bild") val carImage: String?,
        @Json(name = "marketype") val makeModel: String?,
        @Json(name = "farbe") val carColor: String?,
        @Json(name = "gesamtbetrag") val priceTotal: Double?,
        @Json(name = "waehrung") val currency: String?,
        @Json(name = "rechnungspositionliste") val invoices: List<InvoiceLine>?,
        @Json(name = "mehrwertsteuerliste") val mehrwertsteuerliste: List<TaxLine>?,
        @Json(name = "zahlungsmittelliste") val zahlungsmittelliste: List<PaymentInstrument>?,
        @Json(name = "gutschein") val gutschein: PaymentInstrument?,
        @Json(name = "map_icon") val mapIcons: MapIcons,
        @Json(name = "use_device_position") val useDevicePosition: Boolean) {

    // All options, with the nested options of every OptionMore expanded in place
    val allOptions: Sequence<ProductOption<*>> =
            options.asSequence().flatMap {
                // Only one level is flattened. An OptionMore is replaced by its moreOptions and
                // does not appear itself, and any OptionMore among those passes through
                // unexpanded. Sequences are lazy, so this check runs again on every iteration. For
                // options [A, OptionMore[B, C], D], the result is A, B, C, D.
                when (it) {
                    is OptionMore -> it.moreOptions.asSequence()
                    else -> sequenceOf(it)
                }
            }
}
