package payment5;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

/**
 * Adapts an l_2 function to an RxJava Consumer and discards its result.
 */
final class FunctionConsumer implements Consumer {
  
  FunctionConsumer(l_2 function) {
    this.function = function;
  }

  @Override
  public final void accept(Object p1) {
    this.function.g(p1);
  }

  private final l_2 function;

}
