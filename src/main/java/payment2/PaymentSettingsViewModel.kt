/*
 * Shows and edits a user's payment settings and payment methods, passing the results to a
 * PaymentSettingsView. At construction it subscribes to the payment-method repository's results.
 * loadPaymentSettings fills a BehaviorRelay with the latest PaymentSettings. Each update (default
 * or favorite method, tip percent, round-up) copies the relay's current value with one field
 * changed and sends it to the settings repository. Analytics for the method list need both the
 * settings and the methods, so they are written by whichever of the two arrives second and again
 * after a default-method update. The init and favorite-method subscriptions go into a
 * CompositeDisposable, the settings subscription is held on its own, and both are disposed in
 * onCleared.
 */
package payment2

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.api.ApiService
import app.api.ErrorMapper
import app.payment4.PaymentMethodCounter
import app.payment4.PaymentMethodsRepository as PaymentMethodRepository
import app.payment4.PaymentSettingsRepository
import eu.syrelio.api.model.order.PaymentMethod
import eu.syrelio.api.model.payment.PaymentMethodsResult
import eu.syrelio.api.model.payment.PaymentSettings
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt.create
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.resource.Resource

class PaymentSettingsViewModel(
    private val view: PaymentSettingsView,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val paymentSettingsRepository: PaymentSettingsRepository,
    private val apiService: ApiService,
    private val paymentMethodsHelper: PaymentMethodCounter
) : ViewModel(), PaymentSettingsActions {
    private val disposables = CompositeDisposable()
    /**
     * Holds the subscription from loadPaymentSettings; each call assigns the new subscription
     * here.
     */
    private var loadSettings: Disposable by create()
    /**
     * Has no value until applySettings runs, so setTipEnabled returns early and the firstOrError
     * chains wait for the first settings value.
     */
    private val settingsSubject: BehaviorRelay<PaymentSettings> = BehaviorRelay.create()
    /**
     * The id last passed to setDefaultPaymentMethod, which refreshAfterUpdate hands to the view.
     */
    private var paymentMethodId: String? = null
    /**
     * The latest method list from the repository; it stays null until the first result with data
     * arrives.
     */
    private var paymentMethods: List<PaymentMethod>? = null

    init {
        // Work is subscribed on the io scheduler, but every view call happens on the main thread.
        paymentMethodRepository.results
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    handleMethodsResult(result.data)

                    // An Error resource may still carry data, so any data is shown first and the
                    // error is reported after it.
                    if (result is Resource.Error) {
                        handleError(result.throwable)
                    }
                },
                { t -> handleError(t) }
            )
            .also { disposable -> disposables.add(disposable) }
    }

    private fun handleMethodsResult(result: PaymentMethodsResult?) {
        // A result without data, such as a loading state, changes nothing.
        val result = result ?: return
        view.showSettlementTypes(result.settlementTypes)
        view.showTitle(result.titleText)

        val methods = result.paymentMethods.also { paymentMethods = it }

        // The list is shown only if at least one method counts as selectable; for example, three
        // methods with none selectable become showPaymentMethods(null).
        if (paymentMethodsHelper.countSelectable(methods) > 0) {
            view.showPaymentMethods(methods)
        } else {
            view.showPaymentMethods(null)
        }

        if (result.vouchers.isNotEmpty()) {
            view.showVouchers(result.vouchers)
        } else {
            view.hideVouchers()
        }

        // If settings are not loaded yet, applySettings writes the analytics later, once it has
        // both values.
        val settings = settingsSubject.value ?: return

        cachePaymentMethods(settings, methods)
    }

    private fun handleError(e: Throwable) {
        // Errors that the mapper recognises reach the view; all others go to it as null.
        val backendError = ErrorMapper.fromThrowable(e)

        if (backendError != null) {
            view.showError(backendError)
        } else {
            view.showError(null)
        }
    }

    override fun loadPaymentInfo(paymentMethodId: String): Single<String> {
        return apiService.getBalance(paymentMethodId)
    }

    override fun setDefaultPaymentMethod(paymentMethodID: String) {
        // Stored before the request so refreshAfterUpdate can show it once the PATCH completes.
        paymentMethodId = paymentMethodID

        // The default payment method is the settings' zahlungsmittel_id (PATCH users/me/paymentSettings).
        settingsSubject.firstOrError()
            .flatMapCompletable { paymentSettingsRepository.updateSettings(it.copy(it.tipChoices, it.selectedTipValue, paymentMethodID, it.isRoundUp)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    refreshAfterUpdate()
                },
                { e ->
                    handleError(e)
                }
            )
    }

    private fun refreshAfterUpdate() {
        // The refresh delivers new results through the init subscription, while the view gets the
        // new default straight away.
        reloadPaymentMethods()
        view.showDefaultPaymentMethod(paymentMethodId)

        val settings = settingsSubject.value ?: return
        val methods = paymentMethods ?: return

        cachePaymentMethods(settings, methods)
    }

    override fun reloadPaymentMethods() {
        paymentMethodRepository.refresh()
    }

    override fun setTipEnabled(enabled: Boolean) {
        val currentSettings = settingsSubject.value ?: return

        // Sends an update only when the flag actually changes.
        if (enabled != currentSettings.isRoundUp) {
            val newSettings = currentSettings.copy(currentSettings.tipChoices, currentSettings.selectedTipValue, currentSettings.favoritePaymentMethodID, enabled)

            paymentSettingsRepository.updateSettings(newSettings)
        }
    }

    override fun setFavoritePaymentMethod(favoritePaymentMethodID: String) {
        // Takes a single settings value and fails if the relay completes without one; failures
        // are reported through handleError.
        settingsSubject.firstOrError()
            .flatMapCompletable { paymentSettings ->
                paymentSettingsRepository.updateSettings(
                    paymentSettings.copy(paymentSettings.tipChoices, paymentSettings.selectedTipValue, favoritePaymentMethodID, paymentSettings.isRoundUp)
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { e -> handleError(e) })
            .also { disposable ->
                disposables.add(disposable)
            }
    }

    override fun loadPaymentSettings() {
        // The refresh is requested first, and then the settings stream is observed, keeping only
        // Success and Error states and skipping loading ones.
        paymentSettingsRepository.refresh()

        paymentSettingsRepository.settings2
            .filter { it is Resource.Success || it is Resource.Error }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                val settings = result.data

                if (settings != null) {
                    applySettings(settings)
                } else {
                    // A Success with null data has no throwable, so it is reported as an
                    // IllegalStateException.
                    val throwable = result.let { it as? Resource.Error }?.throwable
                        ?: IllegalStateException()

                    handleError(throwable)
                }
            }
            .also { disposable ->
                loadSettings = disposable
            }
    }

    override fun setTipPercent(tipPercent: Int) {
        // The percent is stored as selectedTipValue, and the other fields are copied unchanged.
        val current = settingsSubject.value!!
        val updatedSettings = current.copy(current.tipChoices, tipPercent, current.favoritePaymentMethodID, current.isRoundUp)

        paymentSettingsRepository.updateSettings(updatedSettings)
    }

    private fun applySettings(settings: PaymentSettings) {
        // The relay is updated before the view, so later updates and the analytics copy from these
        // settings.
        settingsSubject.accept(settings)

        view.showRoundUp(settings.isRoundUp)
        view.showTipChoices(settings.tipChoices, settings.selectedTipValue)
        view.showFavoritePaymentMethod(settings.favoritePaymentMethodID)

        cacheTipPercent(settings)

        val methods = paymentMethods ?: return

        cachePaymentMethods(settings, methods)
    }

    private fun cacheTipPercent(settings: PaymentSettings) {
        // Records the selected tip value and the round-up flag as analytics properties.
        AnalyticsTracker.Default.apply {
            setIntProperty("TipPercent", settings.selectedTipValue)
            setBooleanProperty("TipPercent", settings.isRoundUp)
        }
    }

    private fun cachePaymentMethods(settings: PaymentSettings, methods: List<PaymentMethod>) {
        val favoritePaymentMethodId = settings.favoritePaymentMethodID

        // Each method maps to its type. For example, methods a:X and b:Y with favorite b give
        // DefaultPaymentMethod=Y and PaymentMethods=[X, Y].
        val paymentMethodNames = methods.map { paymentMethod ->
            val paymentMethodId = paymentMethod.id

            // If no id matches the favorite, the earlier DefaultPaymentMethod property is left
            // unchanged.
            if (paymentMethodId == favoritePaymentMethodId) {
                AnalyticsTracker.Default.setProperty("DefaultPaymentMethod", paymentMethod.type)
            }

            paymentMethod.type
        }

        val paymentMethodNameArray = paymentMethodNames.toTypedArray()

        AnalyticsTracker.mapPaymentMethods(paymentMethodNameArray)
        AnalyticsTracker.Default.setArrayProperty(
            "PaymentMethods",
            paymentMethodNameArray
        )
    }

    /**
     * Disposes the collected subscriptions and the settings subscription together when the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
        loadSettings.dispose()
    }
}
