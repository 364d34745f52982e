/*
 * Swaps an updated product into a resource holding a product list, matching by id, and returns a
 * resource built with the resource's own withData; it serves as the update function passed to the
 * product view model.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Product;

import java.util.ArrayList;
import java.util.List;

import app.resource.Resource;

import kotlin.collections.CollectionsKt;

final class ReplaceProductInResource extends Lambda<Resource<List<Product>>> implements Function1<Resource<List<Product>>, Resource<List<Product>>> {
    final Product replacement;

    @Override
    public final Resource<List<Product>> invoke(Resource<List<Product>> resource) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        List<Product> products = resource.getData();
        Product product = replacement;
        List<Product> replaced;
        // A resource without data stays without data, since null is passed on to withData.
        if (products != null) {
            replaced = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));
            for (Product product2 : products) {
                // Every matching id is replaced and order is kept. Example: [A, B] with an updated
                // B gives [A, B']; with no match the list is copied as is.
                if (Intrinsics.areEqual(product2.getId(), product.getId())) {
                    product2 = product;
                }
                replaced.add(product2);
            }
            products = replaced;
        }
        else {
            products = null;
        }
        return resource.withData(products);
    }

    ReplaceProductInResource(Product product) {
        super(1);
        this.replacement = product;
    }
}
