/*
 * Holds a tax amount and rate read from the JSON keys betrag and mwst_satz; both default to 0.0
 * and have no setters.
 */
package eu.syrelio.api.model.payment;

import java.io.Serializable;

import com.squareup.moshi.Json;

public class TaxLineItem implements Serializable {
    @Json(name = "betrag")
    private double mAmount;
    @Json(name = "mwst_satz")
    private double mTaxRate;

    public double getAmount() {
        return mAmount;
    }

    public double getTaxRate() {
        return mTaxRate;
    }
}
