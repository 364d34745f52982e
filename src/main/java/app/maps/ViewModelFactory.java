/*
 * Dagger factory for MapsViewModel: a lazily created shared factory instance whose get builds a
 * new view model on every call.
 */
package app.maps;

import dagger.internal.Factory;

public final class ViewModelFactory implements Factory<MapsViewModel> {

	public static ViewModelFactory getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public static MapsViewModel newInstance() {
		return new MapsViewModel();
	}

	private static final class InstanceHolder {

		private static final ViewModelFactory INSTANCE = new ViewModelFactory();
	}

	@Override
	public MapsViewModel get() {
		return newInstance();
	}

}
