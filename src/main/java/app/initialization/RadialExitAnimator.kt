/*
 * Installs the androidx splash screen on an activity, keeps it on screen until addEndListener is
 * called, and then plays a custom exit animation. On exit, a full-screen RadialVanishView is added
 * inside the splash view. A single linear ValueAnimator runs from 0 to 1 over the total duration
 * and drives both the icon fade and the growth of a radial gradient through applyVanishFrame. On Q
 * and later the gradient paint uses DST_OUT, so it cuts the splash away from the top centre
 * outward. When the animator ends or is cancelled, the splash view is removed and the registered
 * end callbacks run.
 */
package app.initialization

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RadialGradient
import android.graphics.Shader
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Constructing this attaches to the activity. addEndListener clears `active`, which is what the
 * lambda passed to setKeepOnScreenCondition returns.
 */
class RadialExitAnimator(activity: AppCompatActivity) {
    /**
     * Vanish view occupies the whole screen and handles the progressive fading of the radial gradient.
     * It is added into a ViewGroup and later removed.
     */
    private class RadialVanishView(private val container: ViewGroup) : View(container.context) {

        /**
         * Centre of the gradient in view pixels; applyProgress translates the shader's local
         * matrix by it.
         */
        private val offset = Point()
        private val matrix = Matrix()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        /**
         * Radii in pixels between which the gradient's scale is interpolated; both stay 0 until
         * setRadius is called.
         */
        private var startRadius = 0
        private var endRadius = 0

        init {
            // Drawing the container into an offscreen hardware layer lets the DST_OUT paint remove
            // pixels from that layer instead of blending straight onto the window.
            container.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            container.addView(this)
            // Starts fully transparent so nothing shows before the first applyProgress call.
            paint.alpha = 0
        }

        fun setOffset(x: Int, y: Int) {
            // Kotlin's index-assignment syntax calls Point.set(x, y) here, so this stores x and y
            // as the two coordinates.
            offset[x] = y
        }

        fun setRadius(start: Int, end: Int) {
            startRadius = start
            endRadius = end
        }

        fun setGradient(
            gradientColors: IntArray,
            gradientPoints: FloatArray
        ) {
            // The gradient is defined around the origin with radius 1, so the local matrix set in
            // applyProgress alone decides its real size and position. Stops 0 to 0.8 are opaque
            // white and fade to transparent at 1.
            val gradient =
                RadialGradient(0f, 0f, 1.0f, gradientColors, gradientPoints, Shader.TileMode.CLAMP)
            paint.shader = gradient

            // Below Q no blend mode is set, so the paint keeps its default mode and draws the
            // gradient over the splash rather than cutting it out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                paint.blendMode = BlendMode.DST_OUT
            }
        }

