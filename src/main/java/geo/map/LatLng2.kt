/*
 * Holds a latitude and longitude pair that can be written to and read from an Android Parcel. It
 * has value equality and a fixed six-decimal text form. Parceling writes latitude then longitude,
 * and the Parcel constructor and CREATOR read them back in that order.
 */
package geo.map

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

class LatLng2(val latitude: Double, val longitude: Double, ): Parcelable {
    /**
     * Reads in the same order writeToParcel writes, latitude first; changing one order without the
     * other would swap the coordinates.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    )

    val lat get() = latitude
    val lng get() = longitude

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, (51.5, -0.1275) gives 51.500000,-0.127500.
     */
    fun toCoordinateString(): String {
        // Six decimals, about 0.1 m. format uses Locale.ROOT, so the decimal point never blurs
        // the comma that separates the two values.
        return "${"%.6f".format(Locale.ROOT, latitude)},${"%.6f".format(Locale.ROOT, longitude)}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatLng2) return false

        // compareTo, unlike ==, treats NaN as equal to itself and 0.0 as different from -0.0,
        // which agrees with Double.hashCode below.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "PointLatLng(latitude=$latitude, longitude=$longitude)"
    }

    companion object {
        val ZERO = LatLng2(0.0, 0.0)

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it by name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LatLng2> {
            override fun createFromParcel(parcel: Parcel): LatLng2 {
                return LatLng2(parcel)
            }

            override fun newArray(size: Int): Array<LatLng2?> {
                return arrayOfNulls(size)
            }
        }
    }

}
