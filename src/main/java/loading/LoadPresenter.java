/*
 * Loads the signed-in user for a LoadView. load fetches the user on an IO thread and delivers the
 * outcome on the Android main thread. On success it stores the active component's user id in the
 * session before telling the view it loaded, and failures are mapped to a BackendError where
 * possible.
 */
package loading;

import app.api.ApiService;
import app.api.ErrorMapper;

import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import session.UserSessionManager;

public class LoadPresenter implements Presenter {
    private final LoadView view;
    private final ApiService repository;
    /**
     * Starts as an empty disposable so that the first load can dispose it without a null check.
     */
    private Disposable subscription = Disposables.empty();
    private UserSessionManager session;

    public LoadPresenter(LoadView view, App app, UserSessionManager session) {
        this.view = view;
        this.repository = app.getSessionStore();
        this.session = session;
    }

    private void handleError(Throwable error) {
        BackendError apiError = ErrorMapper.toBackendError(error);

        if (apiError != null) {
            this.view.onError(apiError);
        } else {
            this.view.onGenericError();
        }

    }

    private void saveSession() {
        this.session.setUserId(session.getActiveComponent().getUserId());
        this.view.onLoaded();
    }

    @Override
    public void load() {
        // Cancels any earlier fetch so that only the latest load reports to the view.
        subscription.dispose();

        subscription = repository.fetchUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::saveSession, this::handleError);
    }

}
