/*
 * Backs a screen that adds a payment method of the type read from saved state, using either typed
 * field values or the content of a scanned code. Each non-header input field of that type gets a
 * ManualInput backed by saved-state live data, so typed values survive process recreation.
 * canSubmitStream and submit both combine these inputs in field order. Both submit paths post a
 * PaymentMethodRequest through ApiService and set loadingRelay to true while the request is
 * subscribed.
 */
package payment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.ApiService
import app.bundle.SavedStateHandleExtensionsKt
import app.bundle.ArgKeys
import eu.syrelio.api.model.InputFieldValue
import eu.syrelio.api.model.PaymentRequestInput
import eu.syrelio.api.model.order.InputField
import eu.syrelio.api.model.payment.PaymentMethodType
import eu.syrelio.api.model.request.PaymentMethodCreation
import eu.syrelio.api.model.request.PaymentMethodRequest
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import com.jakewharton.rxrelay2.BehaviorRelay

class PaymentMethodViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val apiService: ApiService
) : ViewModel() {
    private val paymentMethodType = SavedStateHandleExtensionsKt.requireValue<PaymentMethodType>(savedStateHandle, paymentMethodTypeKey)

    /**
     * Header entries are dropped, so an index here, in manualInputs and in the submitted values
     * always refers to the same field; a null paymentInput fails construction.
     */
    private val inputFields =
        checkNotNull(paymentMethodType.paymentInput) { "Payment input is null" }
            .fieldList.filterNot(InputField::isHeader)

    init {
        // This check is what lets inputFieldPair and setFirstManualInput read index 0 without
        // bounds checks.
        check(inputFields.isNotEmpty()) { "Payment method type's input field list must contain at least one non-header field" }
    }

    val paymentMethodName: String
        get() = paymentMethodType.title

    /**
     * The second element is null for a type with a single field; fields past the second are not
     * exposed here.
     */
    val inputFieldPair: Pair<InputField, InputField?>
        get() = inputFields[0] to inputFields.getOrNull(1)

    /**
     * Keys follow field order, for example manualInput0 and manualInput1, each starting as an
     * empty string.
     */
    private val manualInputs: List<ManualInput<String>> = inputFields.indices.map {
        createManualInput(savedStateHandle.getLiveData("manualInput$it", ""))
    }

    fun setFirstManualInput(value: String) = manualInputs[0].setValue(value)

    /**
     * Throws IllegalStateException when the type has only one non-header field.
     */
    fun setSecondManualInput(value: String) {
        val manualInput = manualInputs.getOrNull(1)
        checkNotNull(manualInput) { "No second manual input available" }
            .setValue(value)
    }

    private val loadingRelay = BehaviorRelay.createDefault(false)
    private val loading: Observable<Boolean> = loadingRelay

    val loadingObservable
        get() = loading

    /**
     * Emits again whenever any input changes, reporting whether every mandatory field is currently
     * non-empty.
     */
    val canSubmitStream = Observables.combine(manualInputs) { it.validateInputs() }

    fun submit(): Single<SubmitSuccessResult> {
        // firstOrError takes a single snapshot of all current values; a failing check inside
        // flatMap errors the returned Single instead of posting.
        return Observables.combine(manualInputs) { items -> items }.firstOrError()
            .flatMap { manualInputValues ->
                check(manualInputValues.validateInputs()) { "Check failed." }

                val paymentMethodRequest = PaymentMethodRequest(
                    paymentMethodTypeID = paymentMethodType.id,
                    paymentInput = PaymentRequestInput(
                        fieldList = manualInputValues.mapIndexed { index, manualInputData ->
                            InputFieldValue(
                                id = inputFields[index].id,
                                value = manualInputData
                            )
                        }
                    ),
                    creationMethod = PaymentMethodCreation.MANUAL
                )

                postPaymentMethod(paymentMethodRequest)
            }.applyLoadingState()
    }

    /**
     * Sends only the code content with no fieldList, so field validation does not apply on this
     * path.
     */
    fun submitCode(codeContent: String): Single<SubmitSuccessResult> {
        val paymentMethodRequest = PaymentMethodRequest(
            paymentMethodTypeID = paymentMethodType.id,
            qrCode = codeContent,
            creationMethod = PaymentMethodCreation.MANUAL
        )
        return postPaymentMethod(paymentMethodRequest).applyLoadingState()
    }

    /**
     * singleOrError fails unless the API emits exactly one item; the result title falls back to
     * the type title when the response has no payment method or no title.
     */
    private fun postPaymentMethod(paymentMethodRequest: PaymentMethodRequest) =
        apiService
            .addPaymentMethod(paymentMethodRequest)
            .singleOrError()
            .map { postPaymentMethodResponse ->
                SubmitSuccessResult(
                    postPaymentMethodResponse.paymentMethod?.title
                        ?: paymentMethodType.title,
                    postPaymentMethodResponse.message,
                    postPaymentMethodResponse.paymentMethod
                )
            }

    /**
     * doFinally resets loading after success, error or disposal, so an abandoned request cannot
     * leave the screen stuck in a loading state.
     */
    private fun <T> Single<T>.applyLoadingState(): Single<T> =
        doOnSubscribe {
            loadingRelay.accept(true)
        }.doFinally {
            loadingRelay.accept(false)
        }

    /**
     * With fields [mandatory, optional], the values ["", "x"] give false and ["a", ""] give true;
     * the list must not be longer than inputFields.
     */
    private fun List<String>.validateInputs() =
        withIndex().all { (index, content) ->
            !inputFields[index].isMandatory || content.isNotEmpty()
        }

    companion object {
        val paymentMethodTypeKey = ArgKeys.create("paymentMethodType")
    }
}
