package eu.syrelio;

import session.UserComponent;
import session.UserSessionManager;

import dagger.internal.DaggerCollections;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import session.HasUserId;

import dagger.android.AndroidInjector;
import javax.inject.Provider;

/**
 * Dispatches members-injection to the {@link AndroidInjector.Factory} bound for an instance.
 * Instances implementing {@link HasUserId} get their factory from the component of their user,
 * all others from the factories keyed on their class name.
 */
public class DispatchingInjector<T> implements AndroidInjector<T> {
	/**
	 * Used only to pick the component of a user; never replaced after construction.
	 */
	private UserSessionManager			session;
	/**
	 * Keys are class names as given by Class.getName(), so nested classes use '$', not the
	 * canonical dotted form.
	 */
	private final Map<String, Provider<AndroidInjector.Factory<?>>> factoriesByName;

	DispatchingInjector( UserSessionManager session,
						 Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factoriesByClass,
						 Map<String, Provider<AndroidInjector.Factory<?>>> factoriesByName) {
		this.session = session;
		// On a duplicate class name the entry from factoriesByClass wins, since it is put after
		// the name-keyed entries.
		this.factoriesByName = mergeFactoryMaps(factoriesByClass, factoriesByName);
	}

	/**
	 * Builds the error text for a failed lookup, listing any superclass that has a factory so a
	 * binding made for a parent type is easy to spot.
	 */
	private String missingInjectorMessage(T instance) {
		List<String> probableMatches = new ArrayList<>();
		// Walk up the object's class hierarchy to find possible supertypes
		for (Class<?> warnedClass = instance.getClass();
		     warnedClass != null;
		     warnedClass = warnedClass.getSuperclass()) {
			// Looks up canonical names while the map is keyed by getName(); for a nested class the
			// two differ and no match is reported.
			if (factoriesByName.containsKey(warnedClass.getCanonicalName())) {
				probableMatches.add(warnedClass.getCanonicalName());
			}
		}
		return probableMatches.isEmpty()
				? String.format(
				"No injector factory bound for Class<%s>", instance.getClass().getCanonicalName())
				: String.format(
						"No injector factory bound for Class<%1$s>. Injector factories were bound"
								+ " for supertypes of %1$s: %2$s. Did you mean to bind an injector"
								+ " factory for the subtype?",
						instance.getClass().getCanonicalName(),
						probableMatches);
	}

	/**
	 * Merges both maps into one keyed on class names: the entries of {@code map2} are taken as they
	 * are, the keys of {@code map1} are replaced by their {@link java.lang.Class#getName() names}.
	 * Returns {@code map2} itself when {@code map1} is empty, otherwise an
	 * {@link java.util.Collections#unmodifiableMap unmodifiable} map.
	 *
	 * @param map1 the map that supplies data to be transformed to class name keys
	 * @param map2 the map whose contents will remain as raw class name keys
	 */
	public static <C, V> Map<String, Provider<AndroidInjector.Factory<?>>> mergeFactoryMaps(Map<Class<? extends C>, V> map1, Map<String, V> map2) {
		// When map1 is empty, map2 is returned uncopied, so later changes to it show through.
		int size1 = map1.size();
		if (size1 == 0) {
			//noinspection unchecked
			return (Map<String, Provider<AndroidInjector.Factory<?>>>) map2;
		} else {
			// Sized for both maps together; the real size is smaller when keys collide.
			Map<String, V> map3 = DaggerCollections.newLinkedHashMapWithExpectedSize(size1 + map2.size());
			map3.putAll(map2);
			for (Map.Entry<Class<? extends C>, V> entry : map1.entrySet()) {
				map3.put(entry.getKey().getName(), entry.getValue());
			}
			//noinspection unchecked
			return (Map<String, Provider<AndroidInjector.Factory<?>>>) Collections.unmodifiableMap(map3);
		}
	}

	@Override public void inject(T instance) {
		// Every miss ends here, including one for a HasUserId whose component has no factory.
		if (!tryInject(instance)) {
			throw new IllegalArgumentException(missingInjectorMessage(instance));
		}
	}

	/**
	 * Attempts to perform members-injection on {@code instance}. For a {@link HasUserId} the factory
	 * is taken from the component of that user, or of the active user when no user id is set;
	 * otherwise it is looked up by the instance's class name in {@link #factoriesByName}.
	 *
	 * @param instance the object to be injected
	 * @return {@code true} if a factory was found, false otherwise
	 * @throws IllegalStateException if no user id is set and nobody is logged in
	 * @throws InvalidInjectorBindingException if the factory found does not fit the instance's type
	 */
	@SuppressWarnings("unchecked")
	public boolean tryInject(T instance) {

		UserComponent component;
		Provider<AndroidInjector.Factory<?>> factoryProvider;
		// User-scoped instances never fall back to factoriesByName, even when their class is keyed
		// there.
		if( instance instanceof HasUserId ) {
			String userId	= ((HasUserId)instance).getUserId();
			if( userId != null ) {
				component	= session.getComponent( userId );
			} else {
				// With no user id the active user is used, which needs a login; otherwise there is
				// no component to ask.
				if( ! session.isLoggedIn()) {
					throw new IllegalStateException( "Not logged in - trying to inject "
							+ instance.getClass().getCanonicalName());
				}
				component	= session.getActiveComponent();
			}

			factoryProvider	= component.getInjectorFactories().findFactory( instance );

		} else {
			factoryProvider	= factoriesByName.get( instance.getClass().getName());
		}


		// A missing factory is reported as false so inject() can build the detailed message.
		if( factoryProvider == null ) {
			return false;
		}

		AndroidInjector.Factory<T> factory =
				(AndroidInjector.Factory<T>) factoryProvider.get();
		// The unchecked cast above does not fail by itself; a mismatch shows up as a
		// ClassCastException inside create or inject.
		try {
			AndroidInjector<T> injector =
					Preconditions.checkNotNull(
							factory.create(instance),
							"%s.create(I) should not return null.", factory.getClass());
			injector.inject(instance);
			return true;
		} catch (ClassCastException e) {
			throw new InvalidInjectorBindingException(
					String.format(
							"%s does not implement AndroidInjector.Factory<%s>",
							factory.getClass().getCanonicalName(),
							instance.getClass().getCanonicalName()),
					e);
		}
	}

	/**
	 * Thrown when the factory found in {@link #tryInject(Object)} does not correspond to the type
	 * being injected.
	 */
	public static final class InvalidInjectorBindingException extends RuntimeException {
		InvalidInjectorBindingException(String message, ClassCastException cause) {
			super(message, cause);
		}
	}

}
