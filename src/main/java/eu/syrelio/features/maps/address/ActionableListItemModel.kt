/*
 * Describes one tappable list row for an Epoxy list. The holder finds the row's text view, and
 * bind fills its text, places an optional scaled start icon and an optional right arrow beside it,
 * and forwards row clicks to the callback. Equality and hash code cover only the text and the
 * start icon, so Epoxy's diffing treats models that differ only in those two values as changed.
 */
package eu.syrelio.features.maps.address

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import app.maps.DrawableExtensionsKt
import app.common.Text
import app.ui.extensions.TextViewBinder

class ActionableListItemModel(
        private val text: Text,
        private val startIconRes: Int = 0,
        private val showArrow: Boolean = true,
        private val onClickListener: (() -> Unit)?
) : EpoxyModelWithHolder<ActionableListItemModel.ViewHolder>() {
    override fun getDefaultLayout(): Int = R.layout.item_list_action
    override fun createNewHolder(parent: android.view.ViewParent): ViewHolder = ViewHolder()
    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        TextViewBinder.setTextFromProvider(holder.text, text)
        val icon = when {
            // A zero resource id means no start icon. Otherwise the drawable is scaled with the
            // display metrics before use, and a drawable that cannot be found also leaves the
            // start slot empty.
            startIconRes != 0 -> ContextCompat.getDrawable(holder.text.context, startIconRes)?.let { drawable ->
                DrawableExtensionsKt.scaleDrawableWithDefaults(drawable, holder.text.resources.displayMetrics, 0f, false, 6, null)
            }
            else -> null
        }
        val chevron = when {
            // Drawables set through the relative setter need explicit bounds, so the arrow gets
            // its intrinsic size here.
            showArrow -> ContextCompat.getDrawable(holder.text.context, R.drawable.ic_arrow_right)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
            else -> null
        }
        // Only the start and end slots are replaced. The top and bottom slots (indices 1 and 3 of
        // the relative array) keep what the view already had.
        holder.text.setCompoundDrawablesRelative(icon, holder.text.compoundDrawablesRelative[1], chevron, holder.text.compoundDrawablesRelative[3])
        // A new listener is set on each bind. With a null callback the row still takes clicks but
        // does nothing.
        holder.view.setOnClickListener { onClickListener?.invoke() }
    }

    // Arrow flag and click callback are not part of model equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ActionableListItemModel

        if (text != other.text) return false
        return startIconRes == other.startIconRes
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + startIconRes
        return result
    }

    class ViewHolder : EpoxyHolder() {
        lateinit var view: View
        lateinit var text: TextView
        override fun bindView(itemView: View) {
            view = itemView
            text = itemView.findViewById(R.id.text)!!
            // The arrow is shown by default when the view is first bound, and bind then replaces
            // the end drawable with its own choice.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(text, 0, 0, R.drawable.ic_arrow_right, 0)
        }
    }
}
