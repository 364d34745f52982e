/*
 * Runs the deferred listener removal that DisposeAction posts: it invokes the listener with null
 * on the thread of the view's handler and logs the tag the message was sent with.
 */
package map.google;

import kotlin.jvm.functions.Function1;

public final class DisposeRunnable implements Runnable {
    final Function1 listener;
    final int messageWhat;

    @Override
    public final void run() {
        timber.log.Timber.i("Disposed on main thread (" + this.messageWhat + ")");
        this.listener.invoke(null);
    }

    public DisposeRunnable(int messageWhat, Function1 listener) {
        this.messageWhat = messageWhat;
        this.listener = listener;
    }
}
