package eu.syrelio.features.maps.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The destination choice: none, a destination (with a resolution flag) or a mandatory one given by its id.
 *
 */
sealed class DestinationChoice : Parcelable {
    @Parcelize
    object None : DestinationChoice()

    /**
     * resolution defaults to false.
     */
    @Parcelize
    data class Destination(val resolution: Boolean = false) : DestinationChoice()

    /**
     * The mandatory destination is given by its id.
     */
    @Parcelize
    data class Mandatory(val id: String) : DestinationChoice()
}
