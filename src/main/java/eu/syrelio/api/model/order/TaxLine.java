/*
 * Immutable pair of a tax rate and an amount, read from the JSON keys mwst_satz and betrag, with
 * equality, hashing and printing based on both values.
 */
package eu.syrelio.api.model.order;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class TaxLine {
    private final double amount;
    private final double taxPercent;

    /**
     * The rate comes first and the amount second, the reverse of the field declaration order.
     */
    public TaxLine(@Json(name = "mwst_satz") double taxPercent, @Json(name = "betrag") double amount) {
        this.taxPercent = taxPercent;
        this.amount = amount;
    }

    public final double getAmount() {
        return this.amount;
    }

    public final double getTaxPercent() {
        return this.taxPercent;
    }

    public final TaxLine copy(@Json(name = "mwst_satz") double taxPercent, @Json(name = "betrag") double amount) {
        return new TaxLine(taxPercent, amount);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaxLine)) {
            return false;
        }
        TaxLine taxLine = (TaxLine) other;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0. This
        // matches Double.hashCode, so equal lines also hash alike.
        if (Double.compare(this.taxPercent, taxLine.taxPercent) != 0) {
            return false;
        }
        return Double.compare(this.amount, taxLine.amount) == 0;
    }

    @Override
    public int hashCode() {
        return (Double.hashCode(this.taxPercent) * 31) + Double.hashCode(this.amount);
    }

    @Override
    public String toString() {
        return "TaxLine(taxPercent=" + this.taxPercent + ", amount=" + this.amount + ")";
    }
}
