/*
 * Looks up the product option in an order whose id matches a form item's id, for
 * PreOrderViewModel.clickedOptions. The lookup runs lazily inside a Maybe, which completes empty
 * when nothing matches because Maybe.fromCallable treats a null result as empty.
 */
package eu.syrelio.features.menu.history.preorder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.forms.FormItem;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import java.util.Iterator;
import java.util.Objects;

import kotlin.Pair;

final class FindOptionForFormFunction extends Lambda<MaybeSource<? extends ProductOption<?>>> implements Function1<Pair<? extends FormItem, Order>, MaybeSource<? extends ProductOption<?>>> {
    public static final FindOptionForFormFunction INSTANCE = new FindOptionForFormFunction();

    FindOptionForFormFunction() {
        super(1);
    }

    @Override
    public final MaybeSource<? extends ProductOption<?>> invoke(final Pair<? extends FormItem, Order> pair) {
        final FormItem formOption = pair.getFirst();
        final Order order = pair.getSecond();

        // Nothing is searched until the Maybe is subscribed.
        return Maybe.fromCallable(() -> findOption(order, formOption));
    }

    private static ProductOption<?> findOption(Order order, FormItem formOption) {
        // Callers filter out pairs without an order first; a null order here makes the Maybe
        // signal a NullPointerException as an error.
        Objects.requireNonNull(order);
        final Iterator iterator = order.getAllOptions().iterator();
        // Linear search over getAllOptions; the first option with an equal id is returned.
        while (iterator.hasNext()) {
            final ProductOption<?> option = (ProductOption<?>) iterator.next();
            if (Objects.equals(option.getId(), formOption.getId())) {
                return option;
            }
        }
        return null;
    }
}
