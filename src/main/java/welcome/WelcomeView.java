/*
 * Screens DefaultWelcomeController can show: the item pages, home or login.
 */
package welcome;

import eu.syrelio.api.model.WelcomeItem;

import java.util.List;

public interface WelcomeView {
    void showItems(List<WelcomeItem> welcomeItemList);

    void showHome();

    void showLogin();
}
