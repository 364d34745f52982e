/*
 * Immutable condition attached to a product: an optional text plus a required user status,
 * compared by value. The constructor and copy reject a null status, so getRequiredStatus never
 * returns null, while text may be null. ProductConditionJsonAdapter reads and writes the same two
 * JSON keys that @Json binds here.
 */
package eu.syrelio.api.model.order;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ProductCondition {
  @Nullable
  private final String text;

  private final UserStatus requiredStatus;

  public ProductCondition(@Json(name = "text") @Nullable String text, @Json(name = "registrierungs_status") UserStatus userStatus) {
    Intrinsics.checkNotNullParameter(userStatus, "requiredStatus");
    this.text = text;
    this.requiredStatus = userStatus;
  }

  public final UserStatus getRequiredStatus() {
    return this.requiredStatus;
  }

  @Nullable
  public final String getText() {
    return this.text;
  }

  public final ProductCondition copy(@Json(name = "text") @Nullable String text, @Json(name = "registrierungs_status") UserStatus userStatus) {
    Intrinsics.checkNotNullParameter(userStatus, "requiredStatus");
    return new ProductCondition(text, userStatus);
  }

  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ProductCondition)) {
      return false;
    }
    ProductCondition productCondition = (ProductCondition) obj;
    if (!Intrinsics.areEqual(this.text, productCondition.text)) {
      return false;
    }
    // The status is compared by reference with ==.
    return this.requiredStatus == productCondition.requiredStatus;
  }

  public int hashCode() {
    String text = this.text;
    // A null text adds 0, so the result is 31 times the text hash plus the status hash, and equal
    // conditions hash alike.
    return ((text == null ? 0 : text.hashCode()) * 31) + this.requiredStatus.hashCode();
  }

  public String toString() {
    return "ProductCondition(text=" + this.text + ", requiredStatus=" + this.requiredStatus + ')';
  }
}
