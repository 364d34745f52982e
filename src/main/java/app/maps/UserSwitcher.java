/*
 * Fills the header's user spinner with stored accounts and turns selections into account switches
 * or a sign-in. Each setUsers call rebuilds the list. It looks up each user id, hides the spinner
 * when any user lacks a name, selects the active account, and installs a fresh listener whose ids
 * follow the adapter's order. Selecting a position beyond those ids restores the previous choice
 * and starts sign-in with request code 2184.
 */
package app.maps;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import at.austrosoft.t4me.Holl_Inge.R;
import eu.syrelio.api.model.user.User;
import eu.syrelio.features.login.signin.RegisterSignInActivity;
import eu.syrelio.features.maps.MapsActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import kotlin.Pair;
import kotlin.TuplesKt;
import org.jetbrains.annotations.Nullable;
import session.UserSessionManager;

public final class UserSwitcher {
    private final UserSessionManager userManager;
    private final MapsActivity activity;
    private final View headerView;
    /**
     * Created once in the constructor and reused, while setUsers only replaces its contents.
     */
    private NavigationHeaderAdapter userAdapter;

    public UserSwitcher(UserSessionManager userManager, MapsActivity activity, View headerView) {
        this.userManager = userManager;
        this.activity = activity;
        this.headerView = headerView;
        Spinner spinner = (Spinner) headerView.findViewById(R.id.spinnerUser);
        // The same spinner as above, looked up again only to get its context.
        Context context = ((Spinner) headerView.findViewById(R.id.spinnerUser)).getContext();
        userAdapter = new NavigationHeaderAdapter(context);
        spinner.setAdapter(userAdapter);
    }

    private void startSignIn() {
        Intent signInIntent = RegisterSignInActivity.createSignInIntent(activity);
        activity.startActivityForResult(signInIntent, 2184);
    }

    /**
     * Users with no stored user are dropped, so positions match filteredUsers, not
     * userIds; order follows the set's iteration.
     */
    public final void setUsers(Set<String> userIds, String activeUser) {
        List<Pair<User, String>> filteredUsers = new ArrayList<>();
        for (String userId : userIds) {
            User user = userManager.getComponent(userId).getUserStore().getUser();
            if (user != null) {
                filteredUsers.add(TuplesKt.to(user, userId));
            }
        }

        // the switcher is only shown while no user is missing a name
        boolean noNameMissing = true;
        // An empty list leaves the flag true, so the spinner stays visible even with no users.
        for (Pair<User, String> entry : filteredUsers) {
            if (entry.getFirst().isNameMissing()) {
                noNameMissing = false;
                break;
            }
        }
        View spinnerUser = headerView.findViewById(R.id.spinnerUser);
        spinnerUser.setVisibility(noNameMissing ? View.VISIBLE : View.GONE);

        List<User> users = new ArrayList<>(filteredUsers.size());
        for (Pair<User, String> entry : filteredUsers) {
            users.add(entry.getFirst());
        }
        userAdapter.setUsers(users);

        // Stays -1 when activeUser is absent or was filtered out, and that -1 is passed on to
        // setSelection unchanged.
        int selectedUserPosition = -1;
        for (int index = 0; index < filteredUsers.size(); index++) {
            if (Objects.equals(filteredUsers.get(index).getSecond(), activeUser)) {
                selectedUserPosition = index;
                break;
            }
        }

        ((Spinner) headerView.findViewById(R.id.spinnerUser)).setSelection(selectedUserPosition);

        // Ids are built in the same order as the adapter's users, so a spinner position maps
        // straight to its id.
        List<String> filteredUserIds = new ArrayList<>(filteredUsers.size());
        for (Pair<User, String> entry : filteredUsers) {
            filteredUserIds.add(entry.getSecond());
        }
        ((Spinner) headerView.findViewById(R.id.spinnerUser))
                .setOnItemSelectedListener(new UserSelectionListener(filteredUserIds));
    }

    private void switchUser(String userId) {
        userManager.switchUser(userId);
    }

    /**
     * A new instance replaces the old one on each setUsers call, which resets its flag and
     * remembered index.
     */
    private final class UserSelectionListener implements AdapterView.OnItemSelectedListener {
        /**
         * Set just before the listener itself calls setSelection, so the resulting callback does
         * not switch users.
         */
        private boolean ignoreNextSelection;
        private final List<String> userIds;
        /**
         * The last in-range position chosen, or -1 until one is chosen.
         */
        private int selectedIndex;

        public UserSelectionListener(List<String> userIds) {
            this.userIds = userIds;
            selectedIndex = -1;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, @Nullable View view, int position, long id) {
            // For example, with 2 ids, positions 0 and 1 switch accounts and any higher position
            // goes to sign-in.
            if (position < userIds.size()) {
                selectedIndex = position;
                if (!ignoreNextSelection) {
                    switchUser(userIds.get(position));
                }
                // Cleared on every in-range selection, so only one callback is ever suppressed.
                ignoreNextSelection = false;
            } else {
                // an entry past the known users: restore the previous selection and start sign-in
                ignoreNextSelection = true;
                parent.setSelection(selectedIndex);

                startSignIn();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
