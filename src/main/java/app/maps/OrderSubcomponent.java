/*
 * Dagger Android injector for OrderFragment, created through its Builder factory.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.order.OrderFragment;

public interface OrderSubcomponent extends AndroidInjector<OrderFragment> {

	public interface Builder extends AndroidInjector.Factory<OrderFragment> {}

}
