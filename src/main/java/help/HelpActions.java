/*
 * Actions HelpPresenter handles: opening one help entry and searching entries by query.
 */
package help;

import eu.syrelio.api.model.Help;

public interface HelpActions {
    void openHelp(Help help);

    void search(String query);
}
