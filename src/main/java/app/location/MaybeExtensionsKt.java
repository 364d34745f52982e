/*
 * Adapts a Play services Task to an RxJava Maybe and attaches the task listeners only when the
 * Maybe is subscribed. Success emits the value, failure passes the exception on as an error, and
 * cancellation completes the Maybe without a value.
 */
package app.location;

import com.google.android.gms.tasks.Task;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MaybeExtensionsKt {

   public static <T> Maybe<T> toMaybe(final Task<T> task) {
      return Maybe.create(emitter -> subscribe(task, emitter));
   }

   private static <T> void subscribe(final Task<T> task, final MaybeEmitter<T> emitter) {
      Task<T> pending = task
              .addOnCanceledListener(() -> onCanceled(emitter))
              .addOnFailureListener(e -> onFailure(emitter, e));
      Function1<T, Unit> emitSuccess = value -> {
         emitter.onSuccess(value);
         return Unit.INSTANCE;
      };
      pending.addOnSuccessListener(value -> emitSuccess.invoke(value));
   }

   private static void onCanceled(final MaybeEmitter<?> emitter) {
      emitter.onComplete();
   }

   private static void onFailure(final MaybeEmitter<?> emitter, final Exception e) {
      emitter.onError(e);
   }
}
