/*
 * Acts as the predicate for connectivity changes: it returns the flag unchanged, so only true
 * (online) values pass the filter. A null flag is rejected with an exception.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class ConnectivityFilter extends Lambda<Boolean>
        implements Function1<Boolean, Boolean> {

    public static final ConnectivityFilter INSTANCE = new ConnectivityFilter();

    ConnectivityFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(Boolean connected) {
        Intrinsics.checkNotNullParameter(connected, "connected");
        return connected;
    }
}
