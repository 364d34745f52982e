/*
 * A header view that runs a car animation over a scrolling tile-strip background while work is in
 * progress, then reveals its content. showProcessing picks a tile set and drives the car in from
 * the left, after which driveRandomly keeps it wandering until endAnimation is called.
 * endAnimation either shows the content at once or runs a waiting move that chains into the exit,
 * where the car leaves to the right while the content slides in. The started and ended flags are
 * shared by all these paths to ignore repeated calls. Every state change goes through setState so
 * the listener stays in sync.
 */
package eu.syrelio.processinganimation

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.children
import tiles.R
import tiles.TileSets
import app.tiles.TileStripDrawable
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.random.Random

class ProcessingHeaderLayout(
    context: Context,
    attributes: AttributeSet?
) : ViewGroup(context, attributes) {

    companion object {
        const val STATE_INFO = 0
        const val STATE_PROCESSING = 1
        const val STATE_NONE = 2
    }

    private lateinit var content: View

    private var started = false
    private var ended = false

    /**
     * The setter calls a new listener with the current state right away, so it does not have to
     * wait for the next change.
     */
    var stateListener: ((state: Int) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(state)
        }

    private val random: Random = Random(System.currentTimeMillis())

    var state: Int = STATE_NONE
        private set

    private val backgroundDrawable = TileStripDrawable(context)
    val car: ImageView

    init {
        inflate(context, R.layout.processing_header, this)
        background = backgroundDrawable
        car = findViewById(R.id.car)!!
    }

    /**
     * The background speed grows with the animated fraction. For width 1080 and 3000 ms it ends at
     * 1080 * 1000 / 3000 = 360.
     */
    private fun startEntrance() {
        started = true
        ended = false

        setState(STATE_INFO)

        val delayStart = TimeUnit.SECONDS.toMillis(3)
        backgroundDrawable.start()

        // Place the car just outside the left edge before driving it in
        car.translationX = -car.left.toFloat() - car.width

        // The content stays hidden while the car drives in. The exit animation slides it back in.
        content.visibility = View.INVISIBLE
        car.visibility = VISIBLE
        car.animate()
            .translationX(0f)
            .setDuration(delayStart)
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(750)
            .withEndAction {
                // Clearing the update listener freezes the background at its last speed before the
                // random loop takes over.
                car.animate().cancel()
                car.animate().setUpdateListener(null)
                driveRandomly()
            }
            .setUpdateListener { valueAnimator ->
                val animationFactor = valueAnimator.animatedFraction
                backgroundDrawable.speed =
                    (animationFactor * width * 1000 / delayStart).toInt()
            }
            .start()
    }

    private fun startExitAnimation() {
        car.animate().cancel()
        car.animate().setUpdateListener(null)
        val delayExit = TimeUnit.MILLISECONDS.toMillis(1500)
        // This works out to exactly width in integer arithmetic, so a 1080-wide view gets speed
        // 1080.
        backgroundDrawable.speed = (1000 * width * 3) / 3000
        content.translationX = -content.width.toFloat()
        content.visibility = VISIBLE
        car.animate()
            .translationX(width.toFloat() - car.left)
            .setDuration(delayExit)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction {
                car.animate().cancel()
                car.animate().setUpdateListener(null)
                car.visibility = View.GONE
                backgroundDrawable.stop()
                // Resetting started allows a later showProcessing. Setting ended makes
                // endAnimation and showInfo do nothing.
                started = false
                ended = true
                setState(STATE_NONE)
            }
            .setUpdateListener { valueAnimator ->
                val animationFactor = valueAnimator.animatedFraction
                // Slide the content in from the left while the car leaves
                content.translationX = -content.width * (1 - animationFactor)
            }
            .start()
    }

    /**
     * The car moves to translation -car.left, which puts its left edge at x = 0. Cancelling first
     * stops the random loop, because withEndAction does not run on a cancel.
     */
    private fun startWaitingAnimation() {
        started = true
        ended = false
        setState(STATE_PROCESSING)
        car.animate().cancel()
        car.animate().setUpdateListener(null)
        val delayWait = TimeUnit.SECONDS.toMillis(2)
        car.animate()
            .translationX(-car.left.toFloat())
            .setDuration(delayWait)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                car.animate().cancel()
                car.animate().setUpdateListener(null)
                startExitAnimation()
            }
            .setUpdateListener { valueAnimator ->
                val animationFactor = valueAnimator.animatedFraction
                // speedFactor ramps from 0 to 1 over the first half, then holds. For width 1080
                // the speed goes from 1080000 / 2001 = 539 up to 3240000 / 2001 = 1619.
                val startFactor = 0.5
                val speedFactor =
                    if (animationFactor.toDouble() < startFactor) animationFactor.toDouble() / startFactor else 1.0

                // Speed up the background during the first half of the animation
                backgroundDrawable.speed =
                    ((1000 * width * (1 + speedFactor * 2)) / (2 * 1000 + 1)).toInt()
            }
            .start()
    }

    /**
     * The local width is half the view width and shadows the property. The zero guard also keeps
     * nextInt from getting a bound of 0, which would throw.
     */
    private fun driveRandomly() {
        val width = width / 2

        if (width == 0) {
            return
        }

        val minDuration = TimeUnit.SECONDS.toMillis(3)
        val maxDelta = TimeUnit.SECONDS.toMillis(4)

        // Pick a random target around the current position, halving the distance
        val nextTarget = (random.nextInt(width) - (width / 2f) + car.translationX) / 2

        car.animate().cancel()

        val animator = car.animate()
            .translationX(nextTarget)

        val duration: Long

        // A move to the right takes 3000 ms plus up to 4000 ms at random. A move to the left
        // starts from 1500 ms plus a distance term and the same random extra.
        if (nextTarget - car.translationX > 0) {
            duration = minDuration + random.nextLong(maxDelta)
        } else {
            val ratio = abs(nextTarget - car.translationX) / width
            // For a distance of 135 and a half-width of 540, the ratio is 0.25 and the middle term
            // is 1500 * 0.25 / 540, which truncates to 0.
            duration = minDuration / 2 + (minDuration / 2 * ratio / width).toLong() + random.nextLong(maxDelta)
        }

        animator.setDuration(duration)
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        animator
            .withEndAction {
                // The loop repeats until another animation cancels it.
                driveRandomly()
            }
            .start()
    }

    private fun setState(state: Int) {
        this.state = state
        stateListener?.invoke(state)
    }

    override fun generateLayoutParams(attrs: AttributeSet?) = MarginLayoutParams(context, attrs)


    /**
     * If the car never started, this jumps straight to the info view. If it is running, it plays
     * the waiting and exit sequence. Once ended, it does nothing.
     */
    fun endAnimation() {
        Log.d("ProcessingHeaderLayout", "endAnimation started $started, ended $ended")
        when {
            ended -> {
            }
            !started -> {
                showInfo()
            }
            else -> {
                startWaitingAnimation()
            }
        }
    }

    /**
     * The content is taken as the last child.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        car.visibility = View.INVISIBLE

        content = getChildAt(childCount - 1)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val w = measuredWidth
        val h = measuredHeight

        // Every child except the car fills the whole bounds.
        children.filter { it != car }.forEach {
            it.layout(0, 0, w, h)
        }

        val centerX = (w - car.measuredWidth) / 2
        // The car is centred horizontally, and its top sits at the vertical middle plus its top
        // margin. The cast relies on checkLayoutParams accepting only MarginLayoutParams.
        val centerY = h / 2 + (car.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        car.layout(centerX, centerY, centerX + car.measuredWidth, centerY + car.measuredHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is that of the tallest child, and the width is the spec size whatever its
        // mode. Having no children would make the !! throw.
        val h = children
            .onEach { measureChild(it, widthMeasureSpec, heightMeasureSpec) }
            .map { it.measuredHeight }
            .maxOrNull()!!

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h)
    }

    fun showInfo() {
        Log.d("ProcessingHeaderLayout", "showInfo started $started, ended $ended")
        if (ended) {
            return
        }

        // Cancelling stops any running car animation, including the random loop. The content is
        // shown in place with no slide.
        car.animate().cancel()
        ended = true
        started = false
        setState(STATE_NONE)

        car.visibility = View.INVISIBLE
        content.translationX = 0f
        content.visibility = VISIBLE
    }

    fun showProcessing(style: String) {
        Log.d("ProcessingHeaderLayout", "showProcessing started $started, ended $ended")
        // Calls made while an animation is already running are ignored.
        if (started) {
            return
        }

        // Known style strings select matching tile sets. Any other value falls back to the default
        // tiles.
        backgroundDrawable.tiles = when (style) {
            "herbst" -> TileSets.autumn()
            "winter" -> TileSets.winter()
            "regen" -> TileSets.regen()
            else -> TileSets.defaultTiles()
        }

        startEntrance()
    }

    override fun generateLayoutParams(params: ViewGroup.LayoutParams?) =
        MarginLayoutParams(params)

    /**
     * Layout requires MarginLayoutParams because onLayout casts the car's params to that type.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is MarginLayoutParams && super.checkLayoutParams(p)
    }

    override fun generateDefaultLayoutParams() = MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}
