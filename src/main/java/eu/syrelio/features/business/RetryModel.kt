/*
 * Epoxy model for a failure row whose layout is chosen at construction. Its only work is wiring
 * the R.id.action_retry view to the callback. Two models are equal when their base fields and
 * layout match, so a new callback alone does not make a model differ.
 */
package eu.syrelio.features.business

import android.view.View
import android.view.ViewParent
import androidx.annotation.LayoutRes
import at.austrosoft.t4me.Holl_Inge.R
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * A failure row on [layoutRes]; its R.id.action_retry view calls [onRetry].
 * (The order target package has a row like this, but internal to that package.)
 */
class RetryModel(
    @LayoutRes private val layoutRes: Int,
    private val onRetry: () -> Unit
) : EpoxyModelWithHolder<RetryModel.Holder>() {

    /**
     * Every layout passed in must contain an R.id.action_retry view, or bindView fails on the !!.
     */
    override fun getDefaultLayout(): Int = layoutRes

    override fun createNewHolder(parent: ViewParent): Holder = Holder()

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.actionRetry.setOnClickListener { onRetry() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        return layoutRes == (other as RetryModel).layoutRes
    }

    /**
     * layoutRes is already an Int, so it is added to the hash as it is.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + layoutRes

    class Holder : EpoxyHolder() {
        lateinit var actionRetry: View

        override fun bindView(itemView: View) {
            actionRetry = itemView.findViewById(R.id.action_retry)!!
        }
    }
}
