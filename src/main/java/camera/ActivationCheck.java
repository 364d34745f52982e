package camera;

import ui.ActivityResult;

/**
 * Turns an activity result into an error unless the user agreed.
 */
final class ActivationCheck extends dm.m_2 implements cm.l_2 {
    public static final ActivationCheck INSTANCE;

    ActivationCheck() {
        super(1);
    }

    public final void check(ActivityResult activityResult) {
        dm.l_2.f(activityResult, "it");
        // Any result code other than -1 (RESULT_OK) counts as a refusal and fails the chain.
        if (activityResult.getResultCode() != -1) {
            throw new IllegalStateException("not activated");
        }
    }

    @Override
    public Object g(Object obj) {
        check((ActivityResult) obj);
        return rl.s_2.a;
    }

    static {
        INSTANCE = new ActivationCheck();
    }
}
