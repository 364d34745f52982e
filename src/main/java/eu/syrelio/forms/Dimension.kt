/*
 * Describes sizes that are turned into pixels only when a Context is supplied, so density and
 * theme values come from that context. Dp scales by screen density, ThemeAttr reads a theme
 * dimension, Zero is constant, and plus combines any two into a sum resolved at that same moment.
 */
package eu.syrelio.forms

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.AttrRes
import kotlin.math.roundToInt

sealed class Dimension {

    operator fun plus(other: Dimension): Dimension = Sum(this, other)

    abstract fun toPixels(context: Context): Int

    private class Sum(
        private val first: Dimension,
        private val second: Dimension
    ) : Dimension() {
        override fun toPixels(context: Context): Int = first.toPixels(context) + second.toPixels(context)
    }

    class Dp(
        private val value: Float
    ) : Dimension() {
        constructor(value: Int): this(value.toFloat())

        override fun toPixels(context: Context): Int {
            // For example 16dp at density 2.625 gives 42.0, rounded to 42.
            return (value * context.resources.displayMetrics.density).roundToInt()
        }
    }

    class ThemeAttr(
        @AttrRes private val attr: Int
    ): Dimension() {
        private val attrs = intArrayOf(attr)

        override fun toPixels(context: Context): Int {
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs)
            // A theme without the attribute yields the default 0.
            val result = typedArray.getDimensionPixelSize(0, 0)
            typedArray.recycle()
            return result
        }
    }

    object Zero : Dimension() {
        override fun toPixels(context: Context): Int = 0
    }

    companion object {
        @JvmStatic
        val listPaddingStart = ThemeAttr(android.R.attr.listPreferredItemPaddingStart)

        val listPaddingEnd = ThemeAttr(android.R.attr.listPreferredItemPaddingEnd)
    }
}
