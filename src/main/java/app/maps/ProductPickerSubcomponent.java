/*
 * Dagger Android injector for ProductPickerFragment; its Builder creates the injector from the
 * fragment instance.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.order.product.ProductPickerFragment;

public interface ProductPickerSubcomponent extends
		AndroidInjector<ProductPickerFragment> {

	public interface Builder extends AndroidInjector.Factory<ProductPickerFragment> {}

}
