/*
 * Tracks which map fragments are started and exposes the combined insets of that set. The
 * lifecycle callbacks replace a list held in a behavior relay, and the insets stream switches to a
 * fresh combination on each new list, dropping the previous subscription. The list only changes
 * once this is registered with a FragmentManager.
 */
package app.maps;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxrelay2.BehaviorRelay;

import eu.syrelio.features.maps.MapBaseFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import geo.map.Insets;

public final class MapFragmentInsets extends FragmentManager.FragmentLifecycleCallbacks {

    private final BehaviorRelay<List<MapBaseFragment>> fragmentRelay;

    private final Observable<Insets> insets;

    public MapFragmentInsets() {
        // Seeded with an empty list so getValue is non-null from the start and both callbacks can
        // read it.
        fragmentRelay = BehaviorRelay.createDefault(CollectionsKt.<MapBaseFragment>emptyList());
        insets = fragmentRelay.switchMap(FragmentInsetsMapper.INSTANCE::invoke);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        if (!(f instanceof MapBaseFragment)) {
            return;
        }
        List<MapBaseFragment> current = Objects.requireNonNull(fragmentRelay.getValue());
        // Publishes a new list with f appended instead of changing the current one; for example
        // [A] becomes [A, f].
        fragmentRelay.accept(CollectionsKt.plus(current, (MapBaseFragment) f));
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        if (!(f instanceof MapBaseFragment)) {
            return;
        }
        // Keeps every entry not equal to f, so a fragment added twice by repeated starts goes away
        // in one stop.
        List<MapBaseFragment> remaining = new ArrayList<>();
        for (MapBaseFragment fragment : Objects.requireNonNull(fragmentRelay.getValue())) {
            if (!Objects.equals(fragment, f)) {
                remaining.add(fragment);
            }
        }
        fragmentRelay.accept(remaining);
    }

    public Observable<Insets> getInsets() {
        return insets;
    }
}
