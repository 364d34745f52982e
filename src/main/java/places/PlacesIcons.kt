/*
 * Maps a search result's place type to a drawable, falling back to the default icon, which Java
 * callers also reach as PlacesIcons.Defaults.defaultIcon().
 */
package places

import androidx.annotation.DrawableRes
import at.austrosoft.t4me.Holl_Inge.R
import com.google.android.libraries.places.api.model.Place

/**
 * Picks the list icon for a search result: points of interest (stations, airports, sights,
 * businesses) get the POI icon, everything else the plain place icon.
 */
class PlacesIcons {

    @DrawableRes
    fun iconFor(place: TextProvider<*>): Int {
        // Only predictions carry a type; any other TextProvider, or a prediction without a type,
        // gives null, which is not in POI_TYPES, so it gets the plain place icon.
        val type = (place as? PlaceSearch.Prediction)?.selection
        return if (type in POI_TYPES) R.drawable.icon_address_poi else Defaults.defaultIcon()
    }

    object Defaults {
        @JvmStatic
        @DrawableRes
        fun defaultIcon(): Int = R.drawable.icon_address_place
    }

    private companion object {
        val POI_TYPES = setOf(
            Place.Type.AIRPORT,
            Place.Type.TRAIN_STATION,
            Place.Type.POINT_OF_INTEREST,
            Place.Type.TOURIST_ATTRACTION,
            Place.Type.ESTABLISHMENT
        )
    }
}
