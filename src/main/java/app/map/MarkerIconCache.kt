/*
 * Turns MarkerIcon values into MarkerBitmaps and memoises them in a map keyed by icon equality.
 * resolveIcon returns a pair: the bitmap ready now, or null, and a Cancellable for pending work,
 * or null. Resource icons are drawn synchronously. URL icons are fetched with Glide: the call
 * returns the placeholder's bitmap at once, and the downloaded bitmap arrives later through the
 * callback after BitmapTarget stores it in the cache. Composite icons resolve both parts
 * recursively and hand them to a MarkerIconRenderer.
 */
package app.map

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import io.reactivex.functions.Cancellable
import logging.Logger
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class MarkerIconCache(private val context: Context) {
    /**
     * Entries are added only by resource resolution and by BitmapTarget, and this class never
     * removes them, so a later request for an equal icon returns the stored bitmap.
     */
    private val bitmapCache = mutableMapOf<MarkerIcon, MarkerBitmap>()

    companion object {
        // Returned when nothing could be resolved and nothing is pending.
        private val EMPTY: Pair<MarkerBitmap?, Cancellable?> = Pair(null, null)

        // An untinted BitmapDrawable hands back its own bitmap; any other drawable is drawn into a new
        // ARGB_8888 bitmap at its intrinsic size, which must be positive.
        fun toBitmap(drawable: Drawable, tintColor: Int): Bitmap {
            if (tintColor != 0) {
                // mutate comes first so the tint doesn't spread to other drawables that share the
                // same constant state.
                drawable.mutate()
                DrawableCompat.setTint(drawable, tintColor)
            }
            return if (drawable is BitmapDrawable && tintColor == 0)
                drawable.bitmap
            else {
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val canvas = Canvas(bitmap)
                drawable.draw(canvas)
                bitmap
            }
        }
    }

    private fun resolveResourceBitmap(icon: MarkerIcon.ResourceIcon): Bitmap? {
        // resId 0 is treated as no resource; ContextCompat.getDrawable can also return null, which
        // likewise yields no bitmap.
        if (icon.resId == 0) return null
        val drawable = ContextCompat.getDrawable(context, icon.resId)
        return if (drawable == null) null else toBitmap(drawable, icon.tintColor)
    }

    private fun loadUrlIcon(icon: MarkerIcon.UrlIcon, callback: (MarkerBitmap) -> Unit): Cancellable {
        val target = BitmapTarget(icon, callback)
        // Glide refuses to start a load for a destroyed Activity. The failure is logged instead
        // and a no-op Cancellable is returned, so the callback is never invoked.
        if (context is Activity && context.isDestroyed) {
            val msg = "Failed to load image for ${icon.url}, activity was destroyed"
            Logger.INSTANCE.error(IllegalStateException(msg))
            return Cancellable {  }
        }
        Glide.with(context)
                .asBitmap()
                .load(icon.url)
                .into(target)
        return Cancellable {
            // Clearing the target stops the request so that onResourceReady no longer fires.
            Glide.with(context.applicationContext).clear(target)
        }
    }

    fun resolveIcon(markerIcon: MarkerIcon, callback: (MarkerBitmap) -> Unit): Pair<MarkerBitmap?, Cancellable?> {
        // On a cache hit nothing is pending, so no Cancellable is returned.
        bitmapCache[markerIcon]?.let {
            return Pair(it, null)
        }
        when (markerIcon) {
            is MarkerIcon.DefaultIcon -> return EMPTY
            is MarkerIcon.ResourceIcon -> {
                val bitmap = resolveResourceBitmap(markerIcon) ?: return EMPTY
                val markerBitmap = MarkerBitmap(bitmap)
                bitmapCache[markerIcon] = markerBitmap
                return Pair(markerBitmap, null)
            }
            is MarkerIcon.UrlIcon -> {
                // The placeholder is resolved recursively with the same callback, so a URL
                // placeholder's own download also reports through it.
                val placeholderResult = resolveIcon(markerIcon.placeholder, callback)
                val placeholderBitmap = placeholderResult.first
                val placeholderCancel = placeholderResult.second

                // set when the image arrives before this call returns
                var loaded = false
                // If Glide delivers synchronously, for example from its memory cache, this lambda
                // runs inside loadUrlIcon, and loaded is already true when the check below runs.
                val cancellable = loadUrlIcon(markerIcon) {
                    loaded = true
                    placeholderCancel?.cancel()
                    callback(it)
                }
                // For example, on a synchronous hit the bitmap has already gone to callback, so
                // the result is (null, null). Otherwise the placeholder bitmap is returned with a
                // Cancellable that stops both loads.
                return if (loaded) Pair(null, null) else
                    Pair(placeholderBitmap, Cancellable {
                        placeholderCancel?.cancel()
                        cancellable.cancel()
                    })
            }
            is MarkerIcon.CompositeIcon -> {
                // Late bitmaps from either part are forwarded to the renderer, whose output goes
                // to callback. The bitmaps available now are passed through setIcons, and
                // renderer.result is returned.
                val renderer = MarkerIconRenderer(markerIcon) { callback(it) }
                val backgroundResult = resolveIcon(markerIcon.background) { renderer.setForeground(it) }
                val foregroundResult = resolveIcon(markerIcon.foreground) { renderer.setBackground(it) }
                renderer.setIcons(foregroundResult.first, backgroundResult.first)
                // Cancelling the composite cancels whatever is pending for each part.
                val cancellable = Cancellable {
                    backgroundResult.second?.cancel()
                    foregroundResult.second?.cancel()
                }
                return Pair(renderer.result, cancellable)
            }
            else -> throw IllegalArgumentException(markerIcon::class.java.canonicalName)
        }
    }

    inner class BitmapTarget(private val icon: MarkerIcon.UrlIcon, private val callback: (MarkerBitmap) -> Unit) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The copy gives the cache a mutable ARGB_8888 bitmap of its own, independent of the
            // one Glide may pool and reuse.
            val bitmap = resource.copy(Bitmap.Config.ARGB_8888, true)
            val markerBitmap = MarkerBitmap(bitmap)
            bitmapCache[icon] = markerBitmap
            callback(markerBitmap)
        }
    }
}
