/*
 * Supplies the callback used when an event is tracked without extra parameters.
 */
package app.analytics;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

// Params action that leaves the bundle unchanged.
final class DefaultParamsAction extends Lambda implements Function1 {

    /**
     * The class is stateless, so one shared object serves every call.
     */
    public static final DefaultParamsAction INSTANCE = new DefaultParamsAction();

    DefaultParamsAction() {
        super(1);
    }

    public final void invoke(Bundle $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$this$null");
    }

    @Override
    public Object invoke(Object o) {
        // Casts the argument to Bundle, so a non-Bundle argument fails with ClassCastException,
        // and returns Unit.
        invoke((Bundle) o);
        return Unit.INSTANCE;
    }
}
