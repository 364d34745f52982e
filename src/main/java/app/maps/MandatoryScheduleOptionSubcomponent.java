/*
 * Dagger Android injector for MandatoryScheduleOptionFragment; its Builder creates the injector
 * from the fragment instance.
 */
package app.maps;

import dagger.android.AndroidInjector;

import eu.syrelio.features.maps.order.mandatory.MandatoryScheduleOptionFragment;

public interface MandatoryScheduleOptionSubcomponent extends AndroidInjector<MandatoryScheduleOptionFragment> {

	public interface Builder extends AndroidInjector.Factory<MandatoryScheduleOptionFragment> {}

}
