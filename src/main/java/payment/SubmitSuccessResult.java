/*
 * Immutable value holding a title, a message and an optional payment method, with equality,
 * hashing and a text form that each cover all three fields.
 */
package payment;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.PaymentMethod;

import org.jetbrains.annotations.Nullable;

public final class SubmitSuccessResult {

  private final String title;

  private final String message;

  @Nullable
  private final PaymentMethod paymentMethod;

  public SubmitSuccessResult(
      String title,
      String message,
      @Nullable
          PaymentMethod paymentMethod
  ) {
    super();
    this.title = title;
    this.message = message;
    this.paymentMethod = paymentMethod;
  }

  public final String getMessage() {
    return message;
  }

  @Nullable
  public final PaymentMethod getPaymentMethod() {
    return paymentMethod;
  }

  public final String getTitle() {
    return title;
  }

  @Override
  public boolean equals(
      @Nullable
          Object other
  ) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SubmitSuccessResult)) {
      return false;
    }
    SubmitSuccessResult result = (SubmitSuccessResult) other;
    // Intrinsics.areEqual compares with equals and treats two nulls as equal; fields are checked
    // in declaration order, and the first mismatch returns false.
    if (!Intrinsics.areEqual(title, result.title)) {
      return false;
    }
    if (!Intrinsics.areEqual(message, result.message)) {
      return false;
    }
    if (!Intrinsics.areEqual(paymentMethod, result.paymentMethod)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Fields are combined in order with multiplier 31, as h = (31·h(title) + h(message))·31 +
    // h(paymentMethod). A null payment method contributes 0, while title and message are hashed
    // directly.
    int result = title.hashCode();
    result = 31 * result + message.hashCode();
    result = 31 * result + (paymentMethod == null ? 0 : paymentMethod.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "SubmitSuccessResult(title=" + title + ", message=" + message + ", paymentMethod=" +
        paymentMethod + ')';
  }
}
