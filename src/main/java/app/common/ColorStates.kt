/*
 * Contrast helper for choosing a foreground colour.
 */
package app.common

import androidx.core.graphics.ColorUtils

/**
 * Picks colours that stay readable on a given background.
 */
object ColorStates {
    /** Whichever of [primary] and [inverse] contrasts more with [background]. */
    fun contrastColor(background: Int, primary: Int, inverse: Int): Int {
        // calculateContrast rejects a translucent background, so the alpha is forced to 255 first.
        val opaque = ColorUtils.setAlphaComponent(background, 255)
        // A tie picks primary.
        return if (ColorUtils.calculateContrast(primary, opaque) >= ColorUtils.calculateContrast(inverse, opaque)) primary else inverse
    }
}
