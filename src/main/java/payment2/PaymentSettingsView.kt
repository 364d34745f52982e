/*
 * Display callbacks that each replace one part of the payment overview; settlement types, title
 * and the default and favourite ids may arrive as null, and vouchers are shown or hidden through a
 * separate pair of calls.
 */
package payment2

import eu.syrelio.api.model.BackendError
import eu.syrelio.api.model.order.PaymentMethod
import eu.syrelio.api.model.payment.SettlementType

/**
 * The payment overview screen as [PaymentSettingsViewModel] drives it: the user's payment methods
 * and vouchers, the tip settings, and errors.
 */
interface PaymentSettingsView {

    fun showSettlementTypes(settlementTypes: List<SettlementType>?)

    fun showTitle(title: String?)

    /** null: no selectable payment method. */
    fun showPaymentMethods(paymentMethods: List<PaymentMethod>?)

    fun showVouchers(vouchers: List<PaymentMethod>)

    fun hideVouchers()

    fun showDefaultPaymentMethod(paymentMethodId: String?)

    fun showFavoritePaymentMethod(paymentMethodId: String?)

    fun showRoundUp(roundUp: Boolean)

    fun showTipChoices(tipChoices: List<Int>, selectedTipPercent: Int)

    /** null: an error without a message from the backend. */
    fun showError(backendError: BackendError?)
}
