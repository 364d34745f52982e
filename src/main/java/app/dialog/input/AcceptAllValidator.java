/*
 * A validator function that accepts every non-null string, shared as one instance wherever input
 * needs no restriction.
 */
package app.dialog.input;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AcceptAllValidator extends Lambda<Boolean> implements Function1<String, Boolean> {

  public static final AcceptAllValidator instance = new AcceptAllValidator();

  AcceptAllValidator() {
    super(1);
  }

  @Override
  public final Boolean invoke(String it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return true;
  }
}
