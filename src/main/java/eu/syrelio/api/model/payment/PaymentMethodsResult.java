/*
 * Holds an immutable result for payment methods: optional title text plus lists of payment
 * methods, vouchers and settlement types, each bound to a JSON key through @Json. It also offers
 * value equality, a copy method, and a variant whose payment methods are filtered by
 * PaymentOptionCleaner.
 */
package eu.syrelio.api.model.payment;

import eu.syrelio.api.model.order.PaymentMethod;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import app.payment4.PaymentOptionCleaner;

import kotlin.jvm.internal.Intrinsics;

/**
 * Result of the request for the payment methods.
 */
@JsonClass(generateAdapter = true)
public final class PaymentMethodsResult implements Serializable {
    /**
     * Only titleText is marked nullable. The three lists are required by the JSON adapter, which
     * fails on a missing or null list.
     */
    @Nullable
    private final String titleText;
    private final List<PaymentMethod> paymentMethods;
    private final List<PaymentMethod> vouchers;
    private final List<SettlementType> settlementTypes;

    public PaymentMethodsResult(@Json(name = "anzeige") @Nullable String titleText,
            @Json(name = "zahlungsmittel") List<PaymentMethod> paymentMethods,
            @Json(name = "gutscheine") List<PaymentMethod> vouchers,
            @Json(name = "abrechnungsart_auswahl") List<SettlementType> settlementTypes) {
        this.titleText = titleText;
        this.paymentMethods = paymentMethods;
        this.vouchers = vouchers;
        this.settlementTypes = settlementTypes;
    }

    /**
     * Returns a copy whose payment methods were passed through
     * {@link PaymentOptionCleaner#filterVisiblePaymentMethods}.
     */
    public final PaymentMethodsResult withCopiedPaymentMethods() {
        // Only paymentMethods is replaced. The title, vouchers and settlement types are passed to
        // the copy unchanged.
        return copy(titleText, PaymentOptionCleaner.filterVisiblePaymentMethods(paymentMethods), vouchers, settlementTypes);
    }

    public final List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public final List<SettlementType> getSettlementTypes() {
        return settlementTypes;
    }

    public final PaymentMethodsResult copy(@Json(name = "anzeige") @Nullable String titleText,
            @Json(name = "zahlungsmittel") List<PaymentMethod> paymentMethods,
            @Json(name = "gutscheine") List<PaymentMethod> vouchers,
            @Json(name = "abrechnungsart_auswahl") List<SettlementType> settlementTypes) {
        // The lists are handed to the new instance as the same references the caller passes in.
        return new PaymentMethodsResult(titleText, paymentMethods, vouchers, settlementTypes);
    }

    @Nullable
    public final String getTitleText() {
        return titleText;
    }

    public final List<PaymentMethod> getVouchers() {
        return vouchers;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PaymentMethodsResult)) {
            return false;
        }
        PaymentMethodsResult result = (PaymentMethodsResult) o;
        // Intrinsics.areEqual treats two nulls as equal, so a null titleText on both sides still
        // matches.
        if (!Intrinsics.areEqual(titleText, result.titleText)) {
            return false;
        }
        if (!Intrinsics.areEqual(paymentMethods, result.paymentMethods)) {
            return false;
        }
        if (!Intrinsics.areEqual(vouchers, result.vouchers)) {
            return false;
        }
        return Intrinsics.areEqual(settlementTypes, result.settlementTypes);
    }

    @Override
    public int hashCode() {
        // Each field is folded as h = h * 31 + field hash, and a null titleText counts as 0. The
        // three lists are hashed directly, so they must be non-null.
        return (((titleText == null ? 0 : titleText.hashCode()) * 31 + paymentMethods.hashCode()) * 31
                + vouchers.hashCode()) * 31 + settlementTypes.hashCode();
    }

    @Override
    public String toString() {
        return "PaymentMethodsResult(titleText=" + titleText + ", paymentMethods=" + paymentMethods + ", vouchers="
                + vouchers + ", settlementTypes=" + settlementTypes + ")";
    }
}
