/*
 * Shows a list of payment methods and ends as soon as the user taps an active one or finishes
 * adding a new one. The forCheckout flag, read from the launch intent, picks both where the list
 * comes from and where the choice goes. With the flag, both are App.instance.tracker. Without it,
 * the list comes from the "methods" extra and the choice goes back as the activity result. The
 * "selected" extra only decides which row gets the check mark.
 */
package eu.syrelio.features.payment.methodselection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payment.view2.PaymentMethodViewHolder
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.App
import eu.syrelio.api.model.order.PaymentMethod
import eu.syrelio.features.business.CostCenterSelectionActivity
import eu.syrelio.features.payment.PaymentMethodIconLoader
import eu.syrelio.features.payment.addpaymentmethod.list.NewPaymentMethodListActivity
import java.io.Serializable

/**
 * Lets the user choose one of the given payment methods, or add a new one. For an order the
 * choice goes back with RESULT_OK as "id" (the method id) and "result" (the method). Opened from
 * the checkout of a payment process (countryCode variant), the choice is written to the shared
 * PaymentSelector, which the checkout reads when it shows again.
 */
class PaymentMethodSelectionActivity : AppCompatActivity() {

    /**
     * Read from the intent on every access instead of being stored. Only the countryCode variant
     * of createIntent sets it, so every other launch gets false.
     */
    private val forCheckout: Boolean
        get() = intent.getBooleanExtra(EXTRA_FOR_CHECKOUT, false)

    /**
     * Assigned once in onCreate, before the adapter is attached. The adapter indexes straight into
     * it, so its size is the row count.
     */
    private lateinit var methods: List<PaymentMethod>
    /**
     * Holds only the id of the first entry of the "selected" extra. A missing extra or an empty
     * list gives null, and then no row shows the check mark.
     */
    private var selectedId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_method_selection)

        // In checkout mode the "methods" extra is never written, so the list is read from the
        // shared tracker. Otherwise a missing extra, or one that is not a list, becomes an empty
        // list instead of a crash. The cast does not check the element type.
        @Suppress("UNCHECKED_CAST")
        methods = if (forCheckout) {
            App.instance.tracker.selectedMethods
        } else {
            (intent.getSerializableExtra(EXTRA_METHODS) as? List<PaymentMethod>).orEmpty()
        }
        // The safe cast yields null when createIntent was given a null selection, because that
        // stores a null extra.
        @Suppress("UNCHECKED_CAST")
        val selected = intent.getSerializableExtra(EXTRA_SELECTED) as? List<PaymentMethod>
        selectedId = selected?.firstOrNull()?.id

        // The !! makes a layout without this view fail at once instead of leaving an empty screen.
        findViewById<RecyclerView>(R.id.listPaymentMethods)!!.apply {
            layoutManager = LinearLayoutManager(this@PaymentMethodSelectionActivity)
            adapter = MethodAdapter()
        }
        findViewById<Button>(R.id.btAddPaymentMethod)!!.setOnClickListener {
            // The outcome of the add flow comes back in onActivityResult under REQUEST_ADD.
            startActivityForResult(NewPaymentMethodListActivity.createIntent(this, null), REQUEST_ADD)
        }
    }

    /**
     * Has two exits. In checkout mode it writes the choice into the tracker and finishes without
     * calling setResult, so the caller gets RESULT_CANCELED and must read the tracker. Otherwise
     * the method travels back in the result intent.
     */
    private fun select(method: PaymentMethod) {
        if (forCheckout) {
            App.instance.tracker.setSelectedMethod(method)
            finish()
            return
        }
        // The result carries both the bare id and the whole method, so a caller can use either
        // one.
        setResult(Activity.RESULT_OK, Intent().putExtra("id", method.id).putExtra("result", method))
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled add screen changes nothing, and this list stays open.
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            val added = data?.getSerializableExtra("method") as? PaymentMethod
            // A newly added method is selected only outside checkout. In checkout mode, or when
            // the add screen sent no "method", the else branch ends the screen with an empty
            // RESULT_OK.
            if (added != null && !forCheckout) {
                select(added)
            } else {
                // Without the new method at hand the caller reloads its options (no "id").
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * An inner class, so each bind reads the activity's current methods and selectedId.
     */
    private inner class MethodAdapter : RecyclerView.Adapter<PaymentMethodViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder =
            PaymentMethodViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_payment_method, parent, false))

        override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
            val method = methods[position]
            holder.titleText.text = method.title
            holder.subtitleText.text = method.text
            // The subtitle row is removed for a null or empty text, so titles without a subtitle
            // stay compact.
            holder.subtitleText.visibility = if (method.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            PaymentMethodIconLoader.loadIcon(holder.icon, method)
            holder.checkIcon.visibility = if (method.id == selectedId) View.VISIBLE else View.GONE
            holder.explanationText.text = method.inactiveReasonText
            // The reason shows only for an inactive method that has a non-empty reason. For
            // example, isActive=false with a reason shows it, while isActive=false with a null
            // reason hides it, as does any active method.
            holder.explanationText.visibility = if (method.isActive || method.inactiveReasonText.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.container.isEnabled = method.isActive
            // The isActive check inside the listener keeps an inactive method from being selected,
            // whatever the disabled state of the container does with the tap.
            holder.container.setOnClickListener { if (method.isActive) select(method) }
        }

        override fun getItemCount(): Int = methods.size
    }

    /**
     * The extra keys are private, so the factory methods below are the only way to fill them.
     */
    companion object {
        private const val EXTRA_METHODS = "methods"
        private const val EXTRA_SELECTED = "selected"
        private const val EXTRA_FOR_CHECKOUT = "forCheckout"
        private const val REQUEST_ADD = 1

        /**
         * Copies the lists into ArrayList so they can be stored as Serializable extras. The
         * activity reads back only "methods" and "selected".
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            methods: List<PaymentMethod>,
            selected: List<PaymentMethod>?,
            forMembership: Boolean,
            productId: String? = null,
            orderId: String? = null,
            regionId: String? = null
        ): Intent = Intent(context, PaymentMethodSelectionActivity::class.java)
            .putExtra(EXTRA_METHODS, ArrayList(methods) as Serializable)
            .putExtra(EXTRA_SELECTED, selected?.let { ArrayList(it) as Serializable })
            .putExtra("forMembership", forMembership)
            .putExtra("productId", productId)
            .putExtra("orderId", orderId)
            .putExtra("regionId", regionId)

        /**
         * The checkout's variant: the methods are those of the running payment process, held by
         * the shared PaymentSelector.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            countryCode: String?,
            selected: List<PaymentMethod>?,
            forMembership: Boolean,
            productId: String?,
            orderId: String?,
            currency: String?,
            merchantId: String?
        ): Intent = Intent(context, PaymentMethodSelectionActivity::class.java)
            .putExtra(EXTRA_FOR_CHECKOUT, true)
            .putExtra(EXTRA_SELECTED, selected?.let { ArrayList(it) as Serializable })
            .putExtra("forMembership", forMembership)
            .putExtra("countryCode", countryCode)
            .putExtra("currency", currency)
            .putExtra("merchantId", merchantId)

        /**
         * Picking the cost center of a business payment method.
         */
        @JvmStatic
        fun createCostCenterIntent(context: Context, merchantId: String?, paymentMethodId: String?, forCheckout: Boolean): Intent =
            CostCenterSelectionActivity.createIntent(context)
                .putExtra("merchantId", merchantId)
                .putExtra("paymentMethodId", paymentMethodId)
                .putExtra(EXTRA_FOR_CHECKOUT, forCheckout)
    }
}
