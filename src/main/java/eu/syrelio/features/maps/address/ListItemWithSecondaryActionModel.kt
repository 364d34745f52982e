/*
 * Describes a list row for an Epoxy list. It has an optional leading icon, a title, a subtitle
 * that hides when blank, and an optional trailing image button with its own click action. bind
 * shows or hides the leading icon and the button from their resource ids, where 0 means absent. It
 * wires two separate callbacks, one for the row and one for the button. Equality uses only the
 * title and the two icon ids.
 */
package eu.syrelio.features.maps.address

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import app.common.Text
import app.ui.extensions.TextViewBinder

class ListItemWithSecondaryActionModel(
        private val text: Text, private val subtitle: Text, private val secondaryIconRes: Int, private val iconRes: Int,
        private val onItemClick: (() -> Unit)?,
        private val onSecondaryActionClick: (() -> Unit)?
) : EpoxyModelWithHolder<ListItemWithSecondaryActionModel.ViewHolder>() {
    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        TextViewBinder.setTextFromProvider(holder.text, text)
        TextViewBinder.setTextFromProvider(holder.subtitle, subtitle)
        holder.subtitle.isGone = holder.subtitle.text.isBlank()

        // Zero means no leading icon. The view is hidden rather than given an empty image.
        if (iconRes == 0) {
            holder.lineIcon.isVisible = false
        } else {
            holder.lineIcon.isVisible = true
            holder.lineIcon.setImageResource(iconRes)
        }

        // The button is visible only when it has an icon; for example, secondaryIconRes = 0 hides
        // it.
        holder.actionSecondary.isVisible = secondaryIconRes != 0

        holder.actionSecondary.apply {
            // The image and listener are set only when the button is shown.
            if (secondaryIconRes != 0) {
                setImageResource(secondaryIconRes)
                setOnClickListener { onSecondaryActionClick?.invoke() }
            }
        }
        // The button handles its own clicks, so tapping it triggers onSecondaryActionClick and not
        // the row's onItemClick.
        holder.view.setOnClickListener { onItemClick?.invoke() }
    }

    // Subtitle and click callbacks are not part of model equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ListItemWithSecondaryActionModel

        if (text != other.text) return false
        if (secondaryIconRes != other.secondaryIconRes) return false
        return iconRes == other.iconRes
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + secondaryIconRes
        result = 31 * result + iconRes
        return result
    }

    override fun getDefaultLayout(): Int = R.layout.item_list_with_secondary_action

    override fun createNewHolder(parent: android.view.ViewParent): ViewHolder = ViewHolder()

    /**
     * Looks up the root and the four child views once per inflated view. Each id must exist in the
     * layout, because the !! throws otherwise.
     */
    class ViewHolder : EpoxyHolder() {
        lateinit var view: View
        lateinit var lineIcon: ImageView
        lateinit var text: TextView
        lateinit var subtitle: TextView
        lateinit var actionSecondary: ImageButton
        override fun bindView(itemView: View) {
            view = itemView
            lineIcon = itemView.findViewById(R.id.lineIcon)!!
            text = itemView.findViewById(R.id.text)!!
            subtitle = itemView.findViewById(R.id.subtitle)!!
            actionSecondary = itemView.findViewById(R.id.action_secondary)!!
        }
    }

}
