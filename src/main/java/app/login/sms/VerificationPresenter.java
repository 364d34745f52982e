package app.login.sms;

/**
 * Operations a verification screen calls on its presenter, including lifecycle calls for observing
 * and disposal.
 */
public interface VerificationPresenter {

  void requestEmailVerification();

  void submitPhoneCode(String code);

  void startObserving();

  void requestSmsCode();

  void stopObserving();

  void disposeAll();
}
