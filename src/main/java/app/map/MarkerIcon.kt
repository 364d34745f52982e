/*
 * Describes marker icons as sealed variants: a drawable resource with optional tint, one default
 * icon, a remote image with a fallback icon, and a composite of two icons placed by bounds. The
 * base class carries the scale for every variant. Each variant defines value equality, so
 * MarkerIconCache can key its bitmap map on icons, and equal icons share one cached bitmap.
 */
package app.map

import android.graphics.RectF

sealed class MarkerIcon(val scale: Float) {

    /**
     * A tintColor of 0 makes MarkerIconCache.toBitmap skip tinting, and a resId of 0 makes the
     * cache resolve no bitmap at all.
     */
    class ResourceIcon(private val iconId: String, val resId: Int, scale: Float = 0.5f, val tintColor: Int = 0) : MarkerIcon(scale) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ResourceIcon

            if (scale != other.scale) return false
            if (tintColor != other.tintColor) return false
            if (iconId != other.iconId) return false
            return resId == other.resId
        }

        override fun hashCode(): Int {
            var result = iconId.hashCode()
            result = 31 * result + scale.hashCode()
            result = 31 * result + tintColor
            result = 31 * result + resId
            return result
        }
    }

    /**
     * DefaultIcon is a singleton, so identity equality is enough; MarkerIconCache resolves it to
     * no bitmap.
     */
    object DefaultIcon : MarkerIcon(1f)

    /**
     * Equality and hash use only url and placeholder. Two UrlIcons that differ only in scale are
     * therefore equal and share one cache entry.
     */
    class UrlIcon(val url: String, val placeholder: MarkerIcon = DefaultIcon, scale: Float = 0.5f) : MarkerIcon(scale) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as UrlIcon

            if (url != other.url) return false
            if (placeholder != other.placeholder) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + placeholder.hashCode()
            return result
        }
    }

    class CompositeIcon protected constructor() : MarkerIcon(0f) {
        lateinit var background: MarkerIcon
            private set
        lateinit var foreground: MarkerIcon
            private set
        lateinit var bounds: RectF
            private set

        /**
         * equals and hashCode read all three lateinit properties, so both throw
         * UninitializedPropertyAccessException if any of them is still unset.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CompositeIcon

            if (scale != other.scale) return false
            if (background != other.background) return false
            if (foreground != other.foreground) return false
            if (bounds != other.bounds) return false

            return true
        }

        override fun hashCode(): Int {
            var result = background.hashCode()
            result = 31 * result + scale.hashCode()
            result = 31 * result + foreground.hashCode()
            result = 31 * result + bounds.hashCode()
            return result
        }
    }

}
