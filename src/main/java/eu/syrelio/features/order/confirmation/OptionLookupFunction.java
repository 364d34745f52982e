/*
 * Resolves a clicked form item to the product option with the same ID, together with the user's
 * current value for that option. The click and the latest draft arrive as one pair, and invoke
 * splits it and defers the search into a Maybe. That Maybe emits the option-value pair, or
 * completes empty when the draft has no matched product or no option with that ID.
 */
package eu.syrelio.features.order.confirmation;

import app.resource.Resource;

import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.Product;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.features.maps.order.DraftOrder;
import eu.syrelio.forms.FormItem;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;

final class OptionLookupFunction extends Lambda<MaybeSource<? extends Pair<? extends ProductOption<?>, ? extends OptionValue>>> implements Function1<Pair<? extends FormItem, ? extends Resource<DraftOrder>>, MaybeSource<? extends Pair<? extends ProductOption<?>, ? extends OptionValue>>> {
    /**
     * The function keeps no state, so one shared instance serves every click.
     */
    public static final OptionLookupFunction INSTANCE = new OptionLookupFunction();

    OptionLookupFunction() {
        super(1);
    }

    @Override
    public final MaybeSource<? extends Pair<ProductOption<?>, OptionValue>> invoke(Pair<? extends FormItem, ? extends Resource<DraftOrder>> pair) {
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        final FormItem formOption = pair.component1();
        final Resource<DraftOrder> draftOrder = pair.component2();
        // fromCallable runs the lookup when the Maybe is subscribed, and a null result makes it
        // complete without a value.
        return Maybe.fromCallable(() -> findOption(draftOrder, formOption));
    }

    /**
     * Looks up the product option linked to the FormItem's ID together with its selected value.
     *
     * If an option cannot be found, returns null.
     */
    private static Pair<ProductOption<?>, OptionValue> findOption(Resource<DraftOrder> product, FormItem field) {
        // With no draft data or no matched product, allOptions is null and the lookup returns null
        // below.
        final Product matchedProduct = product.getData() != null ? product.getData().getMatchedProduct() : null;
        final Sequence allOptions = matchedProduct != null ? matchedProduct.getAllOptions() : null;

        final String id = field.getId();
        ProductOption<?> option = null;
        if (allOptions != null) {
            Iterator iterator = allOptions.iterator();
            while (iterator.hasNext()) {
                // The first option whose ID equals the item's ID is taken; later options with the
                // same ID are not examined.
                ProductOption<?> candidate = (ProductOption<?>) iterator.next();
                if (Intrinsics.areEqual(candidate.getId(), id)) {
                    option = candidate;
                    break;
                }
            }
        }
        if (option == null) {
            return null;
        }

        // The value is looked up by the option's ID and stays null when nothing is selected, so
        // the pair can carry a null second element.
        OptionValue selection = null;
        DraftOrder draft = product.getData();
        if (draft != null) {
            Map<String, OptionValue> selections = draft.getSelections();
            if (selections != null) {
                selection = selections.get(option.getId());
            }
        }

        return new Pair<>(option, selection);
    }
}
