/*
 * Stroke color, width and line style, with LINE as the default style.
 */
package app.map

data class ElementStyle(val strokeColor: Int, val strokeWidth: Float, val strokeStyle: LineStyle = LineStyle.LINE)
