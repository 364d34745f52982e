/*
 * Hosts the payment flow as the PaymentView of a PaymentPresenter. onCreate builds a
 * PaymentProcessTracker for the checkout view and a presenter that share the app's sessionStore
 * and tracker. It then hands over the PaymentInfo extra and starts checkPaymentProcess. After that
 * the presenter drives the screen through the show methods, which switch between the search and
 * code-input panel, the checkout, the rest-amount view and the final state. Checkout and
 * code-input callbacks go back to the presenter. A cost-center pick reaches the presenter as a
 * Single, completed in onActivityResult.
 */
package eu.syrelio.features.payment.paying

import actions.ActionContract
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.activity.BaseActivity
import app.core.ServicesHelper
import app.dialogs.BackendErrorDialog
import app.payment.process.PaymentController
import app.payment.process.PaymentDetails
import app.payment.process.PaymentInfo
import app.payment.process.PaymentPresenter
import app.payment.process.PaymentView
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.App
import eu.syrelio.api.model.BackendError
import eu.syrelio.api.model.Order
import eu.syrelio.api.model.payment.process.PaymentProcess
import eu.syrelio.api.model.payment.process.PaymentProcessAction
import eu.syrelio.api.model.payment.process.PaymentProcessPaymentMethods
import eu.syrelio.api.model.payment.process.PaymentProcessState
import eu.syrelio.api.model.payment.process.RestAmount
import eu.syrelio.customviews.payment.checkout.CheckoutView
import eu.syrelio.customviews.payment.codeinput.CodeInputLayout
import eu.syrelio.features.business.CostCenterSelectionActivity
import eu.syrelio.features.business.SelectedCostCenter
import eu.syrelio.features.payment.actions.OpenUrlFragment
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import payment3.PaymentViewHolder
import payment5.PaymentProcessTracker

/**
 * Pays a ride: creates a payment process, asks for the driver's 4-character pairing code until
 * the process is found, then shows the checkout (amount, tip, method) and follows the process
 * state to its result (success, failure, rest amount).
 */
