/*
 * Maps three JSON order-state strings onto enum constants, using the names in each Json
 * annotation.
 */
package eu.syrelio.features.main.map;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = false)
public enum OrderState {
    @Json(name = "ERLEDIGT")
    DONE,
    @Json(name = "VORBESTELLUNG")
    PRE_ORDER,
    @Json(name = "AKTUELL")
    ACTIVE
}
