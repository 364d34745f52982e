/*
 * Holds a write-only pairing code that Moshi maps to and from the JSON key "code".
 */
package eu.syrelio.api.model.payment;

import com.squareup.moshi.Json;

public class PaymentProcessPairingCode {
    @Json(name = "code")
    private String mPairingCode;

    public void setPairingCode(String pairingCode) {
        mPairingCode = pairingCode;
    }
}
