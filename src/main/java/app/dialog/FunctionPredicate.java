/*
 * Adapts a Kotlin one-argument function into an RxJava Predicate; test casts the function's result
 * to Boolean and unboxes it.
 */
package app.dialog;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Predicate;

/** @suppress */
final class FunctionPredicate implements Predicate {
  private final Function1 function;

  FunctionPredicate(Function1 function) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "function");
    this.function = function;
  }

  @Override
  public final boolean test(Object o) {
    return (Boolean) function.invoke(o);
  }
}
