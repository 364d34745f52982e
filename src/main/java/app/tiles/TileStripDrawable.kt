/*
 * Draws a strip of coloured squares and animates it by redrawing itself. Each draw first moves a
 * horizontal offset by the time since the previous frame, then paints the squares, then asks for
 * another frame while running. The offset and frame clock are shared between start and draw. start
 * clears the clock so the first frame after it does not jump, and stop only clears the flag, so no
 * further frame is requested once a draw sees it. Alpha and colour filter apply to the one paint
 * used for every tile.
 */
package app.tiles

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import tiles.TileSets

/**
 * Draws a row of square tiles along the bottom of its bounds and, once started, scrolls it to the
 * left at [speed] pixels per second.
 */
class TileStripDrawable(context: Context) : Drawable(), Animatable {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The tile is 24 dp in pixels; at density 2.0, for example, each tile is 48 px square.
     */
    private val tileSize = 24f * context.resources.displayMetrics.density
    private var offset = 0f
    private var lastFrame = 0L
    private var running = false

    var tiles: List<Int> = TileSets.defaultTiles()
        set(value) {
            field = value
            invalidateSelf()
        }

    /** Scroll speed in pixels per second. */
    var speed: Int = 0

    override fun draw(canvas: Canvas) {
        val colours = tiles
        // An empty list draws nothing, and because this returns before the invalidate at the end,
        // it also ends the animation loop until something invalidates again.
        if (colours.isEmpty()) return
        if (running) {
            val now = SystemClock.uptimeMillis()
            if (lastFrame != 0L) {
                // A lastFrame of 0 means there is no previous frame, so nothing moves on the first
                // frame. The offset wraps at one full pattern width, which draws the same picture.
                // For example, speed 60 over 500 ms adds 30 px, and with 48 px tiles and 5 colours
                // the offset wraps at 240 px.
                offset = (offset + speed * (now - lastFrame) / 1000f) % (tileSize * colours.size)
            }
            lastFrame = now
        }
        val b = bounds
        val top = b.bottom - tileSize
        var x = b.left - offset
        var index = 0
        // The first tile starts at or left of the left edge, and tiles continue until one starts
        // at the right edge, so the full width is covered.
        while (x < b.right) {
            paint.color = colours[index % colours.size]
            canvas.drawRect(x, top, x + tileSize, b.bottom.toFloat(), paint)
            x += tileSize
            index++
        }
        if (running) invalidateSelf()
    }

    override fun start() {
        running = true
        lastFrame = 0L
        invalidateSelf()
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
