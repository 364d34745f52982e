/*
 * Draws a product tile that grows when selected. A ValueAnimator moves one progress value between
 * 0 and 1, and that value controls both the children's look and the tile's own measured width.
 * dispatchSetSelected starts the animation. setAnimationProgress stores each frame, calls
 * updateLayoutForProgress to cross-fade the compact title with the detail content and to scale,
 * shift and rotate the icon, then asks for a new layout. onMeasure widens the tile by a share of
 * the content width taken from the same progress, and onLayout places every child by hand.
 */
package eu.syrelio.features.maps.order.product

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import at.austrosoft.t4me.Holl_Inge.R
import com.bumptech.glide.Glide
import eu.syrelio.features.maps.order.ContentLoadingFrameLayout
import glide.ext.DrawableTextViewTarget
import glide.ext.GlideAccess
import com.bumptech.glide.request.RequestOptions

class ProductView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

	/**
	 * Layout params for children; checkLayoutParams accepts only this type, so children declared
	 * in XML get their margins read through the AttributeSet constructor.
	 */
	class MarginParams : MarginLayoutParams {
		constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
		constructor(width: Int, height: Int) : super(width, height)
	}

	private lateinit var titleView: TextView
	private lateinit var contentHolder: View
	private lateinit var iconView: ImageView
	private lateinit var _contentLayout: ContentLoadingFrameLayout
	private lateinit var badgeView: TextView

	var contentLayout : ContentLoadingFrameLayout
		get() = _contentLayout
		set(cl) { _contentLayout = cl }

	/**
	 * Each assignment starts a Glide load into the icon, which shows the placeholder drawable
	 * until the image arrives.
	 */
	var iconUrl = ""
		set(value) {
			GlideAccess.with(this).load(value).apply(RequestOptions.placeholderOf(R.drawable.approaching_car)).into(iconView)
		}

	override fun checkLayoutParams(p: LayoutParams?): Boolean {
		return p is MarginParams
	}

	override fun generateDefaultLayoutParams(): LayoutParams {
		return MarginParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
	}

	override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
		return MarginParams(context, attrs)
	}

	/**
	 * The values of p are not copied; any foreign params are replaced by WRAP_CONTENT defaults.
	 */
	override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
		return generateDefaultLayoutParams()
	}

	var viewCache = mutableMapOf<Int,View>()

	/**
	 * Only hits are cached: an id that findViewById cannot resolve is searched again on every
	 * call.
	 */
	fun findCachedViewById(id: Int) : View? {
		var view = viewCache[id]
		if (view == null) {
			view = findViewById<View>(id)
			if (view != null) {
				viewCache[id] = view
			}
		}
		return view
	}

	/**
	 * Equality and hash use id, title and badge together, so the product setter can skip work when
	 * an equal product is assigned again.
	 */
	class Product(private val id: String, val title: String, val badge: String?) {

		companion object {
			val empty = Product("", "", "")
		}

		override fun equals(other: Any?): Boolean {
		    if (this === other) return true
		    if (other !is Product) return false
		    if (id != other.id) return false
		    if (title != other.title) return false
		    if (badge != other.badge) return false

		    return true
		}

		override fun hashCode(): Int {
		    var result = id.hashCode()
		    result = 31 * result + title.hashCode()
		    result = 31 * result + (badge?.hashCode() ?: 0)
		    return result
		}

		override fun toString(): String {
		    return "Product(id=$id, title=$title, badge=$badge)"
		}
	}

	/**
	 * Badge visibility is not set here; updateLayoutForProgress applies it on the next progress
	 * change.
	 */
	var product = Product.empty
		set(value) {
			if (field == value) return
			field = value
			contentChanged = true
			updateTexts()
		}


	private var animationProgress = 0f
	/**
	 * Starts at -1, which matches neither 0 nor 1, so the first dispatchSetSelected call always
	 * starts an animation.
	 */
	private var selectedFraction = -1f
	/**
	 * When positive, the content is measured AT_MOST this width; otherwise it is measured
	 * unbounded.
	 */
	var selectedMaxWidth = -1
		set(max) {
			if (field == max) return
			field = max
			requestLayout()
		}

	private var contentChanged = false
	private var animator: ValueAnimator? = null

	private var iconWidth = 0.0
	private var iconOffset = 0
	private var topSpan = 0

	private val interpolator = AccelerateDecelerateInterpolator()

	init {
		// The inflated layout must contain every id looked up below, or the !! calls throw during
		// construction.
		inflate(context, R.layout.view_product, this)
		titleView = findViewById(R.id.title)!!
		contentHolder = findViewById(R.id.content_holder)!!
		iconView = findViewById(R.id.icon)!!
		_contentLayout = findViewById(R.id.content_layout)!!
		badgeView = findViewById(R.id.badge)!!
		// The badge icon is sized from the badge text size converted to dp, so it tracks the text.
		Glide.with(badgeView).load(R.drawable.icon_persons).into(
			DrawableTextViewTarget(badgeView, 8, badgeView.textSize / badgeView.resources.displayMetrics.density, DrawableTextViewTarget.DrawableScaleType.FIT)
		)
		// Applies progress 0, the collapsed state: the title is fully shown and the content and
		// badge are faded out.
		updateLayoutForProgress(animationProgress)
	}

	private fun applyAnimatedValue(vi: ProductView, anim: ValueAnimator) {
		vi.setAnimationProgress(anim.animatedValue as Float)
	}

	private fun updateTexts() {
		val title = this.product.title
		titleView.text = title
		// The same title goes into the compact title view and the detail view, so both halves of
		// the cross-fade show matching text.
		contentHolder.findViewById<TextView>(R.id.title_detail)!!.text = title
		badgeView.text = product.badge
	}

	private fun updateLayoutForProgress(abstractProgress: Float) {
		val contentFraction: Float
		val iconScale: Float
		var rotation = 0f
		val translate: Float
		val progress = abstractProgress
		val before = 0.6f
		val others = 1 -before
		val fadeFraction = 0.2f
		// smallest icon scale, kept until the rotation phase starts
		val minScale = 0.84f
		// Content fades in only between progress 0.2 and 0.6; for example, progress 0.4 gives p =
		// 0.5, which the interpolator maps to 0.5.
		if (progress <= fadeFraction) {
			contentFraction = 0f
		} else if (progress <= before) {
			val p = (progress -fadeFraction) /(before -fadeFraction)
			contentFraction = interpolator.getInterpolation(p)
		} else {
			contentFraction = 1f
		}

		FadeUtilsKt.applyFade(titleView, 1 -contentFraction)
		FadeUtilsKt.applyFade(contentHolder, contentFraction)

		val badgeText = product.badge
		if (badgeText == null || badgeText.isEmpty()) {
			// INVISIBLE keeps the badge measured and laid out, so the height of the tile does not
			// change.
			badgeView.visibility = INVISIBLE
		} else {
			FadeUtilsKt.applyFade(badgeView, contentFraction)
		}

		// Up to 0.6 the icon keeps scale 0.84 and slides left; with a 100 px icon the shift
		// reaches 8 px at 0.6.
		if (progress <= before) {
			iconScale = minScale
			val shift = iconView.width *(1 -minScale) /2f
			translate = interpolator.getInterpolation(progress /before) * -shift
		} else {
			// After 0.6 the icon grows back toward scale 1 and turns up to 32 degrees; progress
			// 0.8 gives e = 0.5, scale 0.92, rotation -16 and translate -4 px. At 0.6 both
			// branches give -8 px, so there is no jump.
			val p = (progress -before) / others
			val e = interpolator.getInterpolation(p)
			iconScale = minScale + (1 -minScale) *e
			rotation = e * -32f
			translate = -(iconView.width *(1 -iconScale) /2f)
		}

		iconView.scaleX = iconScale
		iconView.scaleY = iconScale
		iconView.translationX = translate
		iconView.rotation = rotation
	}

	private fun setAnimationProgress(progress: Float) {
		if (animationProgress == progress) return
		animationProgress = progress
		updateLayoutForProgress(progress)
		invalidate()
		// A new layout is needed because onMeasure derives the tile width from animationProgress.
		requestLayout()
	}

	override fun dispatchSetSelected(selected: Boolean) {
		super.dispatchSetSelected(selected)
		val newFraction = if (selected) 1f else 0f
		if (selectedFraction == newFraction) {
			return
		}
		selectedFraction = newFraction
		// Cancels the previous animation, and the new one starts from the current progress, so
		// reversing a selection mid-way goes on without a jump.
		animator?.cancel();

		val anim = ValueAnimator.ofFloat(animationProgress, selectedFraction).apply {
			setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
			addUpdateListener {
				applyAnimatedValue(this@ProductView, this)
			}
		}
		animator = anim;
		anim.start();
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		val width = getWidth()
		val height = getHeight()
		var topOff = paddingTop
		// title centered horizontally
		val exleft = (width -paddingLeft -paddingEnd -titleView.measuredWidth) /2 +paddingLeft
		titleView.layout(exleft, topOff, exleft +titleView.measuredWidth, topOff +titleView.measuredHeight)
		topOff += topSpan
		// The icon sits below topSpan, which leaves room for the title or the icon offset,
		// whichever is larger.
		iconView.layout(paddingLeft, topOff, paddingLeft +iconView.measuredWidth, topOff +iconView.measuredHeight)
		// badge centered below the icon
		val lilinleft = (iconView.left +iconView.right) /2 -badgeView.measuredWidth /2
		// The badge is centered on the icon horizontally and aligned to the bottom padding.
		val lilinTop = height -paddingBottom -badgeView.measuredHeight
		badgeView.layout(
			lilinleft,
			lilinTop,
			lilinleft +badgeView.measuredWidth,
			lilinTop +badgeView.measuredHeight
		)

		val lp = contentHolder.layoutParams as MarginLayoutParams
		// The content is centered vertically within the padding and starts after the icon's right
		// edge plus its start margin.
		val mltop = (height -paddingTop -paddingBottom) /2 +paddingTop -contentHolder.measuredHeight /2
		val mlleft = iconView.right +lp.getMarginStart()
		contentHolder.layout(mlleft, mltop, mlleft +contentHolder.measuredWidth, mltop +contentHolder.measuredHeight)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		val width = View.MeasureSpec.getSize(widthMeasureSpec)
		val height = View.MeasureSpec.getSize(heightMeasureSpec)
		// Measuring the content with its full natural width lets mW scale the real width it wants.
		val contentWidthMode = if (selectedMaxWidth > 0) View.MeasureSpec.AT_MOST else View.MeasureSpec.UNSPECIFIED
		val contentWidth = if (selectedMaxWidth > 0) selectedMaxWidth else width
		val contentWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, contentWidthMode)
		val contentHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
		contentHolder.measure(contentWidthSpec, contentHeightSpec)
		var iconMeasureSpecW: Int
		var iconMeasureSpecH: Int
		run {
			val vP = iconView.layoutParams
			// EXACTLY with the raw params expects the icon to have fixed pixel sizes in the
			// layout.
			iconMeasureSpecW = MeasureSpec.makeMeasureSpec(vP.width, MeasureSpec.EXACTLY)
			iconMeasureSpecH = MeasureSpec.makeMeasureSpec(vP.height, MeasureSpec.EXACTLY)
			iconView.measure(iconMeasureSpecW, iconMeasureSpecH)
		}
		val abstractProgress = animationProgress
		var progress = abstractProgress;
		// The width grows over the first half of the animation only; for example, progress 0.25
		// gives 0.5, so content of 200 px with 16 px of margins adds 108 px.
		if (progress < 0.5) { /* 0 .. 0,5 */
			progress = interpolator.getInterpolation(progress /0.5f);
		} else {
			progress = 1f;
		}

		val mP = contentHolder.layoutParams as MarginLayoutParams
		val mW = (contentHolder.measuredWidth +mP.getMarginStart() +mP.getMarginEnd()) *progress
		val iconW = iconView.measuredWidth
		val iconH = iconView.measuredHeight
		iconWidth = iconW.toDouble()
		val degLeft = 32.0
		val degRight = 122.0
		val earOff = iconH *Math.cos(degRight) +iconWidth *Math.cos(-degLeft)
		// the title may span the icon and the visible content
		iconMeasureSpecW = View.MeasureSpec.makeMeasureSpec(iconWidth.toInt() +mW.toInt(), View.MeasureSpec.AT_MOST)
		iconMeasureSpecH = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
		titleView.measure(iconMeasureSpecW, iconMeasureSpecH)
		// iconOffset and the title height together decide topSpan, the space above the icon.
		iconOffset = (earOff.toInt() -iconView.measuredHeight) /2
		topSpan = Math.max(titleView.measuredHeight, iconOffset)
		iconMeasureSpecW = MeasureSpec.makeMeasureSpec(iconWidth.toInt(), MeasureSpec.AT_MOST)
		iconMeasureSpecH = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
		// The badge may be no wider than the icon it is centered under.
		badgeView.measure(iconMeasureSpecW, iconMeasureSpecH)
		// The height adds the icon, the space above it, and below it whichever is larger of
		// iconOffset and half the badge height, plus padding.
		this.setMeasuredDimension(
			iconWidth.toInt() +mW.toInt() +paddingLeft +paddingRight,
			iconView.measuredHeight +topSpan +Math.max(iconOffset, badgeView.measuredHeight /2) +paddingTop +paddingBottom
		)
	}
}
