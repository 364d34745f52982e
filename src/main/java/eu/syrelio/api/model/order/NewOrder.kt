/*
 * Holds the payload for placing an order: a product id, the list of entered option values and an
 * optional app id, each serialized by Moshi under the key shown. Equality and hashing cover all
 * three fields.
 */
package eu.syrelio.api.model.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewOrder(

    @Json(name = "product_id")
    val productID: String,

    @Json(name = "eingaben")
    val optionData: List<OptionValue>,

    @Json(name = "deeplink_app_id")
    val attributedAppId : String? = null

) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewOrder) return false
        if (productID != other.productID) return false
        if (optionData != other.optionData) return false
        if (attributedAppId != other.attributedAppId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = productID.hashCode()
        result = 31 * result + optionData.hashCode()
        // The nullable hashCode extension yields 0 when attributedAppId is null, so orders without
        // it still hash consistently.
        result = 31 * result + attributedAppId.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewOrder(productID=$productID, optionData=$optionData, attributedAppId=$attributedAppId)"
    }
}
