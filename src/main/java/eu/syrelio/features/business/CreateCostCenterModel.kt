/*
 * Epoxy model for the row that offers to create a cost center from the typed name. The Holder
 * finds the text view, bind formats the label with the name and sets the click listener, and
 * unbind clears it. Equality and hash cover only the base fields and the name, so typing a new
 * name makes a changed model, while a new callback alone does not.
 */
package eu.syrelio.features.business

import android.view.View
import android.view.ViewParent
import android.widget.TextView
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * The "create" row offering a new cost center named like the search text; a click starts the creation.
 */
class CreateCostCenterModel(
    private val name: String,
    private val onClick: () -> Unit
) : EpoxyModelWithHolder<CreateCostCenterModel.Holder>() {

    override fun getDefaultLayout(): Int = R.layout.item_cost_center_create

    override fun createNewHolder(parent: ViewParent): Holder = Holder()

    override fun bind(holder: Holder) {
        super.bind(holder)
        // The string resource takes the name as its format argument; the context comes from the
        // row view itself.
        holder.text.text = holder.text.context.getString(R.string.business_cost_center_create, name)
        holder.itemView.setOnClickListener { onClick() }
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Removes the listener so a recycled row keeps no reference to this callback.
        holder.itemView.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as CreateCostCenterModel
        return name == other.name
    }

    /**
     * Mirrors equals: the base hash times 31, plus the name's hash.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + name.hashCode()

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var text: TextView

        override fun bindView(itemView: View) {
            this.itemView = itemView
            text = itemView.findViewById(R.id.tvCreateCostCenter)!!
        }
    }
}
