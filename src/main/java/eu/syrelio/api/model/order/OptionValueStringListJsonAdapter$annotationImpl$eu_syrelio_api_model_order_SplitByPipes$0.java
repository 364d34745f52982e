/*
 * A runtime instance of the SplitByPipes annotation, used as a qualifier when looking up the list
 * adapter; it equals any SplitByPipes and always hashes to 0.
 */
package eu.syrelio.api.model.order;

import org.jetbrains.annotations.Nullable;

public final class OptionValueStringListJsonAdapter$annotationImpl$eu_syrelio_api_model_order_SplitByPipes$0 implements SplitByPipes {
    @Override
    public final Class annotationType() {
        return SplitByPipes.class;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        return obj instanceof SplitByPipes;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "@eu.syrelio.api.model.order.SplitByPipes()";
    }
}
