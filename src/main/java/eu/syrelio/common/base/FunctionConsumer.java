package eu.syrelio.common.base;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

/**
 * A {@link io.reactivex.functions.Consumer} that passes each value to a Kotlin function.
 */
public final class FunctionConsumer implements Consumer {
  private final Function1 function;

  public FunctionConsumer(Function1 function) {
    Intrinsics.checkNotNullParameter(function, "function");
    this.function = function;
  }

  @Override
  public final void accept(Object t) {
    // The value is passed on unchecked; any type mismatch with the function surfaces here.
    function.invoke(t);
  }
}
