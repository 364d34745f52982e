/*
 * Applies product colours to views through tint lists or text colours, and passes every colour
 * through opaque first so that RGB values without alpha still show. For example, 0x3366CC becomes
 * 0xFF3366CC. The button, dialog and input layout methods take ProductColors and use its accent
 * and foreground, while the other methods take a single colour.
 */
package app.theme

import android.content.res.ColorStateList
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.textfield.TextInputLayout

/**
 * Colours buttons, texts, icons and input layouts in the colours of the chosen product.
 */
object ButtonColorizer {

    /** Background in the accent colour, text in the foreground colour. */
    @JvmStatic
    fun colorize(button: Button, colors: ProductColors) {
        // Tinting keeps the button's existing background drawable and only recolours it;
        // ViewCompat applies the tint on older API levels too.
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(opaque(colors.accent)))
        button.setTextColor(opaque(colors.foreground))
    }

    /** The dialog's buttons take the accent colour; call it after show(), when the buttons exist. */
    @JvmStatic
    fun colorize(dialog: AlertDialog, colors: ProductColors) {
        // getButton returns null for a button the dialog does not have, or before show(), and the
        // null check skips it.
        for (which in intArrayOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)) {
            dialog.getButton(which)?.setTextColor(opaque(colors.accent))
        }
    }

    /**
     * Tints the view's compound drawables (and the check mark of a CompoundButton or
     * CheckedTextView) with color; flags is the Gravity side the drawables sit on and is not
     * needed for the tint itself.
     */
    @JvmStatic
    fun setColor(flags: Int, view: TextView, color: Int) {
        val tint = ColorStateList.valueOf(opaque(color))
        TextViewCompat.setCompoundDrawableTintList(view, tint)
        // Other TextViews have no check mark, so only their compound drawables are tinted.
        when (view) {
            is CompoundButton -> CompoundButtonCompat.setButtonTintList(view, tint)
            is CheckedTextView -> view.checkMarkTintList = tint
        }
    }

    /** Text in the colour, background left as it is. */
    @JvmStatic
    fun tintButton(button: Button, color: Int) {
        button.setTextColor(opaque(color))
    }

    @JvmStatic
    fun tintInputLayout(layout: TextInputLayout, colors: ProductColors) {
        val tint = ColorStateList.valueOf(opaque(colors.accent))
        // The stroke takes a plain colour, while the hint and end icon take tint lists built from
        // the same accent.
        layout.boxStrokeColor = opaque(colors.accent)
        layout.hintTextColor = tint
        layout.setEndIconTintList(tint)
    }

    @JvmStatic
    fun colorText(view: TextView, color: Int) {
        view.setTextColor(opaque(color))
    }

    @JvmStatic
    fun colorIcon(view: ImageView, color: Int) {
        // ImageViewCompat sets the image tint on all supported API levels and leaves the
        // background as it is.
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(opaque(color)))
    }

    /** Product colours come as RGB without alpha (0xFFFFFF); they are drawn opaque. */
    private fun opaque(color: Int): Int = color or -0x1000000
}
