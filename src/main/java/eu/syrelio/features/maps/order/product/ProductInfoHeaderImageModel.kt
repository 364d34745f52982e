/*
 * Epoxy model that binds a product header row: a Glide-loaded high-resolution image, a
 * CornerTriangleDrawable background in the accent color, and title and subtitle text tinted with
 * the foreground color. Epoxy creates the holder through createNewHolder, which looks up the views
 * from the default layout in bindView, then calls bind with the model's data. An optional click
 * listener is stored by setOnClickListener before binding, and a blank title or subtitle collapses
 * its text view.
 */
package eu.syrelio.features.maps.order.product

import android.util.TypedValue
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

import at.austrosoft.t4me.Holl_Inge.R

import glide.ext.GlideAccess

import app.common.Text
import app.ui.extensions.TextViewBinder
import app.theme.ButtonColorizer
import app.theme.ProductColors

data class ProductInfoHeaderImageModel(
    val title: Text,
    val subtitle: Text,
    val colors: ProductColors,
    val productImageHighRes: String? = null,
    val showIcon: Boolean = false,
) : EpoxyModelWithHolder<ProductInfoHeaderImageModel.ProductInfoHeaderHolder>() {
    class ProductInfoHeaderHolder : EpoxyHolder() {
        lateinit var view: View
        lateinit var value1: TextView
        lateinit var value2: TextView
        lateinit var icon: ImageView
        lateinit var iconBig: ImageView

        override fun bindView(itemView: View) {
            view = itemView
            // The non-null assertions make a layout missing any of these four ids fail here, when
            // the holder is bound to its view.
            value1 = itemView.findViewById(R.id.value1)!!
            value2 = itemView.findViewById(R.id.value2)!!
            icon = itemView.findViewById(R.id.icon)!!
            iconBig = itemView.findViewById(R.id.icon_big)!!
        }
    }

    /**
     * Declared outside the constructor, so it takes no part in the data class equals and hashCode;
     * two models differing only in their listener compare equal.
     */
    private var onClickListener: (() -> Unit)? = null

    override fun bind(holder: ProductInfoHeaderHolder) {
        super.bind(holder)

        GlideAccess.with(holder.iconBig)
            .load(productImageHighRes)
            .placeholder(null as Drawable?)
            .into(holder.iconBig)

        var accentColor = colors.accent
        // An accent of exactly 0xFFFFFF is replaced by the theme's colorAccent, resolved through
        // the view's context.
        if (accentColor == 0xFFFFFF) {
            val typedValue = TypedValue()
            holder.view.context.theme.resolveAttribute(
                R.attr.colorAccent, typedValue, true
            )
            accentColor = typedValue.data
        }

        val triangleDrawable: CornerTriangleDrawable = CornerTriangleDrawable()
        triangleDrawable.setColor(accentColor)

        holder.view.background = triangleDrawable

        ButtonColorizer.colorText(holder.value1, colors.foreground)
        ButtonColorizer.colorText(holder.value2, colors.foreground)

        TextViewBinder.setTextFromProvider(holder.value1, title)
        holder.value1.setVisibility(if (holder.value1.text.isBlank()) View.GONE else View.VISIBLE)

        TextViewBinder.setTextFromProvider(holder.value2, subtitle)
        holder.value2.setVisibility(if (holder.value2.text.isBlank()) View.GONE else View.VISIBLE)

        // With no listener set, null is passed, replacing any listener left from an earlier bind
        // of the same holder.
        holder.view.setOnClickListener(onClickListener?.let { listener -> View.OnClickListener { listener() } })
        holder.icon.setVisibility(if (showIcon) View.VISIBLE else View.GONE)

        ButtonColorizer.colorIcon(holder.icon, colors.foreground)
    }

    override fun createNewHolder(parent: ViewParent): ProductInfoHeaderHolder {
        return ProductInfoHeaderHolder()
    }

    fun setOnClickListener(onClickListener: () -> Unit): ProductInfoHeaderImageModel {
        this.onClickListener = onClickListener
        return this
    }

    override fun getDefaultLayout(): Int {
        return R.layout.item_products_product_info_image
    }
}
