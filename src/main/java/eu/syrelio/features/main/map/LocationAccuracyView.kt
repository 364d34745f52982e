/*
 * Shows a location-accuracy hint that fades in and out through ViewFadeAnimator. Clicking the view
 * or its button sets a sticky clicked flag and hides the hint. setBlocked(true) also hides it.
 * release shows it again only when neither flag is set, optionally clearing clicked first.
 * pendingHide and the view's handler together hold at most one delayed runnable.
 */
package eu.syrelio.features.main.map

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import at.austrosoft.t4me.Holl_Inge.R
import app.core.ResourceIds
import app.maps.ViewFadeAnimator

class LocationAccuracyView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  private var blocked: Boolean = false
  private var clicked: Boolean = false

  /**
   * Assigning a new value removes the previously stored runnable from the view's handler. While
   * the view is detached the handler is null and nothing is removed.
   */
  private var pendingHide: Runnable? = null
    set(value) {
      field?.let { handler?.removeCallbacks(it) }
      field = value
    }

  init {
    orientation = HORIZONTAL
    isBaselineAligned = false
    inflate(context, R.layout.view_location_accuracy, this)

    setOnClickListener { onAccuracyClicked() }
    findViewById<Button>(R.id.locationAccuracyButton)!!.setOnClickListener { onAccuracyClicked() }
  }

  private fun applyHidden() {
    ViewFadeAnimator.INSTANCE.setVisibilityAnimated(this, false)
  }

  private fun onAccuracyClicked() {
    clicked = true
    hide()
  }

  private fun showIfAllowed() {
    if (!clicked && !blocked) {
      ViewFadeAnimator.INSTANCE.setVisibilityAnimated(this, true)
    }
  }

  fun setBlocked(blocked: Boolean) {
    this.blocked = blocked
    if (blocked) {
      hide()
    }
  }

  fun hide() {
    pendingHide = null
    applyHidden()
  }

  /**
   * Passing false after a click keeps the hint hidden. Passing true lets it reappear unless
   * blocked is set.
   */
  fun release(resetClickedState: Boolean) {
    if (resetClickedState) {
      clicked = false
    }

    pendingHide = null
    showIfAllowed()
  }
}
