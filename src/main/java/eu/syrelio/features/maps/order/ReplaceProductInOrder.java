/*
 * Builds a copy of a draft order in which every product whose id matches the updated product is
 * swapped for it, keeping list order, the selected product id and the selections.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Product;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

final class ReplaceProductInOrder extends Lambda<DraftOrder> implements Function1<Product, DraftOrder> {
    final DraftOrder order;

    @Override
    public final DraftOrder invoke(Product updatedProduct) {
        Intrinsics.checkNotNullParameter(updatedProduct, "updatedProduct");
        List<Product> newProduct = order.getProducts().getData();
        // The order must already hold a product list; a null list throws here.
        Intrinsics.checkNotNull(newProduct);
        Iterable<Product> iterable = newProduct;
        List<Product> products = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Product product : iterable) {
            // Every product with a matching id is replaced, not only the first. Example: [A, B, C]
            // with an updated B gives [A, B', C]; with no match the list is copied unchanged.
            if (Intrinsics.areEqual(product.getId(), updatedProduct.getId())) {
                product = updatedProduct;
            }
            products.add(product);
        }

        // The captured order is not modified; the copy gets the products resource rewrapped with
        // the new list.
        return order.copy(order.getProducts().withData(products), order.getSelectedProduct(), order.getSelections());
    }

    ReplaceProductInOrder(DraftOrder order) {
        super(1);
        this.order = order;
    }
}
