/*
 * Immutable pair of nullable Boolean flags mapped from the JSON keys zahlung and fahrten; a null
 * flag means the value was missing or null in the input. It behaves as a value type, with
 * field-wise equals and hashCode, a toString naming both flags, positional component accessors and
 * copy methods that build new instances. The JsonClass annotation tells Moshi to use the dedicated
 * PasswordOptionsJsonAdapter class rather than reflection.
 */
package eu.syrelio.api.model.user;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * This class defines whether the password is used for payments and for the ride history.
 */
@JsonClass(generateAdapter = true)
public final class PasswordOptions {
    @Nullable
    private final Boolean isPaymentPasswordUsed;

    @Nullable
    private final Boolean isHistoryPasswordUsed;

    public PasswordOptions(@Json(name = "zahlung") @Nullable Boolean isPaymentPasswordUsed,
                           @Json(name = "fahrten") @Nullable Boolean isHistoryPasswordUsed) {
        this.isPaymentPasswordUsed = isPaymentPasswordUsed;
        this.isHistoryPasswordUsed = isHistoryPasswordUsed;
    }

    @Nullable
    public final Boolean getPaymentPasswordUsed() {
        return this.isPaymentPasswordUsed;
    }

    @Nullable
    public final Boolean getHistoryPasswordUsed() {
        return this.isHistoryPasswordUsed;
    }

    @Nullable
    public final Boolean component1() {
        return this.isPaymentPasswordUsed;
    }

    @Nullable
    public final Boolean component2() {
        return this.isHistoryPasswordUsed;
    }

    public final PasswordOptions copy(@Json(name = "zahlung") @Nullable Boolean isPaymentPasswordUsed, @Json(name = "fahrten") @Nullable Boolean isHistoryPasswordUsed) {
        return new PasswordOptions(isPaymentPasswordUsed, isHistoryPasswordUsed);
    }

    // Bits in mask select which values are taken from the source instead of the arguments
    public static PasswordOptions copy$default(PasswordOptions source, Boolean isPaymentPasswordUsed, Boolean isHistoryPasswordUsed, int mask, Object marker) {
        // Example: mask 1 keeps the caller's history flag and takes the payment flag from source,
        // while mask 3 copies both, giving an instance equal to source.
        if ((mask & 1) != 0) {
            isPaymentPasswordUsed = source.isPaymentPasswordUsed;
        }

        if ((mask & 2) != 0) {
            isHistoryPasswordUsed = source.isHistoryPasswordUsed;
        }

        return source.copy(isPaymentPasswordUsed, isHistoryPasswordUsed);
    }

    public String toString() {
        return "PasswordOptions(isPaymentPasswordUsed=" + this.isPaymentPasswordUsed + ", isHistoryPasswordUsed=" + this.isHistoryPasswordUsed + ")";
    }

    public int hashCode() {
        Boolean value = this.isPaymentPasswordUsed;
        // Nulls hash as 0; with payment true (Boolean hash 1231) and history null, the result is
        // 1231 * 31 = 38161.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.isHistoryPasswordUsed;
        return result + (value != null ? value.hashCode() : 0);
    }

    public boolean equals(@Nullable Object other) {
        // Identical references are equal at once; otherwise both flags must match under null-safe
        // comparison, so two instances with both flags null are equal.
        if (this != other) {
            if (other instanceof PasswordOptions) {
                PasswordOptions options = (PasswordOptions) other;
                if (Intrinsics.areEqual(this.isPaymentPasswordUsed, options.isPaymentPasswordUsed) && Intrinsics.areEqual(this.isHistoryPasswordUsed, options.isHistoryPasswordUsed)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
