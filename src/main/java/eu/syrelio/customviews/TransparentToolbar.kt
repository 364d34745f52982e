/*
 * Toolbar whose own touch handling can be switched off at runtime; @JvmOverloads generates the
 * constructors that layout inflation needs.
 */
package eu.syrelio.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar

/**
 * A toolbar that, while [allowTouchThrough] is set, does not consume touches on its empty area, so they
 * reach the views below it (its child views still get their own touches).
 */
class TransparentToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    var allowTouchThrough: Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Toolbar's own onTouchEvent claims every touch, so returning false here is what lets the
        // parent offer the gesture to the views beneath.
        if (allowTouchThrough) return false
        return super.onTouchEvent(ev)
    }
}
