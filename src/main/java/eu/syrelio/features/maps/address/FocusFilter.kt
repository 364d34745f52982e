package eu.syrelio.features.maps.address

/**
 * Gibt den Fokuszustand unverändert zurück
 */
internal object FocusFilter : (Boolean) -> Boolean {

    /**
     * Lets a stream pass only while the field is focused; false values are dropped.
     */
    override fun invoke(focused: Boolean): Boolean {
        return focused
    }
}
