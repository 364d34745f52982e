/*
 * Shows a horizontal row of product views and updates it in place from three inputs: the selected
 * product ID, the trip info and the product list. Each input setter builds a new immutable State
 * and diffs it against the last one. Each result of that diff calls the adapter to insert, move,
 * remove or rebind a child view. Removed views go into a pool and inserted views come from it
 * first. The selected product's view also shows the trip distance. Measuring limits how wide that
 * selected view's content may grow.
 */
package eu.syrelio.features.maps.order.product

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.get
import at.austrosoft.t4me.Holl_Inge.R
import diff.ListChangeCallback
import diff.ListDiff
import eu.syrelio.api.model.order.Product
import eu.syrelio.features.maps.order.TripInfo
import app.order2.DistanceFormatter
import app.resource.Resource

/**
 * Container for the [ProductView]s.
 */
class ProductLayout : LinearLayout {

    /**
     * Snapshot the children currently reflect. It is replaced only after a diff has been applied.
     */
    private var state: State = State(TripInfo.EMPTY, Resource.EmptyResource(), "")

    /**
     * The product ID that is currently selected.
     */
    var selection: String = ""
        set(value) {
            // Setting the same value again skips the diff entirely.
            if (field != value) {
                field = value
                setState(state.copy(selectedId = value))
            }
        }

    var trip: TripInfo = TripInfo.EMPTY
        set(value) {
            if (field != value) {
                field = value
                setState(state.copy(trip = value))
            }
        }

    var products: Resource<List<Product>> = Resource.EmptyResource()
        set(value) {
            if (field != value) {
                field = value
                setState(state.copy(products = value))
            }
        }

    var onProductClicked: ((Product) -> Unit)? = null

