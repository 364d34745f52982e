/*
 * A text view that fades itself in and out, where repeated show or hide calls do nothing extra.
 */
package eu.syrelio.features.maps.order.product

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import app.common.Text
import app.theme.ProductColors

/** The drag-tutorial hint above the product sheet: fades in and out, tinted in the product colours. */
class DragHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun applyColors(colors: ProductColors) {
        // Setting the top byte forces full opacity, so an accent of 0x80FF0000 tints as
        // 0xFFFF0000.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(colors.accent or -0x1000000))
        setTextColor(colors.foreground or -0x1000000)
    }

    fun setTextValue(text: Text) {
        setText(text.resolve(context))
    }

    fun show() {
        // Already fully shown: returns without restarting the fade.
        if (visibility == View.VISIBLE && alpha == 1f) return
        // Cancelling also drops a pending hide's end action, so the view is not set GONE after it
        // reappears.
        animate().cancel()
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).start()
    }

    fun hide() {
        if (visibility != View.VISIBLE) return
        animate().cancel()
        // The view leaves the layout only when the fade finishes.
        animate().alpha(0f).withEndAction { visibility = View.GONE }.start()
    }

    fun stopAnimation() {
        animate().cancel()
    }
}
