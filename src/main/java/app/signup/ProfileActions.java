/*
 * What a profile screen offers: reload, empty state, bind a user, clear.
 */
package app.signup;

import eu.syrelio.api.model.signup.UserData;

public interface ProfileActions {
    void refresh();

    void showEmpty();

    void bindUser(UserData userData);

    void clear();
}
