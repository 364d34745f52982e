package eu.syrelio.common.base;

import cm.Function1;

import dm.Intrinsics;

import io.reactivex.functions.Consumer;

/**
 * A {@link io.reactivex.functions.Consumer} that passes each value to a Kotlin function.
 */
public final class FunctionConsumer implements Consumer {
  private final Function1 function;

  public FunctionConsumer(Function1 function) {
    Intrinsics.f(function, "function");
    this.function = function;
  }

  @Override
  public final void accept(Object t) {
    // The value is passed on unchecked; any type mismatch with the function surfaces here.
    function.invoke(t);
  }
}
