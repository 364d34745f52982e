package eu.syrelio.common;

import dm.Intrinsics;

/**
 * Thrown when the branding is invalid.
 */
public final class InvalidBrandingException extends IllegalStateException {
  /**
   * The message must be non-null; a null message fails at once.
   */
  public InvalidBrandingException(String message) {
    super(message);
    Intrinsics.f(message, "message");
  }
}
