/*
 * Parcelable that pairs a non-null order id with driver details and a pending flag. When written
 * to a parcel, the driver details sit inline between the id and the flag, and the creator reads
 * them back through PaymentDetails.CREATOR in the same order. The two factories copy the id and
 * driver fields from two different order models and leave orderPending false.
 */
package app.payment.process

import android.os.Parcel
import android.os.Parcelable
import eu.syrelio.api.model.Order

/**
 * Payment details of an order.
 */
class PaymentInfo(val orderId: String, val driverInfo: PaymentDetails = PaymentDetails.empty, val orderPending: Boolean = false) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PaymentInfo) {
            return false
        }
        if (orderId != other.orderId) {
            return false
        }
        if (driverInfo != other.driverInfo) {
            return false
        }
        return orderPending == other.orderPending
    }

    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + driverInfo.hashCode()
        // The flag adds 1 or 0. With an id hash h and a details hash d, a pending order hashes to
        // 31 * (31 * h + d) + 1.
        result = 31 * result + (if (orderPending) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PaymentInfo(orderId=$orderId, driverInfo=$driverInfo, orderPending=$orderPending)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(orderId)
            // The nested write puts two strings straight into this parcel with no marker, so the
            // reader must consume exactly those two before the flag.
            driverInfo.writeToParcel(this, flags)
            writeInt(if (orderPending) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentInfo> {

            override fun createFromParcel(parcel: Parcel): PaymentInfo {
                return parcel.run {
                    PaymentInfo(
                        readString()!!,
                        PaymentDetails.CREATOR.createFromParcel(this),
                        readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<PaymentInfo?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun fromOrder(order: Order): PaymentInfo {
            return PaymentInfo(
                orderId = order.id,
                driverInfo = PaymentDetails(
                    order.driverImage,
                    order.driverName
                )
            )
        }

        /**
         * Same mapping as fromOrder, for the order type in the api.model.order package.
         */
        fun fromApiOrder(order: eu.syrelio.api.model.order.Order): PaymentInfo {
            return PaymentInfo(
                orderId = order.id,
                driverInfo = PaymentDetails(
                    order.driverImage,
                    order.driverName
                )
            )
        }
    }
}
