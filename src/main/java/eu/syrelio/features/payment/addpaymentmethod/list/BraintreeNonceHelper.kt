/*
 * Builds Braintree requests and RxJava flows for adding a payment method: a Drop-in request with
 * optional 3-D Secure, a Google Pay flow, and a verification flow that pairs collected device data
 * with a nonce that may go through 3-D Secure. Each callback-based Braintree API is wrapped in
 * Single.create, so nothing starts until the Single is subscribed, and each callback completes its
 * emitter once. The Google Pay flow shares a mutable client id between its token provider and the
 * function it returns, so that function must be called before Braintree asks for a token. In
 * verification, a 3-D Secure result can arrive either from the direct callback or from an activity
 * result, and whichever comes first is used.
 */
package eu.syrelio.features.payment.addpaymentmethod.list

import android.content.Context
import android.os.Build

import androidx.appcompat.app.AppCompatActivity

import payment5.BraintreePayment

import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BraintreeSharedPreferencesException
import com.braintreepayments.api.CardNonce
import com.braintreepayments.api.ClientTokenCallback
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.DropInClient
import com.braintreepayments.api.DropInRequest
import com.braintreepayments.api.DropInResult
import com.braintreepayments.api.GooglePayClient
import com.braintreepayments.api.GooglePayListener
import com.braintreepayments.api.GooglePayRequest
import com.braintreepayments.api.PaymentMethodNonce
import com.braintreepayments.api.ThreeDSecureClient
import com.braintreepayments.api.ThreeDSecureListener
import com.braintreepayments.api.ThreeDSecurePostalAddress
import com.braintreepayments.api.ThreeDSecureRequest
import com.braintreepayments.api.ThreeDSecureResult

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.WalletConstants
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import eu.syrelio.App
import eu.syrelio.api.model.payment.PaymentMethodType
import eu.syrelio.api.model.user.User
import app.activity.ActivityResult
import app.activity.BaseActivity

import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.io.File

import logging.Logger

import logging.MaybeTracing

/**
 * Stateless object; all state lives in local variables and the closures built by each call.
 */
internal object BraintreeNonceHelper {
    @JvmStatic
    fun createRequest(context: Context, method: PaymentMethodType): DropInRequest {
        // Throws a NullPointerException if the payment method has no merchant.
        val use3ds = method.merchant!!.use3dSecure
        val request = DropInRequest()
        request.setVaultManager(true)
        if (use3ds) {
            // getCurrentUser has already recorded the missing user to Crashlytics; here the
            // absence becomes a hard failure.
            val user = getCurrentUser(context) ?: throw IllegalStateException("User not available")
            val threeDSecureRequest =
                PaymentMethodConfigUtils.applyDefaultConfig(buildThreeDSecureRequest(user, "0"))
            request.setThreeDSecureRequest(threeDSecureRequest)
        }
        return request
    }

    /**
     * Email, phone and requested version "2" are always set. A null phone number is passed
     * through, and the billing address is attached only when the user has a payment address.
     */
    private fun buildThreeDSecureRequest(user: User, amount: String): ThreeDSecureRequest {
        val threeDSecureRequest = ThreeDSecureRequest()
        threeDSecureRequest.setAmount(amount)
        threeDSecureRequest.setEmail(user.email)
        threeDSecureRequest.setVersionRequested("2")
        threeDSecureRequest.setMobilePhoneNumber(user.userPhoneNumber?.formattedNumber)

        user.paymentAddress?.let { address ->
            val billingAddress = ThreeDSecurePostalAddress()
            billingAddress.setGivenName(user.firstName)
            billingAddress.setSurname(user.lastName)
            billingAddress.setLocality(address.city)
            billingAddress.setPostalCode(address.zip)
            billingAddress.setStreetAddress(address.streetLine)
            threeDSecureRequest.setBillingAddress(billingAddress)
        }

        return threeDSecureRequest
    }

    private fun getCurrentUser(context: Context): User? {
        // Assumes the application context is App; any other Application type throws a
        // ClassCastException.
        val result = (context.applicationContext as App).userSession.current
        val data = result.data
        // A missing user is logged as a non-fatal exception and null is returned, so each caller
        // decides whether that is fatal.
        if (data == null) {
            val exception = IllegalStateException("User not available for 3ds check $result")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
        return data
    }

    @JvmStatic
    fun createGooglePayFlow(activity: AppCompatActivity) = this::pay
        .let { fn ->
            var clientId = ""

            fun provideToken(callback: ClientTokenCallback) {
                // A token request made before any payment has been passed in fails instead of
                // sending an empty token.
                if (clientId == "") {
                    callback.onFailure(IllegalStateException("token was never set"))
                } else {
                    callback.onSuccess(clientId)
                }
            }

            // Broken Braintree preferences make client creation fail: wipe them and try once more
            val bt = try {
                BraintreeClient(activity, ::provideToken)
            } catch (ex: BraintreeSharedPreferencesException) {
                FirebaseCrashlytics.getInstance().log("Retrying braintree creation")
                // API 24 and up can delete the preferences file directly. Older versions clear it
                // with a synchronous commit, then delete the XML file in the shared_prefs
                // directory next to the cache directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    activity.deleteSharedPreferences("BraintreeApi")
                } else {
                    activity.getSharedPreferences("BraintreeApi", Context.MODE_PRIVATE)
                        .edit().clear().commit()
                    val dir = File(activity.cacheDir.parentFile, "shared_prefs")
                    val file = File(dir, "BraintreeApi.xml")
                    Logger.INSTANCE.log("Try to delete $file")
                    Logger.INSTANCE.log("Deleted: ${file.delete()}")
                }
                // This second attempt is not guarded, so a repeated failure propagates to the
                // caller.
                BraintreeClient(activity, ::provideToken)
            }
            val googlePay = GooglePayClient(activity, bt)

            return@let { payment: BraintreePayment ->
                clientId = payment.clientId
                Single.create<PaymentMethodNonce> {
                    fn.invoke(payment, googlePay, activity, it)
                }
            }
        }

