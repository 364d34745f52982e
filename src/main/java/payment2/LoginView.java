/*
 * Display operations for a login screen: messages, errors, loading state, SMS input and a
 * countdown, plus an RxJava Single for an SMS code.
 */
package payment2;

import io.reactivex.Single;

public interface LoginView {
    void showMessage(String message);

    Single<String> requestSmsCode(String token);

    void showError(String message);

    void hideKeyboard();

    void setLoading(boolean loading);

    void showSmsInput();

    void showCountdown(int seconds);
}
