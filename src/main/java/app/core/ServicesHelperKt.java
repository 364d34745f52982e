/*
 * Kotlin extension helpers that branch on the ServicesHelper flavor.
 */
package app.core;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ServicesHelperKt {
    public static final boolean isNotHms(ServicesHelper helper) {
        Intrinsics.checkNotNullParameter(helper, "<this>");
        // XOR with true negates isHms.
        return helper.isHms() ^ true;
    }

    /**
     * Maps each item of the observable. An item passes through unchanged when isNotHms is true and
     * is replaced by mapper's result when the helper reports HMS. The flavor is checked per item
     * at emission time, not when this method is called.
     */
    public static final <T> Observable<T> applyWhenNotHms(Observable<T> observable, final ServicesHelper servicesHelper, final Function1<? super T, ? extends T> mapper) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(servicesHelper, "servicesHelper");
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        Observable mapped = observable.map(new MapperFunction(new Function1<T, T>() {
            @Override
            public final T invoke(T item) {
                // Null items are rejected, so every emitted item must be non-null.
                Intrinsics.checkNotNullParameter(item, "item");
                return ServicesHelperKt.isNotHms(servicesHelper) ? item : mapper.invoke(item);
            }
        }));
        Intrinsics.checkNotNullExpressionValue(mapped, "servicesHelper: Services\u2026   mapper(item)\n        }");
        return mapped;
    }
}
