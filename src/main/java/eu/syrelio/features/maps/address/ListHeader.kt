/*
 * An Epoxy list item that inflates item_list_header and writes a Text value into its text view.
 * The holder caches the views when Epoxy binds it to a view, and bind passes the model's text to
 * TextViewBinder. equals and hashCode include the text, so Epoxy treats two headers with different
 * text as different models.
 */
package eu.syrelio.features.maps.address

import android.view.View
import android.widget.TextView
import app.core.ResourceIds
import app.common.Text
import app.ui.extensions.TextViewBinder
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * An Epoxy model for showing a list header.
 */
class ListHeader(private val text: Text) : EpoxyModelWithHolder<ListHeader.ListHeaderHolder>() {

    class ListHeaderHolder : EpoxyHolder() {

        lateinit var rootView: View

        lateinit var text: TextView

        override fun bindView(itemView: View) {
            rootView = itemView
            // The !! makes a layout with no view of id text fail here, when the holder is bound,
            // rather than later.
            text = itemView.findViewById(R.id.text)!!
        }
    }

    override fun getDefaultLayout(): Int = R.layout.item_list_header

    override fun bind(holder: ListHeaderHolder) {
        super.bind(holder)
        TextViewBinder.setTextFromProvider(holder.text, text)
    }

    override fun createNewHolder(parent: android.view.ViewParent): ListHeaderHolder {
        return ListHeaderHolder()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ListHeader

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }
}
