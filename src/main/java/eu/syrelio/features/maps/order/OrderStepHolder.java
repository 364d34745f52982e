/*
 * One-shot hand-off of a saved order flow. setPendingSteps stores the step stack, draft order and
 * destination flag as a SharedOrderState, replacing any earlier one. consumePending returns that
 * state once and clears it, so the next call returns null.
 */
package eu.syrelio.features.maps.order;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class OrderStepHolder {
    @Nullable
    private SharedOrderState pending;

    @Nullable
    public final SharedOrderState consumePending() {
        SharedOrderState state = pending;
        pending = null;
        return state;
    }

    public final void setPendingSteps(List<? extends DestinationChoice> stack, DraftOrder draftOrder, boolean currentStepIsDestination) {
        this.pending = new SharedOrderState(stack, draftOrder, currentStepIsDestination);
    }
}
