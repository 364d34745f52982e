/*
 * Shows one driver as an Epoxy list row. The holder finds the image, headquarter, name and
 * favorite-action views once for each inflated view. bind then fills them from the DriverInfo
 * given at construction. A click on the favorite action goes to a listener set through
 * onMakeFavoriteClicked. equals and hashCode include driverInfo, so a model whose driver data
 * changed counts as changed.
 */
package eu.syrelio.features.maps.active

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import eu.syrelio.customviews.order.driverinfo.DriverInfo
import com.bumptech.glide.Glide

class DriverModel(
    private val driverInfo: DriverInfo
) : EpoxyModelWithHolder<DriverModel.DriverModelHolder>() {

    /**
     * Null until onMakeFavoriteClicked sets it, and a click with no listener does nothing.
     */
    private var makeFavoriteListener: (() -> Unit)? = null

    override fun bind(holder: DriverModelHolder) {
        super.bind(holder)
        val image = holder.image

        // The profile icon placeholder shows until the image loads, and the result is cropped to a
        // circle.
        Glide.with(image)
            .load(driverInfo.imageUrl)
            .placeholder(R.drawable.icon_profile)
            .circleCrop()
            .into(image)

        holder.headQuarter.text = driverInfo.headquarter
        // The name view shows driverInfo.id.
        holder.name.text = driverInfo.id
        // Drivers that already are favorites get no "add favorite" action
        holder.actionMakeFavorite.isGone = driverInfo.isFavorite
        // The lambda reads makeFavoriteListener at click time, so a listener set after bind still
        // takes effect.
        holder.actionMakeFavorite.setOnClickListener {
            makeFavoriteListener?.invoke()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // After the base model state, only driverInfo is compared. The listener is left out, so
        // models differing only in their listener are equal.
        if (!super.equals(other)) return false

        other as DriverModel

        if (driverInfo != other.driverInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + driverInfo.hashCode()
        return result
    }

    override fun createNewHolder(parent: android.view.ViewParent): DriverModelHolder = DriverModelHolder()

    /**
     * Returns this so the call can be chained while the model is built.
     */
    fun onMakeFavoriteClicked(listener: (() -> Unit)?): DriverModel {
        makeFavoriteListener = listener
        return this
    }

    override fun getDefaultLayout(): Int = R.layout.custom_driver_info_layout_big

    class DriverModelHolder : EpoxyHolder() {
        lateinit var image: ImageView
        lateinit var headQuarter: TextView
        lateinit var name: TextView
        lateinit var actionMakeFavorite: View

        override fun bindView(itemView: View) {
            // Each !! throws NullPointerException if the layout lacks that id.
            image = itemView.findViewById(R.id.driver_image)!!
            headQuarter = itemView.findViewById(R.id.headquarter)!!
            name = itemView.findViewById(R.id.name)!!
            actionMakeFavorite = itemView.findViewById<Button>(R.id.action_add_favorite)!!
        }
    }
}
