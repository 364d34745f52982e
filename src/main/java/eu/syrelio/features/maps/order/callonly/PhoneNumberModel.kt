/*
 * An Epoxy model that binds a title and a raw number into a row and, on tap, hands the formatted
 * number to the callback.
 */
package eu.syrelio.features.maps.order.callonly

import android.view.View
import android.view.ViewParent
import android.widget.TextView
import app.common.PhoneNumber
import app.ui.extensions.TextViewBinder
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import phone.PhoneNumberInput

/**
 * One phone number of the call-only product: its title and number; a tap reports the number.
 */
class PhoneNumberModel(
    private val item: PhoneNumberInput,
    private val onNumberClicked: (PhoneNumber) -> Unit
) : EpoxyModelWithHolder<PhoneNumberModel.Holder>() {

    override fun getDefaultLayout(): Int = R.layout.orderstep_item_phone_number

    override fun createNewHolder(parent: ViewParent): Holder = Holder()

    override fun bind(holder: Holder) {
        TextViewBinder.setTextFromProvider(holder.title, item.title)
        holder.number.text = item.number
        holder.view.setOnClickListener {
            // A number that cannot be formatted (blank) is not dialled.
            PhoneNumber.formatOrNull(item.number)?.let(onNumberClicked)
        }
    }

    /**
     * Clearing the listener keeps a recycled row from calling back for a number it no longer
     * shows.
     */
    override fun unbind(holder: Holder) {
        holder.view.setOnClickListener(null)
    }

    /**
     * Equality covers the item but not the callback, so Epoxy rebinds when the item differs, not
     * when only a new lambda is passed.
     */
    override fun equals(other: Any?): Boolean =
        other is PhoneNumberModel && super.equals(other) && item == other.item

    /**
     * Kept consistent with equals: equal models hash alike.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + item.hashCode()

    class Holder : EpoxyHolder() {
        lateinit var view: View
        lateinit var title: TextView
        lateinit var number: TextView

        override fun bindView(itemView: View) {
            // Views are looked up once per row view; a layout without these ids fails here.
            view = itemView
            title = itemView.findViewById(R.id.title)!!
            number = itemView.findViewById(R.id.value)!!
        }
    }
}
