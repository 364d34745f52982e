/*
 * Presenter for loading and updating the signed-in user's profile. Requests go through ApiService,
 * and successful results are written to both UserSession and Settings2 before the LoginView is
 * notified. Two reusable observers handle fetch and update results. Both send failures through
 * handleError and register their subscriptions in one CompositeDisposable that clear disposes.
 */
package signup;

import app.api.ApiService;
import app.api.ErrorMapper;
import app.common.ResultObserver;
import app.settings.Settings2;
import app.signup.LoginView;
import app.signup.ProfileActions;
import app.login.UserSession;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.signup.UserRequest;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignupPresenter implements ProfileActions {

    private final ApiService apiService;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Settings2 userStorage;
    private LoginView view;
    private UserSession userRepository;
    /**
     * Set on each fetch; it tells loginObserver whether the result answers showEmpty (true) or
     * refresh (false).
     */
    private boolean loginMode;

    public SignupPresenter(LoginView view, ApiService apiService, UserSession userRepository, Settings2 userStorage) {
        this.view = view;
        this.apiService = apiService;
        this.userRepository = userRepository;
        this.userStorage = userStorage;
    }

    private Observer<UserData> loginObserver = new ResultObserver<UserData>() {
        @Override
        public void onSuccess(UserData userData) {
            userRepository.setUserData(userData);
            userStorage.setUserData(userData);
            // A refresh result is reported as a social registration, and a showEmpty result as a
            // login.
            if (!loginMode) {
                view.onSocialRegistered(userData);
            } else
                view.onLoggedIn(userData);
        }

        @Override
        public void onSubscribed(Disposable d) {
            // Tracking each subscription lets clear cancel requests that are still in flight.
            disposables.add(d);
        }

        @Override
        public void onError(Throwable e) {
            handleError(e);
        }
    };

    private Observer<UserData> registerObserver = new ResultObserver<UserData>() {
        @Override
        public void onSuccess(UserData userData) {
            userStorage.setUserData(userData);
            userRepository.setUserData(userData);
            view.onRegistered(userData);
        }

        @Override
        public void onSubscribed(Disposable d) {
            disposables.add(d);
        }

        @Override
        public void onError(Throwable e) {
            handleError(e);
        }
    };

    private void handleError(Throwable e) {
        BackendError error = ErrorMapper.fromThrowable(e);
        // Errors the mapper cannot turn into a BackendError get the generic unknown-error
        // callback.
        if (error != null) {
            view.onError(error);
        } else
            view.onUnknownError();
    }


    /**
     * With cached true and stored data, the stored user is shown at once and no request is made;
     * otherwise the current user is fetched. Example: showEmpty on an empty store fetches and then
     * calls onLoggedIn, while refresh always fetches and ends in onSocialRegistered.
     */
    private void fetchUserData(boolean cached) {
        loginMode = cached;
        boolean storeEmpty = userStorage.isEmpty();
        if (cached && !storeEmpty)
            view.onLoggedIn(userStorage.getUserData());

        // Requests run on Schedulers.io() and deliver results on the Android main thread.
        if (!cached || storeEmpty)
            apiService.getCurrentUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loginObserver);
    }

    @Override
    public void bindUser(UserData userData) {
        UserRequest user = new UserRequest();
        user.setUserData(userData);
        // The social media token is sent only when the user data carries social account data.
        if (userData.getSocialMediaAccountData() != null)
            user.setSocialMediaToken(userData.getSocialMediaAccountData().getSocialMediaToken());
        apiService.updateUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registerObserver);
    }

    @Override
    public void refresh() {
        fetchUserData(false);
    }

    @Override
    public void showEmpty() {
        fetchUserData(true);
    }

    @Override
    public void clear() {
        // After dispose, a CompositeDisposable disposes anything added later at once, so requests
        // started after clear are cancelled as they subscribe.
        disposables.dispose();
    }
}
