/*
 * Commands the payment screen sends to its view model: setters for the default and favourite
 * method and the tip, reloads, and a per-method balance query that alone returns a result.
 */
package payment2

import io.reactivex.Single

/**
 * What the payment overview screen can ask of [PaymentSettingsViewModel].
 */
interface PaymentSettingsActions {

    /** The balance text of a payment method that can be queried (GET paymentMethods/{id}/balance). */
    fun loadPaymentInfo(paymentMethodId: String): Single<String>

    fun setDefaultPaymentMethod(paymentMethodID: String)

    fun setFavoritePaymentMethod(favoritePaymentMethodID: String)

    fun reloadPaymentMethods()

    fun loadPaymentSettings()

    fun setTipEnabled(enabled: Boolean)

    fun setTipPercent(tipPercent: Int)
}
