/*
 * An IllegalStateException for an order that cannot be found; it always wraps a cause, which is
 * checked to be non-null.
 */
package eu.syrelio.data.activeorder;

import kotlin.jvm.internal.Intrinsics;

public final class OrderNotFoundException extends IllegalStateException {

  public OrderNotFoundException(Throwable cause) {
    super(cause);
    Intrinsics.checkNotNullParameter(cause, "cause");
  }
}