    @JvmStatic
    fun verifyPaymentMethod(
        activity: AppCompatActivity,
        payment: BraintreePayment
    ): Single<Pair<String, PaymentMethodNonce>> {
        Firebase.crashlytics.log("Verify payment method")
        // Broken Braintree preferences make client creation fail: wipe them and try once more
        val bt = try {
            // Here the client id is passed directly as the authorization string, with no token
            // provider.
            BraintreeClient(activity, payment.clientId)
        } catch (ex: BraintreeSharedPreferencesException) {
            FirebaseCrashlytics.getInstance().log("Retrying braintree creation")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.deleteSharedPreferences("BraintreeApi")
            } else {
                activity.getSharedPreferences("BraintreeApi", Context.MODE_PRIVATE)
                    .edit().clear().commit()
                val dir = File(activity.cacheDir.parentFile, "shared_prefs")
                val file = File(dir, "BraintreeApi.xml")
                Logger.INSTANCE.log("Try to delete $file")
                Logger.INSTANCE.log("Deleted: ${file.delete()}")
            }
            BraintreeClient(activity, payment.clientId)
        }
        val dataCollector = DataCollector(bt)

        // Device data collection starts only when the zip below subscribes.
        val deviceData = Single.create<String> {
            collectDeviceData(dataCollector, activity, it)
        }.traced("DeviceData")

        // Unlike createRequest, a missing user throws a NullPointerException synchronously, before
        // any Single is returned.
        val user = getCurrentUser(activity)!!
        val threeDSRequest = run {
            // Example: with use3dSecure false, the same request gets the "none" config instead of
            // the default one, but still carries the formatted amount and user details.
            buildThreeDSecureRequest(user, PaymentMethodConfigUtils.formatAmount(payment.currency, payment.amount)).also {
                if (payment.use3dSecure) {
                    PaymentMethodConfigUtils.applyDefaultConfig(it)
                } else {
                    PaymentMethodConfigUtils.applyNoneConfig(it)
                }
            }
        }

