/*
 * Holds the outcome of a payment, bound by Moshi field by field from keys such as "gesamtbetrag"
 * and "waehrung"; "restbetrag" is parsed as a nested RestAmount object. Only currency, remaining
 * amount and order id have getters.
 */
package eu.syrelio.api.model.payment.process;

import com.squareup.moshi.Json;

public class PaymentResult {
    @Json(name = "id")
    private String mID;
    @Json(name = "zeitpunkt")
    private String mTimeStamp;
    @Json(name = "gesamtbetrag")
    private double mFullAmount;
    @Json(name = "waehrung")
    private String mCurrency;
    @Json(name = "terminal")
    private String mTerminal;
    @Json(name = "abrechnungsfirma")
    private String mFirm;
    @Json(name = "produktbeschreibung")
    private String mProductDescription;
    @Json(name = "restbetrag")
    private RestAmount mRestAmount;
    @Json(name = "order_id")
    private String mOrderID;

    public String getCurrency() {
        return mCurrency;
    }

    public RestAmount getRestAmount() {
        return mRestAmount;
    }

    public String getOrderID() {
        return mOrderID;
    }
}
