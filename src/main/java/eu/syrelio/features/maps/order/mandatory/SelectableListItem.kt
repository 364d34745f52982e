/*
 * Epoxy list row model for a checkable text with an optional start icon, tinted with the product
 * accent color. The layout comes from the single/multi flag. When Epoxy rebinds the same item id,
 * bindViews compares against the previous model and updates only the text, icon, color or checked
 * state that changed. The click handler is stored through setOnClick and attached to the row view
 * on each bind.
 */
package eu.syrelio.features.maps.order.mandatory

import android.view.View
import android.view.ViewParent
import android.widget.CheckedTextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import app.maps.DrawableExtensionsKt
import app.common.Text
import app.ui.extensions.TextViewBinder
import app.theme.ButtonColorizer
import app.theme.ProductColors

data class SelectableListItem(
	private val isRequiredSingleChoice: Boolean,
	private val text: Text,
	private val colors: ProductColors,
	private val checked: Boolean,
	@DrawableRes
	private val icon: Int = 0
) : EpoxyModelWithHolder<SelectableListItem.ViewHolder>() {

	/**
	 * A required single choice has the single layout, any other choice the multi layout.
	 */
	@get:LayoutRes
	private val layoutRes = if (isRequiredSingleChoice) R.layout.item_list_selectable_single else R.layout.item_list_selectable_multi
	/**
	 * This is not a constructor property, so it takes no part in the data class equality or in the
	 * custom toString.
	 */
	private var onClick: (() -> Unit)? = null

	override fun getDefaultLayout(): Int = layoutRes

	override fun createNewHolder(parent: ViewParent): ViewHolder = ViewHolder()

	override fun bind(holder: ViewHolder) = bindViews(holder, null)

	override fun bind(holder: ViewHolder, previouslyBoundModel: EpoxyModel<*>) {
		when {
			// A different id means a different item, so no diff is done and the base binding takes
			// over.
			previouslyBoundModel.id() != id() -> super.bind(holder, previouslyBoundModel)
			else -> bindViews(holder, previouslyBoundModel as? SelectableListItem)
		}
	}

	// Only views whose values differ from the previously bound model are updated
	private fun bindViews(holder: ViewHolder, previous: SelectableListItem?) {
		with(holder.text) {
			if (previous == null || previous.text != this@SelectableListItem.text) {
				TextViewBinder.setTextFromProvider(this, this@SelectableListItem.text)
			}
			if (previous == null || previous.icon != icon) {
				// An icon of 0 means no icon, which clears the start drawable.
				val iconDrawable = if (icon != 0) {
					ContextCompat.getDrawable(context, icon)?.let { DrawableExtensionsKt.scaleDrawable(it, holder.text.resources.displayMetrics, 24f, false) }
				} else {
					null
				}
				// Only the start slot is replaced; the top, end and bottom drawables already on
				// the view are kept.
				setCompoundDrawablesRelative(
					iconDrawable,
					compoundDrawablesRelative[1],
					compoundDrawablesRelative[2],
					compoundDrawablesRelative[3]
				)
			}
			if (previous == null || previous.colors != colors) {
				ButtonColorizer.setColor(16, this, colors.accent)
			}
			// This compares against the view's current checked state, not against the previous
			// model.
			if (previous == null || isChecked != checked) {
				isChecked = checked
			}
		}

		// The listener is set on every bind, including diff binds, so clicks reach whichever model
		// was bound last.
		holder.view.setOnClickListener(::onItemClick)
	}

	private fun onItemClick(view: View) {
		onClick?.invoke()
	}

	fun setOnClick(onClick: (() -> Unit)?) {
		this.onClick = onClick
	}

	override fun toString(): String =
		"SelectableListItemModel(isRequiredSingleChoice=$isRequiredSingleChoice, text=$text, colors=$colors, checked=$checked, icon=$icon)"

	class ViewHolder : EpoxyHolder() {
		lateinit var view: View
		lateinit var text: CheckedTextView

		override fun bindView(itemView: View) {
			view = itemView
			// Throws if the inflated layout has no view with id text1.
			text = itemView.findViewById(R.id.text1)!!
		}
	}
}
