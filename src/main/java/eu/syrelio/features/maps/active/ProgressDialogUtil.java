/*
 * Wraps a Completable so that a progress dialog the user cannot cancel stays on screen while it
 * runs. The dialog is shown when the Completable is subscribed and dismissed in doFinally, which
 * runs on completion, error or disposal. Both callbacks share a single holder for the dialog
 * reference, created for each wrapped Completable.
 */
package eu.syrelio.features.maps.active;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

public final class ProgressDialogUtil {
    private static final Completable withProgressDialog(Completable completable, Context context, CharSequence title) {
        final ObjectRef<Dialog> dialog = new ObjectRef();
        Completable onMainThread = completable.observeOn(AndroidSchedulers.mainThread());
        final class ShowProgress extends Lambda implements Function1 {
            ShowProgress() {
                super(1);
            }

            public final void show(Disposable it) {
                // Indeterminate and not cancelable, so the back button cannot close it and it
                // stays until doFinally dismisses it.
                dialog.element = ProgressDialog.show(context, title, null, true, false);
            }

            @Override
            public Object invoke(Object p) {
                show((Disposable) p);
                return Unit.INSTANCE;
            }
        }

        Function1 showProgress = new ShowProgress();
        // observeOn moves only downstream signals, so doOnSubscribe runs on the subscribing thread
        // and creates the dialog there, while doFinally runs after the main-thread terminal event,
        // or on the disposing thread after a dispose.
        completable = onMainThread.doOnSubscribe(o -> callSubscribe(showProgress, o)).doFinally(() -> dismissDialog(dialog));
        Intrinsics.checkNotNullExpressionValue(completable, "context: Context,\n    ti\u2026lly { dialog?.dismiss() }");
        return completable;
    }

    /**
     * Public entry point that hands its arguments to withProgressDialog unchanged.
     */
    public static final Completable withProgress(Completable completable, Context context, CharSequence title) {
        return withProgressDialog(completable, context, title);
    }

    private static final void callSubscribe(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    /**
     * Dismisses only when a dialog was created; when the holder is still empty, nothing happens.
     */
    private static final void dismissDialog(ObjectRef dialogRef) {
        Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
        Dialog dialog = (Dialog) dialogRef.element;
        if (dialog != null)
            dialog.dismiss();
    }
}
