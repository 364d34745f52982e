/*
 * Immutable holder for the five values returned by the Amazon sign-in flow, exposed through
 * getters and compared by value. Unlike AmazonLoginRequest, it checks nothing for null and carries
 * no Json annotations, so every field, including callbackUrl, may be null. equals, hashCode and
 * toString all cope with null fields.
 */
package eu.syrelio.api.model.signup;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * Response of Amazon authentication flow.
 */
public final class AmazonCallback {
  /**
   * A field the returned link lacks is null; AmazonLogin counts a missing id, token or e-mail as
   * cancelled.
   */
  private final String customerId;
  private final String token;
  private final String email;
  private final String name;
  @Nullable
  private final String callbackUrl;

  /**
   * Stores the arguments as given, without null checks or validation.
   */
  public AmazonCallback(String customerId, String token, String email, String name,
      @Nullable String callbackUrl) {
    this.customerId = customerId;
    this.token = token;
    this.email = email;
    this.name = name;
    this.callbackUrl = callbackUrl;
  }

  @Nullable
  public final String getCallbackUrl() {
    return this.callbackUrl;
  }

  public final String getCustomerId() {
    return this.customerId;
  }

  public final String getEmail() {
    return this.email;
  }

  public final String getName() {
    return this.name;
  }

  public final String getToken() {
    return this.token;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof AmazonCallback)) return false;
    AmazonCallback that = (AmazonCallback) obj;
    // areEqual treats two nulls as equal, so two callbacks that both lack an e-mail match on that
    // field.
    if (!Intrinsics.areEqual(this.customerId, that.customerId)) return false;
    if (!Intrinsics.areEqual(this.token, that.token)) return false;
    if (!Intrinsics.areEqual(this.email, that.email)) return false;
    if (!Intrinsics.areEqual(this.name, that.name)) return false;
    if (!Intrinsics.areEqual(this.callbackUrl, that.callbackUrl)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Each null field contributes 0 to the chain (((a*31+b)*31+c)*31+d)*31+e, so a callback with
    // all five fields null hashes to 0.
    return (((((((this.customerId == null ? 0 : this.customerId.hashCode()) * 31 + (this.token == null ? 0 : this.token.hashCode())) * 31 + (this.email == null ? 0 : this.email.hashCode())) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31) + (this.callbackUrl == null ? 0 : this.callbackUrl.hashCode()));
  }

  @Override
  public String toString() {
    // A null field prints as the text "null", not as an empty value.
    return "AmazonCallback(customerId=" + this.customerId + ", token=" + this.token + ", email=" + this.email + ", name=" + this.name + ", callbackUrl=" + this.callbackUrl + ")";
  }
}
