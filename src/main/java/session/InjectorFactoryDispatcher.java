/*
 * Holds one string-keyed map of Android injector factory providers, merged from a class-keyed map
 * and a string-keyed map. It looks up the provider for an object by the name of that object's
 * runtime class.
 */
package session;

import dagger.android.AndroidInjector;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.DispatchingInjector;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

import javax.inject.Provider;

public final class InjectorFactoryDispatcher {
    private final Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactories;

    public InjectorFactoryDispatcher(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithClassKeys, Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactoriesWithStringKeys) {
        Intrinsics.checkNotNullParameter(injectorFactoriesWithClassKeys, "injectorFactoriesWithClassKeys");
        Intrinsics.checkNotNullParameter(injectorFactoriesWithStringKeys, "injectorFactoriesWithStringKeys");
        this.injectorFactories = DispatchingInjector.mergeFactoryMaps(injectorFactoriesWithClassKeys, injectorFactoriesWithStringKeys);
    }

    @Nullable
    public final <T> Provider<AndroidInjector.Factory<?>> findFactory(T instance) {
        Intrinsics.checkNotNullParameter(instance, "instance");
        // The lookup uses the exact runtime class name, such as a.b.Outer$Inner for a nested
        // class. Superclasses are not consulted, and an unregistered class yields null.
        return this.injectorFactories.get(instance.getClass().getName());
    }
}
