/*
 * Describes one favourite-driver entry mapped to JSON through a Moshi-generated adapter, with its
 * label and active flag stored under the keys "label" and "aktiv".
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When the JSON omits "aktiv", the generated adapter falls back to the default true.
 */
@JsonClass(generateAdapter = true)
data class FavoriteDriverData(

    @Json(name = "label")
    val label: String,

    @Json(name = "aktiv")
    val isActive: Boolean = true

) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoriteDriverData) return false
        if (label != other.label) return false
        if (isActive != other.isActive) return false
        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        // Booleans add 1 or 0, so label "a" (hash 97) that is active gives 97*31+1 = 3008.
        result = 31 * result + if (isActive) 1 else 0
        return result
    }

    override fun toString(): String {
        return "FavoriteDriverData(label=$label, isActive=$isActive)"
    }

}
