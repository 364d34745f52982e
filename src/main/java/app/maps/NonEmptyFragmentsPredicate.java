/*
 * Function object that reports whether a list of user map fragments has at least one entry, so a
 * list can be checked before its first fragment is taken.
 */
package app.maps;

import eu.syrelio.features.maps.UserMapFragment;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NonEmptyFragmentsPredicate extends Lambda<Boolean>
        implements Function1<List<UserMapFragment>, Boolean> {

    public static final NonEmptyFragmentsPredicate INSTANCE = new NonEmptyFragmentsPredicate();

    NonEmptyFragmentsPredicate() {
        super(1);
    }

    @Override
    public Boolean invoke(List<UserMapFragment> it) {
        return !it.isEmpty();
    }
}
