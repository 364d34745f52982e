/*
 * Singleton function object that Product.getAllOptions passes to flatMap. It turns each option
 * into a sequence: an OptionMore yields its more-options, and any other option yields only itself.
 */
package eu.syrelio.api.model.order;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

final class Product$allOptions$1 extends Lambda<Sequence<? extends ProductOption<?>>> implements Function1<ProductOption<?>, Sequence<? extends ProductOption<?>>> {
    public static final Product$allOptions$1 INSTANCE = new Product$allOptions$1();

    @Override
    public final Sequence<ProductOption<?>> invoke(ProductOption<?> productOption) {
        Intrinsics.checkNotNullParameter(productOption, "it");
        // Only one level is expanded, so the more-options come back as they are, even an
        // OptionMore among them.
        if (productOption instanceof OptionMore) {
            return CollectionsKt.asSequence(((OptionMore) productOption).getMoreOptions());
        }
        return SequencesKt.sequenceOf(new ProductOption[]{productOption});
    }

    Product$allOptions$1() {
        super(1);
    }
}
