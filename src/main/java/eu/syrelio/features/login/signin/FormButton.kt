/*
 * Draws a button with an extra state_valid drawable state while it is valid, and sends each click
 * to one of two listeners. The constructor reads the initial validity and tint from styled
 * attributes, then installs ClickDelegate as the only listener the View itself holds. The
 * overridden setOnClickListener only stores the caller's listener, and ClickDelegate picks between
 * it and onInvalidClickListener from the current validity.
 */
package eu.syrelio.features.login.signin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import at.austrosoft.t4me.Holl_Inge.R

/**
 * A form button that adds the `state_valid` drawable state while it is valid and
 * delegates invalid clicks to a separate click listener.
 */
class FormButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

  private var clickListener: View.OnClickListener? = null
  var onInvalidClickListener: View.OnClickListener? = null

  private var valid = false

  init {
    context.obtainStyledAttributes(attrs, R.styleable.FormButton, 0, 0).apply {
      // Attributes are read by their index in R.styleable.FormButton, and validity defaults to
      // false.
      setValid(getBoolean(0, false))
      supportBackgroundTintList = getColorStateList(1)
          ?: ContextCompat.getColorStateList(context, R.color.form_button_tint)
      recycle()
    }

    // Calling super bypasses the override below; the override would only store the delegate in
    // clickListener and never register it.
    @Suppress("LeakingThis")
    super.setOnClickListener(ClickDelegate())
  }

  override fun drawableStateChanged() {
    super.drawableStateChanged()
    invalidateDrawable(background)
    invalidate()
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // One extra slot is reserved so state_valid can be merged in without overflowing the array.
    val drawableState = super.onCreateDrawableState(extraSpace + 1)
    if (valid) View.mergeDrawableStates(drawableState, STATE_VALID_SET)
    return drawableState
  }

  fun setValid(value: Boolean) {
    // The drawable state is refreshed only on an actual change.
    if (valid != value) {
      valid = value
      refreshDrawableState()
    }
  }

  fun isValid(): Boolean = valid

  /**
   * Each call replaces the previous listener, and null clears the valid-click action while the
   * delegate stays installed.
   */
  override fun setOnClickListener(listener: View.OnClickListener?) {
    clickListener = listener
  }

  inner class ClickDelegate : View.OnClickListener {
    override fun onClick(view: View?) {
      if (isValid()) {
        // When the button is valid, trigger the valid click listener
        clickListener?.onClick(view)
      } else {
        // otherwise, trigger the separate onInvalidClickListener
        onInvalidClickListener?.onClick(view)
      }
    }
  }

  companion object {
    private val STATE_VALID_SET = intArrayOf(R.attr.state_valid)
  }
}
