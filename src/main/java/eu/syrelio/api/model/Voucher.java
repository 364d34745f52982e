/*
 * Holds a voucher amount and title, mapped from the JSON keys betrag and titel, and exposed
 * through getters only.
 */
package eu.syrelio.api.model;

import java.io.Serializable;

import com.squareup.moshi.Json;

/**
 * Gutschein (Titel, Betrag)
 */
public class Voucher implements Serializable {

    @Json(name = "betrag") private double mAmount;
    @Json(name = "titel")private String mTitle;

    public double getAmount() {
        return mAmount;
    }

    public String getTitle() {
        return mTitle;
    }
}
