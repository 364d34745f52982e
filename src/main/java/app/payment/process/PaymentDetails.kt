/*
 * Parcelable pair of nullable driver image and name strings. Both are written and read in the same
 * order, image then name. Equality compares both fields, and one shared instance with both fields
 * null stands for no details.
 */
package app.payment.process

import android.os.Parcel
import android.os.Parcelable

class PaymentDetails(val driverImage: String?, val driverName: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PaymentDetails) {
            return false
        }
        if (driverImage != other.driverImage) {
            return false
        }
        return driverName == other.driverName
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable String gives 0 for null, so the empty instance hashes to
        // 31 * 0 + 0 = 0.
        return 31 * driverImage.hashCode() + driverName.hashCode()
    }

    override fun toString(): String {
        return "DriverInfo(driverImage=$driverImage, driverName=$driverName)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The write order must match the two readString calls in createFromParcel, or image
            // and name swap.
            writeString(driverImage)
            writeString(driverName)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentDetails> {

            override fun createFromParcel(parcel: Parcel): PaymentDetails {
                return parcel.run {
                    PaymentDetails(
                        readString(),
                        readString(),
                    )
                }
            }

            override fun newArray(size: Int): Array<PaymentDetails?> {
                return arrayOfNulls(size)
            }
        }


        /**
         * A single shared instance, used as the default by PaymentInfo.
         */
        private val EMPTY = PaymentDetails(null, null)

        @JvmStatic
        val empty: PaymentDetails
            get() = EMPTY
    }
}
