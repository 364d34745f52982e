package home

/**
 * A screen part of the main screen that may take a back press itself (MapsActivity asks the
 * visible ones first).
 */
interface BackPressHandler {
    /** True when the back press was handled here. */
    fun onBackPressed(): Boolean
}
