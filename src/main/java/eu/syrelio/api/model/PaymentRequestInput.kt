package eu.syrelio.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Model class for the field values of a payment request.
 */
@JsonClass(generateAdapter = true)
data class PaymentRequestInput(
    @Json(name = "feldliste")
    val fieldList: List<InputFieldValue>
) : Serializable {

    /**
     * A fixed serialVersionUID keeps serialized requests readable as long as the field layout
     * stays compatible.
     */
    companion object {
        private const val serialVersionUID = 5582252460590991173L
    }
}
