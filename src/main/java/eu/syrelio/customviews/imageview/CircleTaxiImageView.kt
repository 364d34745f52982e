/*
 * Gives loaded pictures a circular shape by overriding the transform step that TaxiImageView.load
 * applies to every non-blank URL request; the fallback shown for a blank URL skips that step.
 */
package eu.syrelio.customviews.imageview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.bumptech.glide.RequestBuilder

/** A TaxiImageView that crops loaded pictures to a circle (profile and driver pictures). */
open class CircleTaxiImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TaxiImageView(context, attrs, defStyleAttr) {

    override fun transform(request: RequestBuilder<Drawable>): RequestBuilder<Drawable> = request.circleCrop()
}