        val threeDSecureClient = ThreeDSecureClient(bt)
        val dropInClient = DropInClient(activity, payment.clientId, null)
        val verifiedNonce = Single.create<DropInResult> { emitter ->
            requestDropIn(dropInClient, activity, emitter)
        }.flatMap<PaymentMethodNonce> { dropInResult ->
            dropInResult.paymentMethodNonce.let {
                // The nonce is written into the shared request before 3-D Secure runs, because
                // both verification paths below use threeDSRequest.
                threeDSRequest.setNonce(it?.string)
                // 3-D Secure is skipped when the payment does not require it, when the nonce is
                // not a card nonce, or when the card has already passed verification.
                if (!payment.use3dSecure || it !is CardNonce || it.threeDSecureInfo.wasVerified()) {
                    Firebase.crashlytics.log("Avoid 3ds")
                    Single.just(it)
                } else {
                    val instant3dsResult = Single.create<PaymentMethodNonce> {
                        performThreeDs(threeDSecureClient, activity, threeDSRequest, it)
                    }
                    // Requires the activity to be a BaseActivity and listens for results with
                    // request code 13487. Each result is handed to the 3-D Secure client.
                    val activity3dsResult = (activity as BaseActivity)
                        .resultOfRequestCode(13487).flatMapSingle {
                            Single.create { emitter: SingleEmitter<PaymentMethodNonce> ->
                                startVerification(threeDSecureClient, it, emitter)
                            }
                        }.traced("Async3ds")

                    // The verification finished directly or via the activity result, whichever comes first
                    Single.ambArray(
                        instant3dsResult,
                        activity3dsResult
                    ).traced("3dsamb")
                }
            }
        }
        // Emits only after both device data and the nonce succeed. If either fails, the whole
        // result fails.
        return Single.zip(deviceData, verifiedNonce) { data, nonce -> data to nonce }
    }

    private fun collectDeviceData(
        dataCollector: DataCollector,
        activity: AppCompatActivity,
        emitter: SingleEmitter<String>
    ) {
        // An error goes through tryOnError so that it does not throw if the emitter is already
        // disposed. On success the data is assumed to be non-null.
        fun onDeviceData(data: String?, error: Exception?) {
            error?.let {
                Firebase.crashlytics.log("Data collector failed ${it.message}")
                emitter.tryOnError(it)
            } ?: run {
                Firebase.crashlytics.log("Data collector success")
                emitter.onSuccess(data!!)
            }
        }

        dataCollector.collectDeviceData(activity, ::onDeviceData)
    }

    private fun requestDropIn(
        dropInClient: DropInClient,
        activity: AppCompatActivity,
        emitter: SingleEmitter<DropInResult>
    ) {
        fun onDropInResult(result: DropInResult?, exception: Exception?) {
            exception?.let {
                Firebase.crashlytics.log("Recent payment method failed ${it.message}")
                emitter.tryOnError(it)
            } ?: run {
                Firebase.crashlytics.log("Recent payment method success")
                emitter.onSuccess(result!!)
            }
        }

        // Fetches the most recent payment method the customer chose in Drop-in. The flow then
        // works on that result's nonce.
        dropInClient.fetchMostRecentPaymentMethod(activity, ::onDropInResult)
    }

    private fun pay(
        payment: BraintreePayment,
        googlePayClient: GooglePayClient,
        activity: AppCompatActivity,
        emitter: SingleEmitter<PaymentMethodNonce>
    ) {
        val request = TransactionInfo.newBuilder()
            .setTotalPrice(PaymentMethodConfigUtils.formatAmount(payment.currency, payment.amount))
            .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL).setCurrencyCode(payment.currency ?: "EUR").build()
        val params = GooglePayRequest()
        params.setTransactionInfo(request)
        // A billing address is required from Google Pay for every request.
        params.setBillingAddressRequired(true)

        val listener = object : GooglePayListener {
            override fun onGooglePayFailure(error: Exception) {
                emitter.onError(error)
            }

            override fun onGooglePaySuccess(paymentMethodNonce: PaymentMethodNonce) {
                emitter.onSuccess(paymentMethodNonce)
            }
        }

        FirebaseCrashlytics.getInstance().log("Start Google Pay")
        // Because the client is shared across calls, this replaces any listener from an earlier
        // call, so only the latest emitter receives the result.
        googlePayClient.setListener(listener)
        googlePayClient.requestPayment(activity, params)
    }

    private fun performThreeDs(
        threeDSecureClient: ThreeDSecureClient,
        activity: AppCompatActivity,
        threeDSRequest: ThreeDSecureRequest,
        emitter: SingleEmitter<PaymentMethodNonce>
    ) {
        // Verification takes two stages: this callback receives the lookup result, and on success
        // continuePerformVerification is called, which reports through the listener.
        fun onThreeDs(lookup: ThreeDSecureResult?, error: Exception?) {
            error?.let {
                Firebase.crashlytics.log("3ds verification failed ${it.message}")
                emitter.tryOnError(it)
            } ?: run {
                Firebase.crashlytics.log("3ds verification success")
                val listener = object : ThreeDSecureListener {
                    override fun onThreeDSecureSuccess(threeDSecureResult: ThreeDSecureResult) {
                        Firebase.crashlytics.log("3ds verification continued success")
                        // The tokenized card is cast to PaymentMethodNonce to match the emitter's
                        // type.
                        emitter.onSuccess(threeDSecureResult.tokenizedCard as PaymentMethodNonce)
                    }

                    override fun onThreeDSecureFailure(error: Exception) {
                        Firebase.crashlytics.log("3ds verification continuation failed ${error.message}")
                        emitter.onError(error)
                    }
                }
                threeDSecureClient.setListener(listener)
                // The lookup is assumed to be non-null whenever no error is reported.
                threeDSecureClient.continuePerformVerification(activity, threeDSRequest, lookup!!)
            }
        }

        Firebase.crashlytics.log("Perform 3ds verification")
        threeDSecureClient.performVerification(activity, threeDSRequest, ::onThreeDs)
    }

    private fun startVerification(
        threeDSecureClient: ThreeDSecureClient,
        result: ActivityResult,
        emitter: SingleEmitter<PaymentMethodNonce>
    ) {
        fun onResult(result: ThreeDSecureResult?, error: Exception?) {
            error?.let {
                Firebase.crashlytics.log("3ds verification result error ${it.message}")
                emitter.tryOnError(it)
            } ?: run {
                Firebase.crashlytics.log("3ds verification result success")
                emitter.onSuccess(result!!.tokenizedCard as PaymentMethodNonce)
            }
        }

        // Passes the activity's result code and data to the client, which finishes the
        // verification started in another screen.
        threeDSecureClient.onActivityResult(result.resultCode, result.data, ::onResult)
    }

    /**
     * Wraps a Single in tracing by converting it to a Maybe and back. If the traced Maybe
     * completes empty, toSingle fails with NoSuchElementException.
     */
    private fun <T> Single<T>.traced(name: String): Single<T> =
        MaybeTracing.trace(toMaybe(), name, 0, null).toSingle()
}
