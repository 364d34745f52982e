/*
 * Turns a Play services Task into an RxJava Maybe. Each subscription registers two listeners on
 * the Task. The failure listener errors the emitter, and the success listener forwards the result
 * through EmitterCallback. A task that succeeds yields one value, and a failed task yields its
 * exception.
 */
package app.messaging;

import com.google.android.gms.tasks.Task;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;

public final class TaskMaybeConverter {
    private static final void subscribeEmitter(Task task, MaybeEmitter emitter) {
        Intrinsics.checkNotNullParameter(task, "$this_maybe");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        Task withFailure =
            task.addOnFailureListener(e -> onFailure(emitter, e));

        Function1 callback = new EmitterCallback(emitter);
        withFailure.addOnSuccessListener(o -> onTaskSuccess(callback, o));
    }

    public static final Maybe fromTask(Task task) {
        return createMaybe(task);
    }

    private static final <T> Maybe<T> createMaybe(Task<T> task) {
        // Listeners are attached inside create, so each new subscriber adds its own pair to the
        // same Task rather than starting the work again.
        Maybe maybe = Maybe.create(emitter -> subscribeEmitter(task, emitter));
        Intrinsics.checkNotNullExpressionValue(maybe, "create<T> { emitter ->\n \u2026emitter.onSuccess(it) }\n}");
        return maybe;
    }

    private static final void onFailure(MaybeEmitter emitter, Exception it) {
        Intrinsics.checkNotNullParameter(emitter, "$emitter");
        Intrinsics.checkNotNullParameter(it, "it");
        emitter.onError(it);
    }

    private static final void onTaskSuccess(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }
}
