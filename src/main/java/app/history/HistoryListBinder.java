/*
 * Injects an AccessVerifier into a history list activity by writing its verification field
 * directly.
 */
package app.history;

import eu.syrelio.features.menu.history.list.HistoryListActivity;

public final class HistoryListBinder {

    public static void bindAccessVerifier(HistoryListActivity historyListActivity, AccessVerifier accessVerifier) {

        historyListActivity.verification = accessVerifier;
    }

}
