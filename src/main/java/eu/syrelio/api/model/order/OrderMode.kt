/*
 * Lists the order modes with their JSON spellings; orderPossible groups PHONE_ORDER and AVAILABLE,
 * the two modes under which ordering is possible.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class OrderMode {
    @Json(name = "NICHT_MOEGLICH") NOT_AVAILABLE,
    @Json(name = "MOEGLICH") AVAILABLE,
    @Json(name = "NUR_TELEFON") PHONE_ORDER,
    @Json(name = "INFOTEXT") INFORMATION;

    companion object {
        private val ORDER_POSSIBLE = arrayOf(PHONE_ORDER, AVAILABLE)

        val orderPossible: Array<OrderMode>
            get() = ORDER_POSSIBLE
    }
}
