package eu.syrelio.features.maps.address

/**
 * Gibt den Fokuszustand unverändert zurück
 */
internal object FocusStateFilter : (Boolean) -> Boolean {

    /**
     * Lets a stream pass only while focus is true.
     */
    override fun invoke(focused: Boolean): Boolean {
        return focused
    }
}
