/*
 * Serializable pair of field id and entered value that Moshi reads from the keys "id" and "wert".
 */
package eu.syrelio.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Model class for an input field value.
 */
@JsonClass(generateAdapter = true)
data class InputFieldValue(
    @Json(name = "id")
    val id: String,

    @Json(name = "wert")
    val value: String
) : Serializable {

    companion object {
        /**
         * A fixed UID keeps Java-serialized instances readable while the fields stay compatible.
         */
        private const val serialVersionUID = 125331161307338829L
    }
}