class PayingActivity : BaseActivity(), PaymentView, CheckoutView.CheckoutListener,
    CodeInputLayout.CodeInputCallback {

    /**
     * Assigned in onCreate before anything else reads it.
     */
    private lateinit var views: PaymentViewHolder
    private lateinit var presenter: PaymentController
    /**
     * Holds only the latest cost-center request. It is set by getSelectedCostCenter and cleared
     * again when the result arrives.
     */
    private var pendingCostCenter: SingleSubject<SelectedCostCenter>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paying)
        views = PaymentViewHolder(this)

        val app = App.instance
        // The same sessionStore object goes to both the tracker and the presenter.
        val apiService = app.sessionStore
        val selector = app.tracker
        // Uses the same shared tracker that PaymentMethodSelectionActivity writes in checkout
        // mode, so a method chosen there is picked up here.
        val tracker = PaymentProcessTracker(views.checkout, apiService, selector)
        // The checkout's presenter and callback are set before the flow starts, so its first
        // events already have somewhere to go.
        views.checkout.presenter = tracker
        views.checkout.setCheckoutCallback(this)

        presenter = PaymentPresenter(
            this,
            apiService,
            selector,
            app.userManager.getActiveComponent().getOrderComponentBuilder(),
            tracker,
            // no finishing animation signals the end here: the order is loaded after the short delay
            true,
            ServicesHelper()
        )
        // The extra may be missing, and then null is passed on as it is.
        presenter.setPaymentInfo(intent.getParcelableExtra(EXTRA_PAYMENT_INFO))

        // The code input controls the next button itself.
        views.codeInput.setNextButton(views.nextButton)
        views.codeInput.setCodeInputCallback(this)
        // Both cancel buttons end the payment through the presenter rather than by calling finish
        // directly. showFinished later rewires cancelButton to close the screen.
        views.cancelButton.setOnClickListener { presenter.finishPayment() }
        views.cancelPaymentButton.setOnClickListener { presenter.finishPayment() }
        // Confirming the rest amount asks the presenter for the order.
        views.restAmount.setOnOkClickListener { presenter.onOrderRequested() }

        // Starts the flow once all views and listeners are wired.
        presenter.checkPaymentProcess()
    }

    override fun onDestroy() {
        // Disposes the presenter's work before the activity goes away.
        presenter.disposeAll()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // an open web page of a payment action goes back a page first
        val page = supportFragmentManager.findFragmentById(R.id.vgRatingFragmentContainer) as? ActionContract
        // When there is no web page (null) or the page does not consume the press, the payment is
        // ended. When the page returns true, nothing else happens.
        if (page?.onBackPressed() != true) presenter.finishPayment()
    }

    /**
     * Always shows the search panel and overwrites its title and text, where null clears them.
     * Transaction details are shown only when present and are never hidden again here. The code
     * input and the next button follow showCodeInput, so only the looking-for-payment and
     * no-payment states keep them.
     */
    private fun showState(state: PaymentProcessState?, showCodeInput: Boolean = false) {
        views.searchPaymentLayout.visibility = View.VISIBLE
        views.searchTitle.text = state?.title
        views.searchDescription.text = state?.text
        state?.transactionDetails?.let {
            views.transactionDetails.setTransactionDetails(it)
            views.transactionDetails.visibility = View.VISIBLE
        }
        views.codeInput.visibility = if (showCodeInput) View.VISIBLE else View.GONE
        views.nextButton.visibility = if (showCodeInput) View.VISIBLE else View.GONE
    }

    override fun showProcessing(state: PaymentProcessState) = showState(state)

    override fun showCancelled(state: PaymentProcessState) = showState(state)

    /**
     * Hides the checkout before the success state is shown in its place.
     */
    override fun showSuccess(state: PaymentProcessState) {
        views.checkout.visibility = View.GONE
        showState(state)
    }

    override fun showFinishing() {
        views.cancelPaymentButton.visibility = View.GONE
    }

    /**
     * Swaps the search and code panel for the checkout.
     */
    override fun showPaymentConfirmation() {
        views.searchPaymentLayout.visibility = View.GONE
        views.codeInput.visibility = View.GONE
        views.nextButton.visibility = View.GONE
        views.checkout.visibility = View.VISIBLE
    }

    override fun showLookingForPayment(state: PaymentProcessState) {
        // The code input needs the current process id before it is shown.
        views.codeInput.setPaymentProcessID(presenter.paymentProcessId)
        showState(state, showCodeInput = true)
    }

    override fun showNoPaymentFound(state: PaymentProcessState) = showState(state, showCodeInput = true)

    override fun showFinished(state: PaymentProcessState?) {
        showState(state)
        // After the end, the same button reads OK and closes the screen without setting a result.
        views.cancelButton.setText(android.R.string.ok)
        views.cancelButton.setOnClickListener { finish() }
    }

    override fun showFailed(state: PaymentProcessState) {
        showState(state)
        // Resets the pay button so the user can try again.
        views.checkout.resetPayButton()
    }

    override fun showRating(order: Order) {
        // The caller gets the order id of the finished payment under "orderID".
        setResult(Activity.RESULT_OK, Intent().putExtra("orderID", order.id))
        finish()
    }

    override fun showPaymentMethods(methods: PaymentProcessPaymentMethods) {
        views.checkout.setPaymentProcessPaymentMethods(methods)
    }

    override fun showRestAmount(currency: String, amount: RestAmount, orderId: String?) {
        views.restAmount.setRestAmount(currency, amount)
        views.restAmount.visibility = View.VISIBLE
    }

    override fun showOrderDetails(details: PaymentDetails) {
        views.driverInfo.setDriverInfo(details.driverName, details.driverImage)
    }

    override fun showError(error: BackendError) {
        BackendErrorDialog.showError(this, error)
    }

    override fun handleAction(action: PaymentProcessAction) {
        val url = action.url
        // Only OPEN_URL_IN_WEBVIEW with a URL is handled, and other actions are ignored. The page
        // goes onto the back stack in the container that onBackPressed checks.
        if (action.action == PaymentProcessAction.OPEN_URL_IN_WEBVIEW && url != null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.vgRatingFragmentContainer, OpenUrlFragment.newInstance(url))
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onPaymentSuccess() {
        // A successful checkout restarts the status polling, and a failed one reloads the payment
        // methods.
        presenter.restartStatusPoll()
    }

    override fun onPaymentFailure() {
        presenter.retryPaymentMethodsLoad()
    }

    override fun onCheckoutReady() {
        views.checkout.proceedWithUserAgent()
    }

    override fun getSelectedCostCenter(): Single<SelectedCostCenter> {
        // The subject is returned at once and completed only when CostCenterSelectionActivity
        // comes back.
        val subject = SingleSubject.create<SelectedCostCenter>()
        pendingCostCenter = subject
        startActivityForResult(CostCenterSelectionActivity.createIntent(this), REQUEST_COST_CENTER)
        return subject
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_COST_CENTER) {
            // A result with no pending subject is dropped. The field always starts null in a new
            // instance.
            val subject = pendingCostCenter ?: return
            pendingCostCenter = null
            val costCenter = data?.getParcelableExtra<SelectedCostCenter>("cost_center")
            // Cancelling, or a missing "cost_center" extra, ends the Single with an error, so the
            // subscriber is never left waiting.
            if (resultCode == Activity.RESULT_OK && costCenter != null) {
                subject.onSuccess(costCenter)
            } else {
                subject.onError(IllegalStateException("No cost center selected"))
            }
        }
    }

    override fun onPaymentProcess(paymentProcess: PaymentProcess) {
        // The code input hands over the found process, and the presenter continues from it.
        presenter.onPaymentProcess(paymentProcess)
    }

    companion object {
        private const val EXTRA_PAYMENT_INFO = "paymentInfo"
        /**
         * Lets onActivityResult pick out the cost-center result.
         */
        private const val REQUEST_COST_CENTER = 35

        @JvmStatic
        fun createIntent(context: Context, paymentInfo: PaymentInfo?): Intent =
            Intent(context, PayingActivity::class.java).putExtra(EXTRA_PAYMENT_INFO, paymentInfo)

        /**
         * Does the same as createIntent.
         */
        @JvmStatic
        fun newIntent(context: Context, paymentInfo: PaymentInfo?): Intent = createIntent(context, paymentInfo)
    }
}
