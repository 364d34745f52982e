/*
 * Builds a space-separated name/version string from the injected LibraryVersion set and, on each
 * getInfo call, appends the versions PromptStorage currently holds. The injected set is formatted
 * once at construction. The storage set is read again on every call, so later registrations show
 * up.
 */
package app.libraries;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryInfoComponent implements LibraryInfo {

    private final String versions;
    private final PromptStorage storage;

    LibraryInfoComponent(Set<LibraryVersion> libraryVersions, PromptStorage storage) {
        this.versions = formatVersions(libraryVersions);
        this.storage = storage;
    }

    public static Component<LibraryInfo> create() {
        return Component.builder(LibraryInfo.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(LibraryInfoComponent::createComponent)
                .build();
    }

    private static LibraryInfo createComponent(ComponentContainer component) {
        return new LibraryInfoComponent(
                component.setOf(LibraryVersion.class),
                PromptStorage.getInstance()
        );
    }

    /**
     * Joins entries as name/version with single spaces and no trailing separator: {a/1, b/2} gives
     * "a/1 b/2", and an empty set gives "". The order follows the set's iterator.
     */
    private static String formatVersions(Set<LibraryVersion> set) {
        final StringBuilder stringBuilder = new StringBuilder();
        final Iterator<LibraryVersion> iterator = set.iterator();
        while (iterator.hasNext()) {
            final LibraryVersion v = iterator.next();
            stringBuilder.append(v.getLibraryName())
                    .append('/')
                    .append(v.getVersion());
            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public String getInfo() {
        // With no registered versions the cached string is returned unchanged, so no trailing
        // space is added.
        if(storage.getRegisteredVersions().isEmpty()) {
            return versions;
        }
        else {
            return versions + " " + formatVersions(storage.getRegisteredVersions());
        }
    }
}
