/*
 * Wraps the phone stream and the SmsCodeManager for the verification presenter. smsRequestedAt
 * moves only when markSmsRequested is called at each request.
 */
package eu.syrelio.features.login.smscode

import io.reactivex.Observable

/**
 * State of the SMS verification screen: the phone number to verify, when a code was last asked
 * for, and the code read from the incoming SMS (kept by [SmsCodeManager]).
 */
class SmsStore(
    private val phone: Observable<String>,
    private val codeManager: SmsCodeManager
) {
    /** Time in millis of the last SMS request, 0 while none was made. */
    var smsRequestedAt: Long = 0L
        /**
         * Only markSmsRequested writes it.
         */
        private set

    /** The number to verify; a repeated number is not emitted again. */
    fun observePhone(): Observable<String> = phone.distinctUntilChanged()

    fun markSmsRequested() {
        // Wall-clock time, so it shifts if the device clock is changed.
        smsRequestedAt = System.currentTimeMillis()
    }

    /** Forgets a code already read, so a new number does not get the old code. */
    fun clearCode() = codeManager.clearResult()
}
