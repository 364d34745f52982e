package eu.syrelio.common;

import kotlin.jvm.internal.Intrinsics;

/**
 * Thrown when the branding is invalid.
 */
public final class InvalidBrandingException extends IllegalStateException {
  /**
   * The message must be non-null; a null message fails at once.
   */
  public InvalidBrandingException(String message) {
    super(message);
    Intrinsics.checkNotNullParameter(message, "message");
  }
}
