package app.core;

import io.reactivex.Observable;

public final class ServicesHelperKt {
    /**
     * Logical NOT of isHms, written as XOR with true.
     */
    public static final boolean isNotHms(ServicesHelper helper) {
        dm.l_2.f(helper, "<this>");
        return helper.isHms() ^ true;
    }

    /**
     * Maps each item: on non-HMS builds the item passes through unchanged; only on HMS is mapper
     * applied. The check runs per item, not once at assembly.
     */
    public static final <T> Observable<T> applyWhenNotHms(Observable<T> observable, final ServicesHelper servicesHelper, final cm.l_2<? super T, ? extends T> mapper) {
        dm.l_2.f(observable, "<this>");
        dm.l_2.f(servicesHelper, "servicesHelper");
        dm.l_2.f(mapper, "mapper");
        Observable mapped = observable.map(new MapperFunction(new cm.l_2<T, T>() {
            @Override
            public final T g(T item) {
                // Null items are rejected before the flavor check.
                dm.l_2.f(item, "item");
                return ServicesHelperKt.isNotHms(servicesHelper) ? item : mapper.g(item);
            }
        }));
        dm.l_2.e(mapped, "servicesHelper: Services\u2026   mapper(item)\n        }");
        return mapped;
    }
}
