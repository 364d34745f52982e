/*
 * Shared function that checks an activity result and throws IllegalStateException unless its
 * result code is RESULT_OK, so a refused request fails the surrounding reactive chain.
 */
package camera;

import app.activity.ActivityResult;

final class ActivationCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ActivationCheck INSTANCE;

    ActivationCheck() {
        super(1);
    }

    public final void check(ActivityResult activityResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activityResult, "it");
        // Any result code other than RESULT_OK counts as a refusal and fails the chain.
        if (activityResult.getResultCode() != android.app.Activity.RESULT_OK) {
            throw new IllegalStateException("not activated");
        }
    }

    /**
     * The cast fails for anything that is not an ActivityResult, and Unit is returned so that map
     * calls have a value to emit.
     */
    @Override
    public Object invoke(Object obj) {
        check((ActivityResult) obj);
        return kotlin.Unit.INSTANCE;
    }

    static {
        INSTANCE = new ActivationCheck();
    }
}
