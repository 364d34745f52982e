/*
 * Controller for the welcome flow. It routes to login or home depending on the session state, and
 * hands the view the welcome items read from a DataSource.
 */
package welcome;

import app.cache.DataSource;

import eu.syrelio.api.model.WelcomeData;
import eu.syrelio.api.model.WelcomeItem;

import java.util.List;

import session.UserSessionManager;

public class DefaultWelcomeController implements WelcomeController {
    private WelcomeView view;
    private DataSource<WelcomeData> welcomeData;
    private UserSessionManager session;

    public DefaultWelcomeController(
            WelcomeView view, UserSessionManager session, DataSource<WelcomeData> welcomeData) {
        this.view = view;
        this.session = session;
        this.welcomeData = welcomeData;
    }

    @Override
    public void routeNext() {
        if (!session.isLoggedIn()) {
            view.showLogin();
        } else {
            view.showHome();
        }
    }

    @Override
    public void loadItems() {
        // blockingFirst holds the calling thread until the source's first emission and rethrows
        // any source error. Only that first value is used.
        List<WelcomeItem> welcomeItems =
                welcomeData.load().blockingFirst().getData().getWelcomeItemList();
        view.showItems(welcomeItems);
    }
}