        /**
         * Calculate and apply animation based on current progress.
         */
        fun applyProgress(progress: Float) {
            // Does nothing until setGradient has installed a shader.
            if (paint.shader == null) return

            val scaleProgress = scaleInterpolator.getInterpolation(progress)
            val alphaProgress = alphaInterpolator.getInterpolation(progress)

            // Example: start 0, end 2493 and scaleProgress 0.5 give a radius of 1246.5.
            val rad = startRadius + (endRadius - startRadius) * scaleProgress

            // Scaling before translating grows the unit circle about its own centre and then moves
            // it. The reverse order would also scale the offset.
            matrix.setScale(rad, rad)
            matrix.postTranslate(offset.x.toFloat(), offset.y.toFloat())
            paint.shader.setLocalMatrix(matrix)
            // Maps the 0..1 alpha curve onto the paint's 0..255 alpha range.
            paint.alpha = alphaProgress.times(255).roundToInt()
            postInvalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Covers the whole container; the shader decides what shows, and CLAMP repeats the
            // transparent last stop beyond the radius.
            canvas.drawRect(0f, 0f, container.width.toFloat(), container.height.toFloat(), paint)
        }
    }


    init {
        activity.attach()
    }

    /**
     * Read each time the splash checks its keep-on-screen condition; while true, the splash stays
     * visible.
     */
    private var active = true

    /**
     * Run in order when the exit animation ends or is cancelled. A callback added after that point
     * is never invoked.
     */
    private val callbacks: MutableList<() -> Unit> = mutableListOf()


    fun AppCompatActivity.attach() {
        val screen = SplashScreen.installSplashScreen(this)
        screen.setKeepOnScreenCondition { active }
        bindScreen(screen)
    }

    fun bindScreen(screen: SplashScreen) {
        // The exit listener receives the provider for the splash view that the radial animation
        // works on.
        screen.setOnExitAnimationListener { startRadialAnimation(this, it) }
    }


    /**
     * A null callback still clears active, which releases the splash without registering anything.
     */
    fun addEndListener(callback: (() -> Unit)? = null) {
        if (callback != null)
            callbacks.add(callback)
        active = false
    }

    companion object {
        private fun startRadialAnimation(
            exitAnimator: RadialExitAnimator,
            viewProvider: SplashScreenViewProvider,
        ) {
            val view = viewProvider.view
            // The icon fades out first; the radial gradient starts after a short delay
            val vanishDuration = 175
            val animationDelay = 100
            val animationDuration = 250
            // max(175, 100 + 250) = 350 ms, so the animator runs long enough for the delayed
            // gradient to finish.
            val totalDuration = max(vanishDuration, animationDelay + animationDuration)

            val yOffset: Int = 0
            // With yOffset 0, the gradient is centred at the top middle of the view and height is
            // the full view height.
            val height = view.height - yOffset
            val halfWidth = view.width / 2
            // Distance from the top centre to a bottom corner, times 1.25, plus 0.5. For 1080 by
            // 1920: sqrt(540² + 1920²) ≈ 1994.5, times 1.25 ≈ 2493.1, then 2493 after toInt. The
            // opaque 0.8 stop then reaches about 1994 px, so at full size the farthest corner is
            // cut away.
            val rad = 0.5 + sqrt(
                (halfWidth * halfWidth + height * height).toDouble()
            ) * 1.25


            val gradientColors = intArrayOf(
                Color.WHITE, Color.WHITE, Color.TRANSPARENT
            )
            val gradientPoints = floatArrayOf(0f, 0.8f, 1f)

            // The splash view must be a ViewGroup for the vanish view to be added to it; otherwise
            // this cast throws.
            val vanishView = RadialVanishView(view as ViewGroup)
            vanishView.setOffset(halfWidth, yOffset)
            vanishView.setRadius(0, rad.toInt())
            vanishView.setGradient(gradientColors, gradientPoints)


            val vanishAnimator = ValueAnimator.ofFloat(0f, 1f)
            vanishAnimator.duration = totalDuration.toLong()
            // Linear, so animatedValue is proportional to elapsed time; applyVanishFrame and
            // applyProgress apply their own curves per effect.
            vanishAnimator.interpolator = LinearInterpolator() // we use our own interpolators
            vanishAnimator.addUpdateListener { animation ->
                applyVanishFrame(
                    vanishDuration,
                    viewProvider,
                    animationDelay,
                    animationDuration,
                    vanishView,
                    totalDuration,
                    animation
                )
            }
            vanishAnimator.duration = totalDuration.toLong()
            vanishAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                private fun finishAnimation() {
                    // Removes the splash view, and with it the vanish view added inside it, before
                    // the callbacks run.
                    viewProvider.remove()
                    exitAnimator.callbacks.forEach { it.invoke() }
                }

                override fun onAnimationEnd(animation: Animator) {
                    finishAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {
                    finishAnimation()
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })


            vanishAnimator.start()
        }

        private fun applyVanishFrame(
            vanishDuration: Int,
            viewProvider: SplashScreenViewProvider,
            animationDelay: Int,
            animationDuration: Int,
            vanishView: RadialVanishView,
            totalDuration: Int,
            animation: ValueAnimator
        ) {
            // Converts the animator fraction into milliseconds: 0.5 × 350 = 175 ms.
            val currentTime = (animation.animatedValue as Float) * totalDuration
            // The icon fades over the first 175 ms; from 175 ms on, alphaProgress is 1 and the
            // icon is fully transparent.
            val alphaProgress =
                vanishInterpolator.getInterpolation(computeProgress(currentTime, 0, vanishDuration))

            try {
                viewProvider.iconView.alpha = (1f - alphaProgress)
            } catch (e: NullPointerException) {
                // TODO Fixme splash
                val ex = IllegalStateException("Fixme splash", e)
                // A null icon view is reported to Crashlytics instead of thrown, so the gradient
                // below still updates on this frame.
                Firebase.crashlytics.recordException(ex)
            }

            // 0 until 100 ms, then linear up to 1 at 350 ms. Example: at 225 ms, (225 − 100) / 250
            // = 0.5.
            val vanishProgress =
                computeProgress(currentTime, animationDelay, animationDuration)
            vanishView.applyProgress(vanishProgress)
        }

        private val vanishInterpolator: Interpolator =
            PathInterpolator(0.15f, 0f, 1f, 1f)
        /**
         * Shared by every RadialVanishView; assigned in the companion init block below and read in
         * applyProgress.
         */
        private val alphaInterpolator: PathInterpolator
        private val scaleInterpolator: PathInterpolator



        private fun computeProgress(
            currentTime: Float,
            animationDelay: Int,
            animationDuration: Int
        ): Float {
            // Clamping keeps times before the delay at 0 and times after the window at 1.
            return clampImpl(
                (currentTime - animationDelay) / animationDuration,
                0f,
                1f
            )
        }

        private fun clampImpl(d: Float, min: Float, max: Float): Float {
            return when {
                d < min -> min
                d > max -> max
                else -> d
            }
        }

        init {
            // Both curves start at 0 and end at 1. The scale curve's second control point sits at
            // 0.4 and the alpha curve's at 0.8.
            scaleInterpolator = PathInterpolator(0.0f, 0.0f, 0.4f, 1f)
            alphaInterpolator = PathInterpolator(0.0f, 0.0f, 0.8f, 1f)
        }
    }
}
