/*
 * Builds a DispatchingInjector from a session manager and two factory maps, one keyed by class and
 * one by name, passing all three to its constructor unchanged.
 */
package eu.syrelio;

import session.UserSessionManager;

import dagger.internal.Factory;

import java.util.Map;

import dagger.android.AndroidInjector;
import javax.inject.Provider;

public final class DispatchingInjectorFactory<T> {

	public static <T> DispatchingInjector<T>
			create( UserSessionManager session,
					Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factoriesByClass,
					Map<String, Provider<AndroidInjector.Factory<?>>> factoriesByName
			) {
		return new DispatchingInjector<T>(
				session,
				factoriesByClass,
				factoriesByName );
	}

}
