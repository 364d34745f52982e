/*
 * An immutable value holding the order steps, a draft order and a confirmation flag. equals,
 * hashCode and toString are based on all three fields. The steps list is stored as given, so a
 * caller that later changes that list also changes this state's equality and hash.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class SharedOrderState {
    private final DraftOrder draft;
    private final boolean isConfirmation;

    private final List<DestinationChoice> steps;

    public SharedOrderState(List<? extends DestinationChoice> steps, DraftOrder draftOrder, boolean z) {
        Intrinsics.checkNotNullParameter(steps, "steps");
        Intrinsics.checkNotNullParameter(draftOrder, "draft");
        // The cast only widens the generic type; the same list reference is kept, not copied.
        this.steps = (List<DestinationChoice>) steps;
        this.draft = draftOrder;
        this.isConfirmation = z;
    }

    public final List<DestinationChoice> getSteps() {
        return this.steps;
    }


    public final DraftOrder getDraft() {
        return this.draft;
    }


    public final boolean isConfirmation() {
        return this.isConfirmation;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SharedOrderState)) {
            return false;
        }
        SharedOrderState sharedOrderState = (SharedOrderState) obj;
        // Intrinsics.areEqual is a null-tolerant equals, so the steps are compared by the list's
        // own equals.
        return Intrinsics.areEqual(this.steps, sharedOrderState.steps) && Intrinsics.areEqual(this.draft, sharedOrderState.draft) && this.isConfirmation == sharedOrderState.isConfirmation;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier of 31. For example, a steps hash of 5 and a draft hash of 7
        // give (5*31+7)*31 = 5022, and a true flag adds 1.
        int iHashCode = ((this.steps.hashCode() * 31) + this.draft.hashCode()) * 31;
        boolean z = this.isConfirmation;
        int i = z ? 1 : 0;
        if (z) {
            i = 1;
        }
        return iHashCode + i;
    }

    @Override
    public String toString() {
        return "SharedOrderState(steps=" + this.steps + ", draft=" + this.draft + ", isConfirmation=" + this.isConfirmation + ")";
    }
}
