/*
 * Creates components that each add one LibraryVersion to the container's set of that type. The
 * version comes either from a fixed string or from a provider evaluated against the Context.
 */
package app.libraries;

import android.content.Context;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

/**
 * Helper class for creating dependency injection components for library versions.
 */
public class VersionComponents {
    /**
     * The version is not read here. The factory runs when the container builds the component, and
     * it passes the required Context to the provider.
     */
    public static Component<?> fromContext(String libraryName, VersionProvider<Context> versionProvider) {
        return Component.intoSetBuilder(LibraryVersion.class)
                .add(Dependency.required(Context.class))
                .factory(container -> VersionComponents.resolve(libraryName, versionProvider, container))
                .build();
    }

    public static Component<?> fromVersion(String libraryName, String version) {
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    private static LibraryVersion resolve(String libraryName, VersionProvider provider, ComponentContainer container) {
        return LibraryVersion.create(libraryName, provider.provide(container.get(Context.class)));
    }

    public interface VersionProvider<T> {
        String provide(T value);
    }
}
