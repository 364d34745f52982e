package help;

import eu.syrelio.api.model.Help;

import java.util.List;

/**
 * Display operations HelpPresenter drives: loading state, results, empty and error states, and
 * navigation to a help entry.
 */
public interface HelpView {
    void showSingleHelp(Help help);

    void showHelps(List<Help> items);

    void showLoading();

    void hideLoading();

    void openHelpDetail(Help help);

    void showEmpty();

    void showError();

    void openHelpUrl(Help help);
}
