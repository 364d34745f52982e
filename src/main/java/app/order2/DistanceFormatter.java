/*
 * Builds the price text shown for a distance, choosing a localized string by price type. A RANGE
 * price formats its minimum and maximum with the currency through CurrencyFormatter.formatRange.
 * Any other type formats a single amount and wraps it in that type's template, and a null amount
 * yields null.
 */
package app.order2;

import android.content.Context;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.DistanceInfo;
import eu.syrelio.api.model.order.PriceType;

import java.util.Currency;

import org.jetbrains.annotations.Nullable;

import app.common.CurrencyFormatter;

public final class DistanceFormatter
{
    public static final DistanceFormatter INSTANCE;

    // Default-argument variant: bit 4 of the mask takes the amount from the distance info
    public static String formatDistanceDefault(final DistanceFormatter formatter, final Context context, final DistanceInfo distanceInfo, Double amount, final int mask, final Object marker) {
        // When the flag is clear, the caller's amount is used as it is, even when it is null. The
        // trailing marker argument is never read.
        if ((mask & 4) != 0) {
            if (distanceInfo != null) {
                amount = distanceInfo.getAmount();
            }
            else {
                amount = null;
            }
        }
        return formatter.formatDistance(context, distanceInfo, amount);
    }

    private final String formatPrice(final Context context, final PriceType priceType, final String price) {
        int textResId;
        // Types without a case of their own use the default template. RANGE never reaches this
        // switch because formatDistance returns before calling it.
        switch (priceType) {
            case MINIMUM: {
                textResId = R.string.distance_price_format_minimum;
                break;
            }
            case ESTIMATE: {
                textResId = R.string.distance_price_format_estimate;
                break;
            }
            case FIXED: {
                textResId = R.string.distance_price_format_fixed;
                break;
            }
            case UNKNOWN: {
                textResId = R.string.distance_price_none;
                break;
            }
            default: {
                textResId = R.string.distance_price_format_default;
                break;
            }
        }
        // The formatted price is the single format argument, and it is passed even to the "none"
        // string used for UNKNOWN.
        final String string = context.getString(textResId, new Object[] { price });
        Intrinsics.checkNotNullExpressionValue((Object)string, "context.getString(textResId, price)");
        return string;
    }

    @Nullable
    public final String formatDistance(final Context context, @Nullable final DistanceInfo distanceInfo, @Nullable final Double amount) {
        Intrinsics.checkNotNullParameter((Object)context, "context");
        final String s = null;
        PriceType priceType;
        // A missing distance info or a missing price type counts as UNKNOWN, so a non-null amount
        // is still formatted, with the "none" string.
        if (distanceInfo == null || (priceType = distanceInfo.getPriceType()) == null) {
            priceType = PriceType.UNKNOWN;
        }
        // RANGE ignores the amount argument and uses the minimum and maximum from the info
        // instead.
        if (priceType == PriceType.RANGE) {
            String currencyCode;
            if (distanceInfo != null) {
                final Currency currency = distanceInfo.getCurrency();
                if (currency != null) {
                    currencyCode = currency.getCurrencyCode();
                }
                else {
                    currencyCode = null;
                }
            }
            else {
                currencyCode = null;
            }
            Double amountRangeMin;
            if (distanceInfo == null) {
                amountRangeMin = null;
            }
            else {
                amountRangeMin = distanceInfo.getAmountRangeMin();
            }
            // RANGE needs both a minimum and a maximum, and a null for either throws a
            // NullPointerException here or at the check below.
            Intrinsics.checkNotNull((Object)amountRangeMin);
            final double doubleValue = amountRangeMin;
            Double amountRangeMax;
            if (distanceInfo == null) {
                amountRangeMax = null;
            }
            else {
                amountRangeMax = distanceInfo.getAmountRangeMax();
            }
            Intrinsics.checkNotNull((Object)amountRangeMax);
            // A null currency code is passed on to CurrencyFormatter as it is, and the range text
            // fills the estimate-range template.
            return context.getString(R.string.distance_price_format_estimate_range, new Object[] { CurrencyFormatter.formatRange(context, currencyCode, doubleValue, (double)amountRangeMax, true) });
        }
        if (amount != null) {
            amount.doubleValue();
            String currencyCode2 = s;
            if (distanceInfo != null) {
                final Currency currency2 = distanceInfo.getCurrency();
                currencyCode2 = s;
                if (currency2 != null) {
                    currencyCode2 = currency2.getCurrencyCode();
                }
            }
            // Example: FIXED with amount 12.5 yields the fixed template filled with 12.5 formatted
            // in the info's currency.
            return this.formatPrice(context, priceType, CurrencyFormatter.formatAmountInternal(currencyCode2, amount, false));
        }
        // A non-range price with no amount gives no text.
        return null;
    }

    static {
        INSTANCE = new DistanceFormatter();
    }

    private DistanceFormatter() {}
}
