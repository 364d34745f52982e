/*
 * Immutable value holding an amount, a required title and an optional icon. The @Json names tie
 * each constructor parameter to a JSON key for Moshi's generated adapter. equals, hashCode and
 * toString cover all three fields, and copy builds a new instance from the arguments it is given.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class PaymentInstrument {
  private final double amount;

  @Nullable
  private final String icon;

  private final String title;

  public PaymentInstrument(@Json(name = "betrag") double amount, @Json(name = "titel") String title,
      @Json(name = "icon") @Nullable String icon) {
    // Only title is null-checked, because icon may be null and amount is a primitive.
    Intrinsics.checkNotNullParameter(title, "title");
    this.amount = amount;
    this.title = title;
    this.icon = icon;
  }

  public final double getAmount() {
    return this.amount;
  }

  @Nullable
  public final String getIcon() {
    return this.icon;
  }

  public final String getTitle() {
    return this.title;
  }

  public final PaymentInstrument copy(@Json(name = "betrag") double amount, @Json(name = "titel") String title,
      @Json(name = "icon") @Nullable String icon) {
    Intrinsics.checkNotNullParameter(title, "title");
    return new PaymentInstrument(amount, title, icon);
  }

  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PaymentInstrument)) {
      return false;
    }
    PaymentInstrument paymentInstrument = (PaymentInstrument) other;
    // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==. This
    // keeps equals consistent with Double.hashCode.
    if (Double.compare(this.amount, paymentInstrument.amount) != 0) {
      return false;
    }
    if (!Intrinsics.areEqual(this.title, paymentInstrument.title)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.icon, paymentInstrument.icon)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = Double.hashCode(this.amount);
    result = 31 * result + this.title.hashCode();
    String string = this.icon;
    // A null icon adds 0, so hashing never dereferences it.
    return 31 * result + (string == null ? 0 : string.hashCode());
  }

  public String toString() {
    return "PaymentInstrument(amount=" + this.amount + ", title=" + this.title + ", icon=" + (Object) this.icon + ')';
  }
}
