/*
 * Epoxy list item that inflates a caller-supplied layout and runs an optional callback when its
 * retry view is clicked. The holder finds that view in bindView, and bind then attaches the click
 * listener to it.
 */
package eu.syrelio.features.maps.order.target

import android.view.View

import androidx.annotation.LayoutRes

import at.austrosoft.t4me.Holl_Inge.R

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

internal class RetryModel(
        @param:LayoutRes
        @field:LayoutRes private val layoutRes: Int,
        private val onRetry: (() -> Unit)?) : EpoxyModelWithHolder<RetryModel.RetryHolder>() {
    override fun getDefaultLayout(): Int {
        return layoutRes
    }

    override fun bind(holder: RetryHolder) {
        super.bind(holder)
        holder.actionRetry.setOnClickListener { onRetryClicked(it) }
    }

    /**
     * The callback is not compared, so two models with the same layout and equal base state count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as RetryModel

        return layoutRes == other.layoutRes
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Mixes layoutRes into the base hash with factor 31, matching the field that equals
        // compares.
        result = 31 * result + layoutRes
        return result
    }

    override fun createNewHolder(parent: android.view.ViewParent): RetryHolder {
        return RetryHolder()
    }

    private fun onRetryClicked(view: View) {
        onRetry?.invoke()
    }

    internal class RetryHolder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var actionRetry: View

        override fun bindView(itemView: View) {
            this.itemView = itemView
            // Throws if the layout has no action_retry view.
            actionRetry = itemView.findViewById(R.id.action_retry)!!
        }
    }
}
