/*
 * Loads a URL into the view through a Glide request tied to this view, and lets subclasses reshape
 * the request in transform before it is sent. A fallback resource id of 0 means none. Otherwise
 * the same drawable serves as placeholder while loading and as the image on error.
 */
package eu.syrelio.customviews.imageview

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import android.graphics.drawable.Drawable

/**
 * An ImageView that loads its picture from a URL with Glide. A blank URL or a failed load shows the
 * fallback drawable when one is given; without one the view is cleared.
 */
open class TaxiImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Subclasses change the shape of the loaded picture here. */
    protected open fun transform(request: RequestBuilder<Drawable>): RequestBuilder<Drawable> = request

    /**
     * JvmOverloads gives Java callers a load(url) form with fallback 0.
     */
    @JvmOverloads
    fun load(url: String?, @DrawableRes fallback: Int = 0) {
        val glide = Glide.with(this)
        if (url.isNullOrBlank()) {
            // Cancels any request still running for this view, so a late result cannot replace the
            // fallback or the cleared image.
            glide.clear(this)
            if (fallback != 0) setImageResource(fallback) else setImageDrawable(null)
            return
        }
        // Subclasses get the bare request for the URL; placeholder and error are chained onto
        // whatever they return.
        var request = transform(glide.load(url))
        if (fallback != 0) {
            request = request.placeholder(fallback).error(fallback)
        }
        request.into(this)
    }
}
