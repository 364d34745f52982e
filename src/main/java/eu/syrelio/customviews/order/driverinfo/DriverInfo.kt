/*
 * Holds what the order card shows about the driver and derives the display parts from the nullable
 * name and car fields on each read, so nothing derived is stored.
 */
package eu.syrelio.customviews.order.driverinfo

/**
 * What the active order card shows about the driver: photo, name, plate, car, and which actions
 * (favourite, call, message) are offered.
 */
data class DriverInfo(
    val imageUrl: String?,
    val name: String?,
    val licensePlate: String?,
    val carName: String?,
    val vehicleColor: String?,
    val isFavorite: Boolean,
    val isCallAvailable: Boolean,
    val isMessageAvailable: Boolean,
    val headquarter: String? = null
) {
    /** The driver as the user knows them; also the default label of a favourite driver. */
    val id: String
        get() = name.orEmpty()

    /**
     * The name is trimmed, then cut at the first space: "First Middle Last" gives "First", and a
     * name without a space is returned whole.
     */
    val firstName: String?
        get() = name?.trim()?.substringBefore(' ')

    /**
     * Everything after the first space, so "First Middle Last" gives "Middle Last". A name without
     * a space gives an empty string, and the result is null only for a null name.
     */
    val lastName: String?
        get() = name?.trim()?.substringAfter(' ', "")

    /** The car: model first, colour second. */
    val details: DriverInfoDetails
        get() = DriverInfoDetails(carName, vehicleColor)
}

data class DriverInfoDetails(val primaryInfo: String?, val secondaryInfo: String?)
