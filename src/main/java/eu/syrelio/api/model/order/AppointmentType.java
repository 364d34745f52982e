/*
 * Timing choice for an order, mapped by Moshi from the three JSON codes given in @Json.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = false)
public enum AppointmentType {
    @Json(name = "SOFORT_BESTELLUNG")
    NOW,

    @Json(name = "ABFAHRT_TERMIN")
    START_TIME,

    @Json(name = "ZIEL_TERMIN")
    TARGET_TIME,
}
