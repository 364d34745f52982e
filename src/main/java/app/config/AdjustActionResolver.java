/*
 * Looks up the tracking token configured for one AdjustAction inside a parsed AdjustPlatforms
 * object, walking from the platform entry to its actions and returning null when either is
 * missing.
 */
package app.config;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.Nullable;

public final class AdjustActionResolver {

    public @Nullable
    String getActionToken(AdjustAction adjustAction, @Nullable AdjustPlatforms adjust) {
        // Any missing level (the config, its platform entry or its actions) yields null instead of
        // throwing.
        if (adjust == null || adjust.getPlatform() == null || adjust.getPlatform().getActions() == null) {
            return null;
        }

        AdjustActions adjustActions = adjust.getPlatform().getActions();

        switch (adjustAction) {
            case ACTION_OPEN_APP:
                return adjustActions.getOpenApp();
            case ORDER_CREATED:
                return adjustActions.getOrderCreated();
            case ORDER_CANCELLED:
                return adjustActions.getOrderCancelled();
            case REGISTER_PAYMENT_ACCOUNT:
                return adjustActions.getRegisterPaymentAccount();
            case ADD_PAYMENT_METHOD:
                return adjustActions.getAddPaymentMethod();
            case PAY_WITH_APP:
                return adjustActions.getPayWithApp();
            default:
                // Reached only if an AdjustAction constant has no case above.
                throw new NoWhenBranchMatchedException();

        }
    }
}
