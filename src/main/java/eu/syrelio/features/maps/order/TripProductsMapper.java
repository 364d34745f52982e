/*
 * Turns a product-selection state into the Resource holding ProductState that getProductsResult
 * exposes. The resource keeps its kind, and its data becomes the selected id, the product list and
 * the metadata.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Product;

import java.util.List;

import app.resource.Resource;

import kotlin.collections.CollectionsKt;

final class TripProductsMapper extends Lambda<Resource<ProductState>> implements Function1<ProductsState, Resource<ProductState>> {
   public static final TripProductsMapper INSTANCE = new TripProductsMapper();

   TripProductsMapper() {
      super(1);
   }

   @Override
   public final Resource<ProductState> invoke(ProductsState products) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(products, "products");
      List<Product> list;
      // A missing list becomes an empty list. For example, a Loading without data turns into a
      // Loading holding ProductState(id, [], meta).
      return products.getResource()
            .withData(new ProductState(products.getSelectedId(), (list = (List) products.getResource().getData()) == null ? CollectionsKt.emptyList() : list, products.getMeta()));
   }
}
