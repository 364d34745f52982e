/*
 * Holds amounts for four sides plus an optional point to keep visible. The atLeast helpers raise
 * one side to a floor, plus adds side by side, and a mutable builder assembles an instance.
 */
package geo.map

data class Insets(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    val keepVisible: LatLng2? = null
) {
    /**
     * Returns the same instance when the side already meets the floor; for example, bottom 40 with
     * atLeastBottom(24) stays 40, while atLeastBottom(60) copies with 60.
     */
    fun atLeastBottom(bottom: Int) = if (this.bottom >= bottom) this else copy(bottom = bottom)

    fun atLeastLeft(left: Int) = if (this.left >= left) this else copy(left = left)

    fun atLeastRight(right: Int) = if (this.right >= right) this else copy(right = right)

    fun atLeastTop(top: Int) = if (this.top >= top) this else copy(top = top)

    // The sum does not carry over keepVisible
    operator fun plus(inset: Insets): Insets {
        return Insets(
            this.left + inset.left,
            this.top + inset.top,
            this.right + inset.right,
            this.bottom + inset.bottom
        )
    }

    companion object {
        val ZERO = Insets(0, 0, 0, 0)
    }

    class InsetsBuilder {
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        /**
         * Built insets never carry keepVisible; it stays null.
         */
        fun build(): Insets {
            return Insets(
                left = left,
                top = top,
                right = right,
                bottom = bottom
            )
        }
    }
}
