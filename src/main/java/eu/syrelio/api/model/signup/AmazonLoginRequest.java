/*
 * Immutable request body carrying an Amazon customer id, token and e-mail, compared by value. The
 * constructor and copy throw through the Intrinsics checks when any of the three is null, so each
 * instance holds non-null strings. The Json parameter names customer_id, token and email are the
 * keys AmazonLoginRequestJsonAdapter reads and writes.
 */
package eu.syrelio.api.model.signup;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

@JsonClass(generateAdapter = true)
/**
 * Authentication information for Amazon authentication flow.
 */
public final class AmazonLoginRequest {
  private final String customerId;
  private final String token;
  private final String email;

  /**
   * The checks run in parameter order, so when several arguments are null the error names
   * customerId first.
   */
  public AmazonLoginRequest(@Json(name = "customer_id") String customerId,
      @Json(name = "token") String token, @Json(name = "email") String email) {
    Intrinsics.checkNotNullParameter(customerId, "customerId");
    Intrinsics.checkNotNullParameter(token, "token");
    Intrinsics.checkNotNullParameter(email, "email");
    this.customerId = customerId;
    this.token = token;
    this.email = email;
  }

  public final String getCustomerId() {
    return this.customerId;
  }

  public final String getEmail() {
    return this.email;
  }

  public final String getToken() {
    return this.token;
  }

  /**
   * Every argument is required; there are no defaults that keep the current values.
   */
  public final AmazonLoginRequest copy(@Json(name = "customer_id") String customerId,
      @Json(name = "token") String token, @Json(name = "email") String email) {
    Intrinsics.checkNotNullParameter(customerId, "customerId");
    Intrinsics.checkNotNullParameter(token, "token");
    Intrinsics.checkNotNullParameter(email, "email");
    return new AmazonLoginRequest(customerId, token, email);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) return true;
    if (!(other instanceof AmazonLoginRequest)) return false;
    AmazonLoginRequest that = (AmazonLoginRequest) other;
    if (!Intrinsics.areEqual(this.customerId, that.customerId)) return false;
    if (!Intrinsics.areEqual(this.token, that.token)) return false;
    if (!Intrinsics.areEqual(this.email, that.email)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Calls hashCode on each field directly, relying on the constructor's guarantee that none is
    // null.
    return (this.customerId.hashCode() * 31 + this.token.hashCode()) * 31 + this.email.hashCode();
  }

  @Override
  public String toString() {
    return "AmazonLoginRequest(customerId=" + this.customerId + ", token=" + this.token + ", email=" + this.email + ")";
  }
}
