/*
 * Holds one invoice line as an immutable value: a title and three doubles for the net amount, the
 * tax percent and the gross amount. Only the title is checked for null. The amounts are stored
 * exactly as given, with no rounding and no range check. Equality and hashing cover all four
 * fields, and the doubles go through Double.compare and Double.hashCode so that the two methods
 * agree.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * One line of an invoice with its amounts and tax rate.
 */
@JsonClass(generateAdapter = true)
public final class InvoiceLine {
    private final String title;
    private final double netAmount;
    private final double taxPercent;
    private final double grossAmount;

    /**
     * The JSON keys are German: nettobetrag is bound to netAmount and bruttobetrag to grossAmount, and
     * mwst_satz holds taxPercent. No relation between the three amounts is checked here.
     */
    public InvoiceLine(@Json(name = "titel") final String title, @Json(name = "nettobetrag") final double netAmount, @Json(name = "mwst_satz") final double taxPercent, @Json(name = "bruttobetrag") final double grossAmount) {
        // A null title throws before any field is set.
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
        this.netAmount = netAmount;
        this.taxPercent = taxPercent;
        this.grossAmount = grossAmount;
    }

    public final double getNetAmount() {
        return this.netAmount;
    }

    public final double getGrossAmount() {
        return this.grossAmount;
    }

    public final double getTaxPercent() {
        return this.taxPercent;
    }

    /**
     * Returns a new line. All four values must be supplied again, because nothing is carried over
     * from this instance.
     */
    public final InvoiceLine copy(@Json(name = "titel") final String title, @Json(name = "nettobetrag") final double netAmount, @Json(name = "mwst_satz") final double taxPercent, @Json(name = "bruttobetrag") final double grossAmount) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        return new InvoiceLine(title, netAmount, taxPercent, grossAmount);
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this != o) {
            if ((o instanceof InvoiceLine)) {
                final InvoiceLine invoiceLine = (InvoiceLine) o;
                if (Intrinsics.areEqual(this.title, invoiceLine.title)) {
                    // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different
                    // from -0.0. This keeps equals in line with Double.hashCode below.
                    return Double.compare(this.netAmount, invoiceLine.netAmount) == 0 && Double.compare(this.taxPercent, invoiceLine.taxPercent) == 0 && Double.compare(this.grossAmount, invoiceLine.grossAmount) == 0;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Chains the four field hashes with the multiplier 31 in declaration order. Any int
        // overflow simply wraps around.
        return (((this.title.hashCode() * 31 + Double.hashCode(this.netAmount)) * 31 + Double.hashCode(this.taxPercent)) * 31 + Double.hashCode(this.grossAmount));
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("InvoiceLine");
        sb.append("(title=");
        sb.append(this.title);
        sb.append(", netAmount=");
        sb.append(this.netAmount);
        sb.append(", taxPercent=");
        sb.append(this.taxPercent);
        sb.append(", grossAmount=");
        sb.append(this.grossAmount);
        sb.append(")");
        return sb.toString();
    }
}
