/*
 * Reads the session manager and the maps activity from their providers on each create call and
 * pairs them with the given header view.
 */
package app.maps;

import android.view.View;

import eu.syrelio.features.maps.MapsActivity;
import javax.inject.Provider;
import session.UserSessionManager;

public final class UserSwitcherFactory {
    private final Provider<MapsActivity> activity;
    private final Provider<UserSessionManager> userManager;

    public UserSwitcherFactory(Provider<MapsActivity> activity, Provider<UserSessionManager> userManager) {
        this.activity = activity;
        this.userManager = userManager;
    }

    public final UserSwitcher create(View headerView) {
        UserSessionManager manager = userManager.get();
        MapsActivity mapsActivity = activity.get();
        return new UserSwitcher(manager, mapsActivity, headerView);
    }
}
