/*
 * Unregisters a view-event listener when its RxJava subscription is disposed, by invoking the
 * listener with null. Off the main thread the call is wrapped in a DisposeRunnable and sent to the
 * view's handler as a message tagged with messageWhat. That tag lets a later subscription cancel
 * the removal before it runs.
 */
package map.google;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;

public final class DisposeAction implements Action {
    final View view;
    final Function1 listener;
    final int messageWhat;

    // The listener is removed on the main thread only; from other threads the removal is posted to the view's handler.
    @Override
    public final void run() {
        if (Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
            this.listener.invoke(null);
            return;
        }
        timber.log.Timber.w("Couldn't be disposed - wrong thread (" + this.messageWhat + ")");
        Handler h = this.view.getHandler();
        // A view without a handler, such as one not attached to a window, gets no removal at all.
        if (h != null) {
            Message msg = Message.obtain(h, new DisposeRunnable(this.messageWhat, this.listener));
            msg.what = this.messageWhat;
            h.sendMessage(msg);
        }
    }

    public DisposeAction(Function1 listener, int messageWhat, View view) {
        this.listener = listener;
        this.messageWhat = messageWhat;
        this.view = view;
    }
}
