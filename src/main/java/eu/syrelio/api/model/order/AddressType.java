/*
 * Maps the JSON codes A and Z to an address's start or destination role.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = false)
public enum AddressType {
    @Json(name = "A")
    START,

    @Json(name = "Z")
    DESTINATION,
}
