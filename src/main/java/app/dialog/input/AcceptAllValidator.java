package app.dialog.input;

import app.functions.Function1;
import app.internal.Intrinsics;
import app.internal.Lambda;

/**
 * Validator that accepts any non-null string, used where input needs no check.
 */
final class AcceptAllValidator extends Lambda<Boolean> implements Function1<String, Boolean> {

  public static final AcceptAllValidator instance = new AcceptAllValidator();

  AcceptAllValidator() {
    super(1);
  }

  @Override
  public final Boolean invoke(String it) {
    Intrinsics.f(it, "it");
    return true;
  }
}
