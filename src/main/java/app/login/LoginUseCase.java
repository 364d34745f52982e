/*
 * Logs the current user in with a password: it takes the email from the first successful value of
 * the user session stream and sends it with the password to the login call. The request runs on
 * the IO scheduler and its completion is delivered on the main thread.
 */
package app.login;

import app.api.ApiService;

import eu.syrelio.api.model.signup.password.AuthRequest;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.resource.RxExtensions;

public final class LoginUseCase {

  private final ApiService apiService;
  private final UserSession userDataRepository;

  public LoginUseCase(ApiService apiService, UserSession userDataRepository) {
    this.apiService = apiService;
    this.userDataRepository = userDataRepository;
  }

  public final Completable execute(String password) {
    // firstOrError makes the Completable fail if the stream ends before a successful value, and
    // later values are ignored.
    return RxExtensions.unwrapSuccess(userDataRepository.getStream())
        .firstOrError()
        .toObservable()
        .flatMapCompletable(it -> apiService.loginFms(false, new AuthRequest(it.getEmail(), password))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()));
  }
}
