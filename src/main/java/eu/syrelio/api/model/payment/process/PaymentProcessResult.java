/*
 * Holds a payment process id and a display text that Moshi binds from "id" and "anzeige"; only the
 * id has a getter.
 */
package eu.syrelio.api.model.payment.process;

import com.squareup.moshi.Json;

public class PaymentProcessResult {
    @Json(name = "id")
    private String mPaymentProcessID;
    @Json(name = "anzeige")
    private String mDisplayText;

    public String getPaymentProcessID() {
        return mPaymentProcessID;
    }
}
