/*
 * Builds a stream of drag hints for the selected product, each shown at most once per product id.
 * observeHints pairs every product update with the set of ids already shown and emits either a
 * DragHint carrying the tutorial text or the default hint. Each real hint carries a MarkShown
 * callback that adds its product id to the shared shownIds relay. That makes combineLatest emit
 * again and replaces the hint with the default. resolveState supplies the text and
 * hasTutorialOptions gates whether a hint may appear at all.
 */
package eu.syrelio.features.maps.order.product;

import at.austrosoft.t4me.Holl_Inge.R;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;

import app.resource.Resource;

import app.common.Text;

import eu.syrelio.api.model.order.OptionHelp;
import eu.syrelio.api.model.order.OptionInfoBox;
import eu.syrelio.api.model.order.OptionPayment;
import eu.syrelio.api.model.order.OrderMode;
import eu.syrelio.api.model.order.Product;
import eu.syrelio.api.model.order.ProductOption;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class DragTutorialMapper implements TutorialProvider {

    /**
     * Holds the product ids whose hint has been shown. It starts as an empty set so combineLatest
     * can emit on the first product update without waiting for a mark.
     */
    private final Relay<Set<String>> shownIds = BehaviorRelay.createDefault(SetsKt.<String>emptySet());

    @Override
    public Observable<DragHint> observeHints(Observable<Resource<Product>> selectedProduct) {
        Intrinsics.checkNotNullParameter(selectedProduct, "selectedProduct");
        // combineLatest re-runs the function whenever either the product resource or the shown set
        // changes, always using the latest value of both.
        Observable combineLatest = Observable.combineLatest(selectedProduct, this.shownIds, new BiFunction() {
            @Override
            public final Object apply(Object t1, Object t2) {
                Intrinsics.checkParameterIsNotNull(t1, "t1");
                Intrinsics.checkParameterIsNotNull(t2, "t2");
                Set<String> shown = (Set<String>) t2;
                Resource<Product> selected = (Resource<Product>) t1;
                Text text = resolveState(selected);
                Product product = selected.getData();
                String productId;
                if (product != null) {
                    productId = product.getId();
                } else {
                    productId = null;
                }
                // Example: shown is empty and product "p1" is AVAILABLE with an OptionHelp. The
                // result is DragHint(text, MarkShown({}, "p1")), and invoking the callback pushes
                // {"p1"} so the next result is the default hint.
                boolean available = productId != null && product.getMode() == OrderMode.AVAILABLE;
                // hasTutorialOptions also accepts OptionPayment. A product whose only qualifying
                // option is a payment still yields the default hint, because resolveState then
                // returns Text.Empty.
                boolean hasOptions = product != null ? hasTutorialOptions(product) : false;
                // The hint is shown once per product, only while it is available and has tutorial content
                return available && hasOptions && !Intrinsics.areEqual(text, Text.Empty.INSTANCE)
                        && !CollectionsKt.contains(shown, productId)
                        ? new DragHint(text, new MarkShown(shown, productId)) : DragHint.Companion.getDefault();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(combineLatest, "Observable.combineLatest\u2026ombineFunction(t1, t2) })");
        return combineLatest;
    }

    /**
     * Returns the drag tutorial string when the product has any OptionHelp or OptionInfoBox, and
     * Text.Empty otherwise. A missing product or null option sequence is treated as having no
     * options.
     */
    private final Text resolveState(Resource<Product> selected) {
        Sequence<? extends ProductOption<?>> options;
        boolean found;
        Product product = selected.getData();
        if (product == null || (options = product.getAllOptions()) == null) {
            options = SequencesKt.emptySequence();
        }
        Iterator<? extends ProductOption<?>> it = options.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            ProductOption productOption = it.next();
            if ((productOption instanceof OptionHelp) || (productOption instanceof OptionInfoBox)) {
                found = true;
                break;
            }
        }
        return found ? new Text.Resource(R.string.drag_tutorial_product, new Object[0]) : Text.Empty.INSTANCE;
    }

    /**
     * Stops at the first OptionHelp, OptionInfoBox or OptionPayment. It expects a non-null product
     * and a non-null option sequence.
     */
    private final boolean hasTutorialOptions(Product product) {
        Iterator it = product.getAllOptions().iterator();
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            ProductOption option = (ProductOption) it.next();
            if (option instanceof OptionHelp ? true : option instanceof OptionInfoBox ? true : option instanceof OptionPayment) {
                return true;
            }
        }
    }

    // Remembers the product id so the hint is not shown for it again
    final class MarkShown extends Lambda implements Function0 {
        private final Set<String> shownIds;
        private final String productId;

        /**
         * The set passed in is the snapshot that was current when the hint was built, and the new
         * set is derived from it.
         */
        MarkShown(Set<String> shownIds, String productId) {
            super(0);
            this.shownIds = shownIds;
            this.productId = productId;
        }

        @Override
        public Object invoke() {
            markAsShown();
            return Unit.INSTANCE;
        }

        public final void markAsShown() {
            Relay<Set<String>> relay = DragTutorialMapper.this.shownIds;
            Set<String> shown = this.shownIds;
            Intrinsics.checkNotNullExpressionValue(shown, "shownIds");
            String id = this.productId;
            // The id is non-null here because a hint with this callback is only built when
            // productId != null.
            Intrinsics.checkNotNull(id);
            // Publishes a new set rather than changing the old one. This causes observeHints to
            // recombine with the product now marked as shown.
            relay.accept(SetsKt.plus(shown, id));
        }
    }
}
