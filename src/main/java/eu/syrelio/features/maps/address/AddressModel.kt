/*
 * Describes an address row for an Epoxy list with an icon, a title and a subtitle. The holder
 * looks up the three child views once. bind sets the icon and either tints it or clears any
 * earlier tint, fills both texts, hides an empty subtitle and forwards row clicks. Equality covers
 * every display value but not the callback, so a model whose only change is a new callback is not
 * treated as changed.
 */
package eu.syrelio.features.maps.address

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import app.common.Text
import app.ui.extensions.TextViewBinder

class AddressModel(
    private val text: Text,
    private val subtext: Text,
    private val iconRes: Int = 0,
    private val tintIcon: Boolean = false,
    private val onClickListener: (() -> Unit)? = null
) : EpoxyModelWithHolder<AddressModel.ViewHolder>() {
    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        holder.icon.setImageResource(iconRes)
        if (tintIcon) {
            val col = ContextCompat.getColor(holder.icon.context, R.color.light_icon_tint)
            holder.icon.setColorFilter(col, PorterDuff.Mode.SRC_IN)
        } else {
            // Views are recycled, so a tint left from an earlier bind is removed explicitly when
            // this model wants none.
            holder.icon.colorFilter = null
        }
        TextViewBinder.setTextFromProvider(holder.text, text)
        TextViewBinder.setTextFromProvider(holder.subtext, subtext)
        // This check runs after binding, so it tests the resolved text. A subtitle that is blank
        // (empty or whitespace only) is collapsed and takes no layout space.
        holder.subtext.isGone = holder.subtext.text.isBlank()
        // Rebinding replaces the listener, so the row always calls this model's callback. A null
        // callback makes the tap a no-op.
        holder.view.setOnClickListener { onClickListener?.invoke() }
    }

    // The click callback is not part of model equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AddressModel

        if (text != other.text) return false
        if (subtext != other.subtext) return false
        if (iconRes != other.iconRes) return false
        return tintIcon == other.tintIcon
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + subtext.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + tintIcon.hashCode()
        return result
    }

    override fun getDefaultLayout(): Int = R.layout.item_list_address
    override fun createNewHolder(parent: android.view.ViewParent): ViewHolder = ViewHolder()

    class ViewHolder : EpoxyHolder() {
        lateinit var view: View
        lateinit var icon: ImageView
        lateinit var text: TextView
        lateinit var subtext: TextView
        override fun bindView(itemView: View) {
            view = itemView
            icon = itemView.findViewById(R.id.icon)!!
            text = itemView.findViewById(R.id.text)!!
            subtext = itemView.findViewById(R.id.subtext)!!
        }
    }
}
