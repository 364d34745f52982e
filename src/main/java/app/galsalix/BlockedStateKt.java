/*
 * Two null-checked predicates on a blocked state: isNotBlocked is true when it has no backend
 * error, and isNotBlockedAt is true when it is not outdated at the given instant, each checking
 * only that one condition.
 */
package app.galsalix;

import eu.syrelio.data.BlockedState;
import java.time.Instant;
import kotlin.jvm.internal.Intrinsics;

public final class BlockedStateKt {
    public static final boolean isNotBlocked(BlockedState $this$isNotBlocked) {
        Intrinsics.checkNotNullParameter($this$isNotBlocked, "<this>");
        return !$this$isNotBlocked.hasBackendError();
    }

    public static final boolean isNotBlockedAt(BlockedState $this$isNotBlockedAt, Instant instant) {
        Intrinsics.checkNotNullParameter($this$isNotBlockedAt, "<this>");
        Intrinsics.checkNotNullParameter(instant, "instant");
        return !$this$isNotBlockedAt.isOutdated(instant);
    }
}
