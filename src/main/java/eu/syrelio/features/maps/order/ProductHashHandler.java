/*
 * Runs as a side effect on each successful product-hash response and picks a default product only
 * when none is selected. It reads the selectedProductId relay through a static accessor and writes
 * through selectProduct, which also updates the session tracker.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.ProductHash;

import kotlin.collections.CollectionsKt;

final class ProductHashHandler extends Lambda implements Function1 {
   final ProductSelectionViewModel viewModel;

   public final void handleHash(ProductHash hash) {
      CharSequence selectedId = (CharSequence) ProductSelectionViewModel.access$getSelectedProductId$p(this.viewModel).getValue();
      // A null or empty id means no choice yet, and any existing choice is kept. With ids [a, b]
      // and no choice, a is selected. With no ids, the empty string is selected again.
      if (selectedId == null || selectedId.length() == 0) {
         String firstId = (String) CollectionsKt.firstOrNull(hash.getProductIds());
         this.viewModel.selectProduct(firstId == null ? "" : firstId);
      }
   }

   ProductHashHandler(ProductSelectionViewModel viewModel) {
      super(1);
      this.viewModel = viewModel;
   }

   @Override
   public Object invoke(Object value) {
      this.handleHash((ProductHash) value);
      return kotlin.Unit.INSTANCE;
   }
}
