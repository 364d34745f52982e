/*
 * Function object that picks the first fragment of a list, shared through one static instance
 * wherever a one-argument function is expected.
 */
package app.maps;

import eu.syrelio.features.maps.UserMapFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FirstFragmentSelector extends Lambda<UserMapFragment>
        implements Function1<List<UserMapFragment>, UserMapFragment> {

    public static final FirstFragmentSelector INSTANCE = new FirstFragmentSelector();

    FirstFragmentSelector() {
        super(1);
    }

    @Override
    public UserMapFragment invoke(List<UserMapFragment> it) {
        // CollectionsKt.first throws NoSuchElementException on an empty list, so the list passed
        // in must hold at least one fragment.
        return (UserMapFragment) CollectionsKt.first(it);
    }
}
