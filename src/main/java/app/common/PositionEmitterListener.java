/*
 * A one-argument Kotlin function object that sends each number it receives to an RxJava emitter
 * through onNext and returns Unit.
 */
package app.common;

import io.reactivex.ObservableEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Forwards every reported position to the emitter.
final class PositionEmitterListener extends Lambda implements Function1 {
   final ObservableEmitter<Integer> $emitter;

   public final void emitPosition(int position) {
      $emitter.onNext(position);
   }

   @Override
   public Object invoke(Object value) {
      // value must be a Number or a ClassCastException follows; intValue truncates wider types to
      // int.
      this.emitPosition(((Number)value).intValue());
      return Unit.INSTANCE;
   }

   PositionEmitterListener(ObservableEmitter<Integer> emitter) {
      // Arity 1 tells the Kotlin Lambda base class how many arguments invoke takes.
      super(1);
      $emitter = emitter;
   }
}
