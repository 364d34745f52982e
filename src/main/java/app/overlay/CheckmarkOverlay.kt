/*
 * Plays a short success animation over a view group. A full-size layout is added to the group's
 * overlay and faded in; after a pause its checkmark's animated vector runs, and once that ends and
 * a hold passes, the layout fades out and is removed. The constructor measures and lays out the
 * layout itself against the parent's current size, because the overlay does not lay out its
 * children, and can centre the icon in a vertical band given by top and bottom.
 */
package app.overlay

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroupOverlay
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import at.austrosoft.t4me.Holl_Inge.R

object CheckmarkOverlay {

    @JvmStatic
    fun show(parent: ViewGroup, top: Int = -1, bottom: Int = -1) {
        Overlay(parent, top, bottom).show()
    }

    /**
     * The parent's width and height are read at construction, so it should already be laid out, or
     * the overlay gets zero size.
     */
    class Overlay(view: ViewGroup, top: Int, bottom: Int) {

        private val context: Context = view.context

        private val overlay: ViewGroupOverlay = view.overlay

        /**
         * Inflating with a null root drops the layout root's own layout attributes, hence the
         * explicit MATCH_PARENT params.
         */
        private val animatedView: View = LayoutInflater
                .from(context)
                .inflate(R.layout.overlay_dialog_checkmark, null)
                .apply {
                    layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                }

        /**
         * Throws at construction if the layout lacks an icon view; that view's params are later
         * cast to FrameLayout.LayoutParams, so its parent must be a FrameLayout.
         */
        private val icon: ImageView = animatedView
                .findViewById<ImageView>(R.id.icon)!!

        /**
         * create returns null when the drawable cannot be loaded, which the !! turns into an
         * exception.
         */
        private val checkmark: AnimatedVectorDrawableCompat = AnimatedVectorDrawableCompat
                .create(context, R.drawable.ic_check_black_24dp)!!
                .apply {
                    setTint(ContextCompat.getColor(context, R.color.colorAccent))
                }

        /**
         * Stops a second show on the same instance from adding the view twice.
         * CheckmarkOverlay.show builds a new instance each time, so repeated calls there stack
         * separate overlays.
         */
        private var shown = false

        init {
            with(icon) {
                setImageDrawable(checkmark)
                // INVISIBLE rather than GONE keeps the icon's space, so measurement and layout
                // match what is shown once it turns visible.
                visibility = View.INVISIBLE
            }

            val viewWidth = view.width
            val viewHeight = view.height
            val wSpec = View.MeasureSpec.makeMeasureSpec(
                    viewWidth,
                    View.MeasureSpec.EXACTLY
            )
            val hSpec = View.MeasureSpec.makeMeasureSpec(
                    viewHeight,
                    View.MeasureSpec.EXACTLY
            )

            animatedView.measure(wSpec, hSpec)

            // center the icon within the given vertical area
            if (top != -1 || bottom != -1) {
                val areaTop = top.coerceAtLeast(0)
                val areaBottom = bottom.coerceAtMost(viewHeight)
                val areaHeight = (areaBottom - areaTop)

                with(icon.layoutParams as FrameLayout.LayoutParams) {
                    // Uses the icon height from the first measure pass; a band too short for the
                    // icon falls back to centring it over the whole view.
                    if (icon.measuredHeight < areaHeight) {
                        topMargin = areaTop + (areaHeight - icon.measuredHeight) / 2
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    } else {
                        height = MATCH_PARENT
                        gravity = Gravity.CENTER
                    }

                    icon.layoutParams = this
                }

                // Measured again so the changed margin, height and gravity take effect, since
                // nothing else measures overlay content.
                animatedView.measure(wSpec, hSpec)
            }

            // Placed at the origin so it covers the parent's full bounds.
            animatedView.layout(0, 0, viewWidth, viewHeight)
        }

        private class ShowCheckRunnable(private val owner: Overlay) : Runnable {

            override fun run() {
                owner.animateCheckmark()
            }

        }

        /**
         * Removal happens when the fade-out ends because a view animation does not keep its final
         * alpha, so the view would otherwise jump back to fully opaque.
         */
        private class HideOverlayListener(private val owner: Overlay) : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation?) {
                // empty implementation
            }

            override fun onAnimationEnd(animation: Animation?) {
                with(owner) {
                    overlay.remove(animatedView)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
                // empty implementation
            }

        }

        private fun animateCheckmark() {
            // Kept hidden through the fade-in and pause so the checkmark first appears as its
            // drawing animation begins.
            icon.visibility = View.VISIBLE

            checkmark.apply {
                registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {

                    override fun onAnimationEnd(drawable: Drawable?) {
                        // The finished checkmark stays visible for 700 ms before the 150 ms
                        // fade-out starts.
                        animatedView.postDelayed({
                            val animation = AlphaAnimation(1f, 0f).apply {
                                interpolator = AccelerateDecelerateInterpolator()
                                duration = 150
                                // this@Overlay is needed because plain this inside apply is the
                                // AlphaAnimation.
                                setAnimationListener(HideOverlayListener(this@Overlay))
                            }

                            animatedView.startAnimation(animation)
                        }, 700)
                    }

                })
            }

            checkmark.start()
        }

        fun show() {
            if (shown) {
                return
            }

            shown = true

            // Added to the overlay before the fade-in starts, so the animation runs on a view that
            // is already attached.
            overlay.add(animatedView)

            val animation = AlphaAnimation(0f, 1f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 150
                setAnimationListener(object : Animation.AnimationListener {

                    override fun onAnimationStart(animation: Animation?) {
                        // empty implementation
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                        // empty implementation
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // Waits 250 ms after the 150 ms fade-in before drawing the checkmark.
                        animatedView.postDelayed(ShowCheckRunnable(this@Overlay), 250)
                    }

                })
            }

            with(animatedView) {
                startAnimation(animation)
            }
        }

    }

}
