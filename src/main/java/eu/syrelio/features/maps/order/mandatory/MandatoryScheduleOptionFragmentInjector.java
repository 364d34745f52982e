/*
 * Lets the app's dependency setup hand an ApiService to a MandatoryScheduleOptionFragment by
 * writing straight into its field.
 */
package eu.syrelio.features.maps.order.mandatory;

import app.api.ApiService;

public final class MandatoryScheduleOptionFragmentInjector {
	public static void injectDependency(MandatoryScheduleOptionFragment $receiver, ApiService instance) {
		$receiver.apiService = instance;
	}
}
