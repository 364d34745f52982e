/*
 * Fans each message or throwable out to every registered listener in registration order, through
 * the single INSTANCE that itself implements LogListener. Listeners are kept in a static
 * insertion-ordered set, so adding a listener that is already present changes nothing.
 */
package logging;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public final class Logger implements LogListener {
    public static final Logger INSTANCE;

    private static final Set<LogListener> listeners;

    @Override
    public void log(@Nullable String data) {
        // A null message is forwarded unchanged, so each listener has to accept null.
        Iterator iter = listeners.iterator();

        while(iter.hasNext()) {
            ((LogListener)iter.next()).log(data);
        }

    }

    @Override
    public void error(Throwable ex) {
        Intrinsics.checkNotNullParameter(ex, "ex");

        for (Object listener : listeners) {
            ((LogListener) listener).error(ex);
        }

    }

    private Logger() {
    }

    public static final void addListener(LogListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.add(listener);
    }

    static {
        Logger logger = new Logger();
        INSTANCE = logger;
        listeners = (Set)(new LinkedHashSet());
    }
}
