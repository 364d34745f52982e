/*
 * Holds the object under "restbetrag": an amount read from "betrag" plus a title and a text,
 * exposed through read-only getters.
 */
package eu.syrelio.api.model.payment.process;

import com.squareup.moshi.Json;

public class RestAmount {
    @Json(name = "betrag")
    private double mAmount;
    @Json(name = "text")
    private String mText;
    @Json(name = "titel")
    private String mTitle;

    public double getAmount() {
        return mAmount;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }
}
