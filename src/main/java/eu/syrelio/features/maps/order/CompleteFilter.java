package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Identity predicate used to pass only true values from the menu-enabled relay.
 */
final class CompleteFilter extends m_2<Boolean> implements l_2<Boolean, Boolean> {
    public static final CompleteFilter INSTANCE = new CompleteFilter();

    CompleteFilter() {
        super(1);
    }

    @Override
    public final Boolean g(Boolean complete) {
        dm.l_2.f(complete, "complete");
        return complete;
    }
}
