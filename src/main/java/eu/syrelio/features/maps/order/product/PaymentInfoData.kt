/*
 * Groups an optional payment option, option value, info box, additional product info list and
 * high-resolution image string, any of which may be null.
 */
package eu.syrelio.features.maps.order.product

import eu.syrelio.api.model.order.OptionInfoBox
import eu.syrelio.api.model.order.OptionPayment
import eu.syrelio.api.model.order.OptionValueString
import eu.syrelio.api.model.order.ProductInfo

data class PaymentInfoData(
    val optionPayment: OptionPayment?,
    val optionValue: OptionValueString?,
    val infoBox: OptionInfoBox?,
    val additionalInfo: List<ProductInfo>?,
    val highResImage: String?,
) {
    companion object {
        /**
         * Every read returns the same cached instance whose fields are all null.
         */
        val empty: PaymentInfoData
            get() {
                return EMPTY
            }


        private val EMPTY = PaymentInfoData(null, null, null, null, null)
    }
}
