package app.analytics;

import android.os.Bundle;

import cm.Function1;

import dm.Intrinsics;
import dm.Lambda;

import rl.Unit;

// Params action that leaves the bundle unchanged.
final class DefaultParamsAction extends Lambda implements Function1 {

    public static final DefaultParamsAction INSTANCE = new DefaultParamsAction();

    DefaultParamsAction() {
        super(1);
    }

    /**
     * Only checks the receiver for null; the bundle is left as built by the caller.
     */
    public final void invoke(Bundle $receiver) {
        Intrinsics.f($receiver, "$this$null");
    }

    @Override
    public Object invoke(Object o) {
        // Bridges the untyped Function1 call to the Bundle overload and returns Unit as the
        // function type requires.
        invoke((Bundle) o);
        return Unit.INSTANCE;
    }
}