    /**
     * Views removed by the diff wait here and are reused by later inserts before any new view is
     * inflated.
     */
    private val viewPool = ArrayList<ProductView>()
    private val carSize: Int = resources.getDimensionPixelSize(R.dimen.product_car_size)
    private val contentMargin: Int = resources.getDimensionPixelSize(R.dimen.product_content_margin)
    private val carPadding: Int = resources.getDimensionPixelSize(R.dimen.product_car_padding_horizontal)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = HORIZONTAL
    }

    private fun handleProductClick(view: View) {
        // The child's position is used as the product index, so children must stay in the same
        // order as the product list. This throws if the product data is null.
        val index = children.indexOf(view)
        val product = products.data!![index]
        onProductClicked?.invoke(product)
    }

    private fun setState(state: State) {
        // The diff must run before this.state is replaced, because the old snapshot is the left
        // side of the comparison. The adapter binds from the new state.
        val diff = ListDiff.calculateDiff(DiffCallback(this.state, state), false)
        val adapter = ProductAdapter(this, state, viewPool)
        diff.dispatchUpdatesTo(adapter)
        this.state = state
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // width left for the selected product's content beside one car card and the side padding
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Example: with a car size of 48, a car padding of 8 and a content margin of 16, the card
        // is 64, the content width is 80 and the selection padding is (64*1.1).toInt() = 70. For a
        // width of 400, the selected product's content may be up to 400-80-70 = 250, and each side
        // of the row gets 35 padding.
        val carCardWidth = (carSize + carPadding * 2)
        val contentWidth = carCardWidth + contentMargin
        val selectionPadding = (carCardWidth * 1.1).toInt()
        val selectedMaxWidth = measuredWidth - contentWidth - selectionPadding

        // Padding and max width are set before super.onMeasure, so the children are measured with
        // the new values.
        setPadding(selectionPadding / 2, paddingTop, selectionPadding / 2, paddingBottom)
        for (child in children) {
            (child as ProductView?)?.selectedMaxWidth = selectedMaxWidth
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private class ProductAdapter(
            private val layout: ProductLayout,
            private val state: State,
            private val viewPool: MutableList<ProductView>
    ) : ListChangeCallback {
        private val inflater = LayoutInflater.from(layout.context)

        private fun obtainView(): ProductView {
            return if (viewPool.isEmpty()) {
                inflater.inflate(R.layout.item_product, layout, false) as ProductView
            } else {
                // Takes from the end of the list, which avoids shifting the remaining elements.
                viewPool.removeAt(viewPool.lastIndex)
            }
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            val movedView = layout.getChildAt(fromPosition)
            // The view is removed and then added at the target index, so toPosition counts
            // positions after the removal.
            layout.removeViewAt(fromPosition)
            layout.addView(movedView, toPosition)
        }

        override fun onRemoved(position: Int, count: Int) {
            // Removes at the same position each time, because each removal shifts the following
            // children down by one.
            for (i in 0 until count) {
                val view = layout.getChildAt(position)
                layout.removeViewAt(position)
                recycleView(view)
            }
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            // Each changed item is rebound from its own payload, so batched changes are rejected.
            require(count == 1) { "changes must be one at a time, count was $count" }
            bindChangedView(position, payload)
        }

        override fun onInserted(position: Int, count: Int, productIndex: Int) {
            for (i in 0 until count) {
                // The product comes from the new state at productIndex + i, while the view goes
                // into the layout at position + i.
                val product = state.getProduct(productIndex + i)
                val child = obtainView()
                bindView(product, child)
                layout.addView(child, position + i)
            }
        }

        fun bindView(product: Product, item: ProductView): View {
            item.product = ProductView.Product(
                product.id,
                product.sliderTitle,
                product.personInfo
            )
            item.iconUrl = product.icon
            val selected = product.id == state.selectedId
            item.isSelected = selected
            // INVISIBLE rather than GONE keeps the content's space reserved on products that are
            // not selected.
            item.contentLayout.visibility = if (selected) View.VISIBLE else View.INVISIBLE

            if (selected) {
                val distance = state.trip.distanceInfo
                val distanceData = distance.data
                // An empty distance resource defaults to 0.0; otherwise the default is the loaded
                // amount, which may be null.
                val defaultDistance =
                        if (distance is Resource.EmptyResource<*>) 0.0 else distanceData?.amount
                val context = item.contentLayout.findViewById<TextView>(R.id.product_distance)!!.context
                val distanceDisplay =
                        DistanceFormatter.INSTANCE.formatDistance(context, distanceData, defaultDistance)
                // A null formatted distance shows the loading state; any formatted text hides it.
                when (distanceDisplay) {
                    null -> item.contentLayout.showLoading()
                    else -> item.contentLayout.hide()
                }
                item.contentLayout.findViewById<TextView>(R.id.product_distance)!!.text = distanceDisplay
            }

            item.findViewById<TextView>(R.id.product_info)!!.text =
                product.additionalInfo.getOrNull(1)?.title
            // Set on every bind, so a recycled view's listener points back to this layout.
            item.setOnClickListener { view -> layout.handleProductClick(view) }
            return item
        }

        fun bindChangedView(position: Int, payload: Any?) {
            // The payload is the new Product supplied by DiffCallback.getChangePayload.
            val product = payload as Product
            val view = layout[position] as ProductView
            bindView(product, view)
        }

        fun recycleView(item: View) {
            viewPool.add(item as ProductView)
        }
    }

    private class DiffCallback(
            private val oldState: State,
            private val newState: State
    ) : ListDiff.Callback() {

        /**
         * An item is rebound if its selection flips, if the trip changes while it stays selected,
         * or if the product itself differs. So a trip change alone rebinds only the selected
         * product, and moving the selection from A to B rebinds A and B.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldProduct = oldState.getProduct(oldItemPosition)
            val newProduct = newState.getProduct(newItemPosition)
            val oldSelection = oldProduct.id == oldState.selectedId
            val newSelection = newProduct.id == newState.selectedId
            val selectionChanged = oldSelection != newSelection
            val tripChanged = oldSelection && newSelection && oldState.trip != newState.trip
            return !selectionChanged && !tripChanged && oldProduct == newProduct
        }

        /**
         * Identity is the product ID, so a product whose fields change keeps its view and is
         * rebound rather than replaced.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldProduct = oldState.getProduct(oldItemPosition)
            val newProduct = newState.getProduct(newItemPosition)
            return oldProduct.id == newProduct.id
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return newState.getProduct(newItemPosition)
        }

        override fun getOldListSize() = oldState.productCount
        override fun getNewListSize() = newState.productCount
    }

    /**
     * State that is programmed by layout for consumption in the adapter
     */
    private data class State(
            val trip: TripInfo,
            val products: Resource<List<Product>>,
            val selectedId: String
    ) {
        /**
         * A missing product list counts as zero products, so going from loading to loaded diffs as
         * pure inserts.
         */
        val productCount: Int get() = products.data?.size ?: 0

        /**
         * Throws if the data is null; it is only called for positions below productCount.
         */
        fun getProduct(position: Int): Product = products.data!![position]
    }
}
