/*
 * Source of drag hints derived from a stream of selected product resources; ProductHintCombiner
 * asks each provider for its hint stream and merges them in provider order.
 */
package eu.syrelio.features.maps.order.product;

import eu.syrelio.api.model.order.Product;

import io.reactivex.Observable;

import app.resource.Resource;

public interface TutorialProvider {
   Observable<DragHint> observeHints(Observable<Resource<Product>> selectedProduct);
}
