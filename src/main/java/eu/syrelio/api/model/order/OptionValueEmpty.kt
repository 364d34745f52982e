/*
 * Holds an option value that has only an id and a type, with equality decided by class, id and
 * type.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class OptionValueEmpty(
    @Json(name = "id") override val id: String,
    @Json(name = "typ") override val type: String
) : OptionValue(id, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals an
        // OptionValueEmpty.
        if (javaClass != other?.javaClass) return false

        other as OptionValueEmpty

        if (id != other.id) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
