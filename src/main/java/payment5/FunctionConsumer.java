package payment5;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

/**
 * Adapts a Function1 function to an RxJava Consumer and discards its result.
 */
final class FunctionConsumer implements Consumer {
  
  FunctionConsumer(Function1 function) {
    this.function = function;
  }

  @Override
  public final void accept(Object p1) {
    this.function.invoke(p1);
  }

  private final Function1 function;

}
