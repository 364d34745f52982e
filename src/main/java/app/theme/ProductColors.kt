/*
 * Pairs an accent and foreground color; getDefault returns one shared instance built once.
 */
package app.theme

data class ProductColors(val accent: Int, val foreground: Int) {
    companion object {
        private val defaultColors: ProductColors = ProductColors(accent = 0xFFFFFF, foreground = 0xFFFFFF)

        @JvmStatic
        fun getDefault(): ProductColors = defaultColors
    }
}
