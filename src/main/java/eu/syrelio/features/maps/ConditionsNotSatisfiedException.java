/*
 * An exception with no message that carries the UserStatus whose conditions were not met, so
 * callers can read it through getConditions.
 */
package eu.syrelio.features.maps;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.UserStatus;

public final class ConditionsNotSatisfiedException extends IllegalStateException {
    private final UserStatus conditions;

    public ConditionsNotSatisfiedException(UserStatus conditions) {
        super();
        Intrinsics.checkNotNullParameter(conditions, "conditions");
        this.conditions = conditions;
    }

    public final UserStatus getConditions() {
        return this.conditions;
    }
}
