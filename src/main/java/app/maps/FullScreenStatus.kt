/*
 * Bundles a progress value with a status colour and the colour of text on it.
 */
package app.maps

data class FullScreenStatus(
    val progress: Float,
    val statusColor: Int,
    val textOnStatusColor: Int
) {
    companion object {
        val default = FullScreenStatus(0f, 0xffffff, 0xffffff)
    }
}
