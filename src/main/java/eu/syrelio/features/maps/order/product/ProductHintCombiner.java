/*
 * Merges drag hints from two providers into one stream for the selected product. Each provider is
 * given the same product stream, combineLatest re-evaluates whenever any provider emits once all
 * have emitted, and DragHintSelector keeps the first non-default hint. Because the info mapper is
 * listed before the tutorial source, its hint wins whenever both are non-default.
 */
package eu.syrelio.features.maps.order.product;

import eu.syrelio.api.model.order.Product;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.resource.Resource;

public final class ProductHintCombiner {
   private final DragTutorialHintSource tutorial;
   private final DragTutorialMapper info;

   public ProductHintCombiner(DragTutorialHintSource tutorial, DragTutorialMapper info) {
      this.tutorial = tutorial;
      this.info = info;
   }

   public final Observable<DragHint> combineHints(Observable<Resource<Product>> selectedProduct) {
      // Order sets priority: DragHintSelector scans values in this order.
      List<TutorialProvider> providers = CollectionsKt.listOf(new TutorialProvider[]{this.info, this.tutorial});
      // Sizes the list to the provider count; 10 is only the fallback size for iterables of
      // unknown size.
      Collection<Observable<DragHint>> tutorials = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(providers, 10));
      for (TutorialProvider provider : providers) {
         tutorials.add(provider.observeHints(selectedProduct));
      }

      Function1 selector = DragHintSelector.INSTANCE;
      // Nothing is emitted until every provider stream has emitted at least once; values arrive in
      // provider order.
      Observable<DragHint> combined = Observable.combineLatest(tutorials, values -> applyCombined(selector, values));
      return combined;
   }

   private static final DragHint applyCombined(Function1 function, Object values) {
      return (DragHint)function.invoke(values);
   }
}
