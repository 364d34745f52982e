/*
 * Creates RxJava observables from a listener-setting function. Subscribing passes the listener an
 * emitter wrapper to register, and disposal later calls it with null through DisposeAction. A
 * message tag shared with DisposeAction links a new subscription to any removal still pending from
 * an earlier one.
 */
package map.google;

import android.os.Handler;
import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposables;

public final class ViewEventObservable<T> implements ObservableOnSubscribe {
    final View view;
    final int messageWhat;
    final Function1 listener;

    public ViewEventObservable(View view, int messageWhat, Function1 listener) {
        this.view = view;
        this.messageWhat = messageWhat;
        this.listener = listener;
    }

    // Registers the listener with an emitter; on disposal it is invoked with null to unregister.
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter((Object) emitter, "emitter");
        MapEventEmitter cameraEmitter = new MapEventEmitter(emitter);
        if (!emitter.isDisposed()) {
            Handler h = this.view.getHandler();
            if (h != null) {
                // Drops a removal still queued from a disposed earlier subscription, which would
                // otherwise run after this registration and unregister the new listener.
                h.removeMessages(this.messageWhat);
            }
            this.listener.invoke(cameraEmitter);
            emitter.setDisposable(Disposables.fromAction(new DisposeAction(this.listener, this.messageWhat, this.view)));
        }
    }
}
