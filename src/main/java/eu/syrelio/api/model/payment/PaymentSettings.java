/*
 * Holds immutable payment settings: the offered tip values, the selected tip value, a favourite
 * payment method id and a round-up flag. Each is bound to a JSON key through @Json. It also offers
 * value equality, hashing and a copy method.
 */
package eu.syrelio.api.model.payment;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class PaymentSettings {
    /**
     * Required non-null by the JSON adapter, which is what hashCode relies on.
     */
    private final List<Integer> tipChoices;
    private final int selectedTipValue;
    private final String favoritePaymentMethodID;
    private final boolean isRoundUp;

    /**
     * The int and boolean parameters are primitives, so values from JSON must be unboxed before
     * this call. The adapter rejects missing or null values beforehand.
     */
    public PaymentSettings(@Json(name = "trinkgeldprozentliste") List<Integer> tipChoices,
            @Json(name = "trinkgeldprozent") int selectedTipValue,
            @Json(name = "zahlungsmittel_id") String favoritePaymentMethodID,
            @Json(name = "aufrunden") boolean isRoundUp) {
        this.tipChoices = tipChoices;
        this.selectedTipValue = selectedTipValue;
        this.favoritePaymentMethodID = favoritePaymentMethodID;
        this.isRoundUp = isRoundUp;
    }

    public final String getFavoritePaymentMethodID() {
        return favoritePaymentMethodID;
    }

    public final int getSelectedTipValue() {
        return selectedTipValue;
    }

    public final PaymentSettings copy(@Json(name = "trinkgeldprozentliste") List<Integer> tipChoices,
            @Json(name = "trinkgeldprozent") int selectedTipValue,
            @Json(name = "zahlungsmittel_id") String favoritePaymentMethodID,
            @Json(name = "aufrunden") boolean isRoundUp) {
        return new PaymentSettings(tipChoices, selectedTipValue, favoritePaymentMethodID, isRoundUp);
    }

    public final List<Integer> getTipChoices() {
        return tipChoices;
    }

    public final boolean isRoundUp() {
        return isRoundUp;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PaymentSettings)) {
            return false;
        }
        PaymentSettings settings = (PaymentSettings) o;
        if (!Intrinsics.areEqual(tipChoices, settings.tipChoices)) {
            return false;
        }
        if (selectedTipValue != settings.selectedTipValue) {
            return false;
        }
        if (!Intrinsics.areEqual(favoritePaymentMethodID, settings.favoritePaymentMethodID)) {
            return false;
        }
        // Primitives are compared with == and the object fields with Intrinsics.areEqual, which is
        // null-safe.
        return isRoundUp == settings.isRoundUp;
    }

    @Override
    public int hashCode() {
        // Each field is folded as h = h * 31 + field hash, and the boolean counts as 1 or 0. For
        // example, an empty list (hash 1) with selectedTipValue 10 starts as 1 * 31 + 10 = 41
        // before the id is added. Both tipChoices and the id are dereferenced, so they must be
        // non-null.
        int result = ((tipChoices.hashCode() * 31 + selectedTipValue) * 31 + favoritePaymentMethodID.hashCode()) * 31;
        return result + (isRoundUp ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PaymentSettings(tipChoices=" + tipChoices + ", selectedTipValue=" + selectedTipValue
                + ", favoritePaymentMethodID=" + favoritePaymentMethodID + ", isRoundUp=" + isRoundUp + ")";
    }
}
