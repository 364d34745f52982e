/*
 * Shows one payment FormItem.Line as an Epoxy row, with its value text and an optional icon. A
 * click goes to a listener set by onPaymentClicked. A first bind passes null to bindOption, so
 * everything is written. A rebind with the same id passes the old option instead, and only a
 * changed value or icon is rewritten. The click handler is set again on every bind, because
 * whether the row is clickable depends on isReadOnly and clickable.
 */
package eu.syrelio.features.maps.active

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import eu.syrelio.forms.FormItem
import com.bumptech.glide.Glide
import app.ui.extensions.TextViewBinder
import app.theme.ProductColors

class PaymentLineModel(
    private val option: FormItem.Line
) : EpoxyModelWithHolder<PaymentLineModel.PaymentLineHolder>() {
    /**
     * Null until onPaymentClicked sets it, and a click with no listener does nothing.
     */
    private var paymentClickListener: (() -> Unit)? = null

    var colors: ProductColors = ProductColors.getDefault()

    override fun getDefaultLayout(): Int = R.layout.item_product_order_payment

    /**
     * The view type is the layout id, so all rows of this model share one pool of recycled views.
     */
    override fun getViewType(): Int = R.layout.item_product_order_payment

    override fun bind(holder: PaymentLineHolder) {
        bindOption(holder, null)
    }

    override fun bind(holder: PaymentLineHolder, previouslyBoundModel: EpoxyModel<*>) {
        // When id() differs, the super call does a full bind, which rewrites every field through
        // bind(holder). Only matching models take the partial refresh below.
        if (previouslyBoundModel.id() != id()) {
            super.bind(holder, previouslyBoundModel)
            return
        }

        // Same item rebound: only refresh what changed
        bindOption(holder, (previouslyBoundModel as PaymentLineModel).option)
    }

    /**
     * A null previousOption writes both fields. For example, a rebind with an unchanged value and
     * a new icon leaves the text alone and reloads only the icon.
     */
    fun bindOption(holder: PaymentLineHolder, previousOption: FormItem.Line?) {
        val newValue = option.value

        if (previousOption == null || previousOption.value != newValue) {
            TextViewBinder.setTextFromProvider(holder.value, newValue)
        }

        val newIcon = option.icon
        if (previousOption == null || previousOption.icon != newIcon) {

            // The icon view is hidden when the icon is null, and Glide is still called with that
            // null.
            holder.icon.isVisible = newIcon != null
            Glide.with(holder.icon)
                .load(newIcon)
                .into(holder.icon)
        }

        // Only lines that are not read-only and are clickable get a handler. The else branch
        // removes any handler left on a recycled view. setOnClickListener(null) keeps the view
        // clickable, so clickability is turned off explicitly.
        if (!option.isReadOnly && option.clickable) {
            holder.view.setOnClickListener {
                paymentClickListener?.invoke()
            }
        } else {
            holder.view.setOnClickListener(null)
            holder.view.isClickable = false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The click listener is not compared, so models differing only in their listener are
        // equal.
        if (!super.equals(other)) return false

        other as PaymentLineModel

        if (option != other.option) return false
        if (colors != other.colors) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + option.hashCode()
        result = 31 * result + colors.hashCode()
        return result
    }

    override fun createNewHolder(parent: android.view.ViewParent): PaymentLineHolder = PaymentLineHolder()

    fun onPaymentClicked(listener: (() -> Unit)?): PaymentLineModel {
        paymentClickListener = listener
        return this
    }

    class PaymentLineHolder : EpoxyHolder() {
        lateinit var view: View
        lateinit var value: TextView
        lateinit var icon: ImageView

        override fun bindView(itemView: View) {
            // The handler sits on the whole item view, so any tap on the row triggers it.
            view = itemView
            value = itemView.findViewById(R.id.value)!!
            icon = itemView.findViewById(R.id.icon)!!
        }
    }
}
