/*
 * Lets a Unit-keyed repository submit its only possible query value, Unit.
 */
package app.galsalix;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class UnitSubjectExtensionsKt {
    public static final <T> void emitUnit(ResourceRepository<Unit, T> $this$emitUnit) {
        Intrinsics.checkNotNullParameter($this$emitUnit, "<this>");
        $this$emitUnit.submitQuery(Unit.INSTANCE);
    }
}
