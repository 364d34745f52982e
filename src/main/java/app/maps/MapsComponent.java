/*
 * Component created from a MapsActivity that exposes its MenuActionHandler.
 */
package app.maps;

import eu.syrelio.features.maps.MapsActivity;

public interface MapsComponent {

	public interface Factory {

		MapsComponent create(MapsActivity activity);

	}

	public MenuActionHandler getRootComponent();
}
