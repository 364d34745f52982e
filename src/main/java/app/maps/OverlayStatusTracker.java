/*
 * Derives one overlay status from the map fragments that are started and publishes it through a
 * behavior relay. Each lifecycle callback adds or removes the fragment, then recomputes; the relay
 * starts at HIDDEN and emits only when the result differs from the last published status.
 */
package app.maps;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxrelay2.BehaviorRelay;

import eu.syrelio.features.maps.MapBaseFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class OverlayStatusTracker extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * A hash set holds a fragment started twice only once, and updateStatus reads it in the set's
     * iteration order.
     */
    private final Set<MapBaseFragment> fragments = new HashSet<>();
    private OverlayStatus status;

    private final BehaviorRelay<OverlayStatus> statusRelay;

    private final Observable<OverlayStatus> statuses;

    public OverlayStatusTracker() {
        status = OverlayStatus.HIDDEN;
        statusRelay = BehaviorRelay.createDefault(status);
        statuses = statusRelay;
    }

    private void updateStatus() {
        List<OverlayStatus> fragmentStatuses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fragments, 10));
        for (MapBaseFragment fragment : fragments) {
            fragmentStatuses.add(fragment.getWarningState());
        }
        // Only the warning state of the first fragment in iteration order decides the status; the
        // others are not consulted.
        OverlayStatus newStatus = CollectionsKt.firstOrNull(fragmentStatuses);
        // With no map fragments started, the last published status stays in place.
        if (newStatus == null) {
            return;
        }

        if (newStatus == status) {
            return;
        }

        statusRelay.accept(newStatus);
        // The field mirrors the relay's latest value, which the equality check above compares
        // against.
        status = newStatus;
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm, f);
        if (f instanceof MapBaseFragment) {
            fragments.add((MapBaseFragment) f);
        }
        // Runs for every fragment, including ones that are not map fragments, and then only
        // re-reads the current warning states.
        updateStatus();
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
        if (f instanceof MapBaseFragment) {
            fragments.remove(f);
        }
        updateStatus();
    }

    public Observable<OverlayStatus> getStatuses() {
        return statuses;
    }
}
