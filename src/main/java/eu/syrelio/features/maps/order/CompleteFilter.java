/*
 * Identity predicate over a Boolean that passes true and drops false; WaitForPermissionHandler
 * uses it to wait for the first true from the activity's menu-enabled relay.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class CompleteFilter extends Lambda<Boolean> implements Function1<Boolean, Boolean> {
    public static final CompleteFilter INSTANCE = new CompleteFilter();

    CompleteFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(Boolean complete) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(complete, "complete");
        return complete;
    }
}
