/*
 * Epoxy model for one cost center row. Epoxy creates the Holder, whose bindView finds the two text
 * views in the inflated row. Then bind fills them and sets the click listener, and unbind removes
 * it. Equality covers only the base fields, name and description, so a rebuilt model that differs
 * only in its lambda counts as unchanged in Epoxy's diffing.
 */
package eu.syrelio.features.business

import android.view.View
import android.view.ViewParent
import android.widget.TextView
import androidx.core.view.isVisible
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * One cost center row: its name and, when not blank, its description; a click picks it.
 */
class CostCenterModel(
    private val name: String,
    private val description: String?,
    private val onClick: () -> Unit
) : EpoxyModelWithHolder<CostCenterModel.Holder>() {

    override fun getDefaultLayout(): Int = R.layout.item_cost_center

    override fun createNewHolder(parent: ViewParent): Holder = Holder()

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.name.text = name
        holder.description.text = description
        // A null, empty or whitespace-only description hides the second line; its text is still
        // set first, so a recycled row never keeps an old description.
        holder.description.isVisible = !description.isNullOrBlank()
        holder.itemView.setOnClickListener { onClick() }
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Drops the listener so a recycled row neither holds nor calls this model's callback.
        holder.itemView.setOnClickListener(null)
    }

    /** The click callback takes no part in equality, like the other rows. */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The base class compares Epoxy's own model fields before the row's text is checked.
        if (!super.equals(other)) return false
        other as CostCenterModel
        return name == other.name && description == other.description
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal models hash alike; a null description adds 0.
        var result = super.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var name: TextView
        lateinit var description: TextView

        override fun bindView(itemView: View) {
            this.itemView = itemView
            // The !! makes a layout without this id fail here when the holder is bound, instead of
            // later on first use.
            name = itemView.findViewById(R.id.tvCostCenterName)!!
            description = itemView.findViewById(R.id.tvCostCenterDescription)!!
        }
    }
}
