/*
 * Epoxy model for one row of the rating screen. bind fills a Holder whose views bindView looks up
 * once. equals and hashCode cover only criteria and value, so Epoxy rebinds a row only when its
 * data changes.
 */
package eu.syrelio.features.maps.rating

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import eu.syrelio.api.model.order.CriteriaRating
import eu.syrelio.api.model.order.RatingCriteria

/**
 * One rating criterion: its icon, title and the stars. The stars show the given rating (none when
 * it is not rated yet) and report a change the user makes.
 */
class RatingCriteriaModel(
    private val criteria: RatingCriteria,
    private val value: CriteriaRating?,
    private val onRatingChanged: (Float) -> Unit
) : EpoxyModelWithHolder<RatingCriteriaModel.Holder>() {

    override fun getDefaultLayout(): Int = R.layout.item_rate_order_criteria

    override fun createNewHolder(parent: android.view.ViewParent): Holder = Holder()

    override fun bind(holder: Holder) {
        holder.title.text = criteria.title
        holder.icon.visibility = if (criteria.icon.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide.with(holder.icon).load(criteria.icon).into(holder.icon)
        // The old listener is cleared first, so a recycled holder cannot report to the callback of
        // the model it showed before.
        holder.rating.setOnRatingBarChangeListener(null)
        holder.rating.rating = (value?.rating ?: 0).toFloat()
        // Only changes made by the user are reported; setting the rating in code passes fromUser
        // false.
        holder.rating.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) onRatingChanged(rating)
        }
    }

    override fun unbind(holder: Holder) {
        // Unbinding drops the listener, so a recycled row keeps no reference to this model's
        // callback.
        holder.rating.setOnRatingBarChangeListener(null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingCriteriaModel) return false
        // onRatingChanged is not part of equality, so a new lambda alone does not cause a rebind
        // and the row keeps the callback from its last bind.
        return criteria == other.criteria && value == other.value
    }

    /**
     * Uses the same fields as equals; a null value adds 0, so equal models give equal hashes.
     */
    override fun hashCode(): Int = 31 * criteria.hashCode() + (value?.hashCode() ?: 0)

    class Holder : EpoxyHolder() {
        lateinit var icon: ImageView
        lateinit var title: TextView
        lateinit var rating: RatingBar

        override fun bindView(itemView: View) {
            // The non-null assertions fail at once if the layout lacks one of these ids.
            icon = itemView.findViewById(R.id.icon)!!
            title = itemView.findViewById(R.id.title)!!
            rating = itemView.findViewById(R.id.rating)!!
        }
    }
}
