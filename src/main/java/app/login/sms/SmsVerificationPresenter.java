/*
 * Drives the phone and email verification screen. It sends requests for an SMS or email code, and
 * the phone code the user submits, to the ApiService, then passes confirmations and errors to the
 * VerificationView. Network calls run on the io scheduler and report back on the Android main
 * thread; their disposables collect in a CompositeDisposable. Separately, startObserving follows
 * the stored phone number, clearing the stored code on each change before showing the number,
 * until stopObserving disposes that subscription.
 */
package app.login.sms;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.api.ApiService;
import app.api.ErrorMapper;
import app.common.ResponseHandler;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.signup.RequestVerificationData;
import eu.syrelio.api.model.signup.SubmitVerificationData;
import eu.syrelio.features.login.smscode.SmsStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public class SmsVerificationPresenter implements VerificationPresenter {

  private final VerificationView view;
  private final SmsStore smsStore;
  private final ApiService apiService;
  /**
   * Starts as an empty disposable, so calling stopObserving before startObserving is harmless.
   */
  private Disposable subscription = Disposables.empty();
  private final CompositeDisposable disposables = new CompositeDisposable();

  public SmsVerificationPresenter(VerificationView view, SmsStore smsStore, ApiService apiService) {
    this.view = view;
    this.smsStore = smsStore;
    this.apiService = apiService;
  }

  @Override
  public void requestEmailVerification() {
    RequestVerificationData verificationData = new RequestVerificationData();
    verificationData.setVerificationReason("EMAIL_VERIFIZIERUNG");
    verificationData.setVerificationType("EMAIL");
    requestVerification(verificationData);
  }

  @Override
  public void submitPhoneCode(String code) {
    SubmitVerificationData verificationData = new SubmitVerificationData();
    verificationData.setVerificationCode(code);
    verificationData.setVerificationType("TELEFONNUMMER");
    submitVerification(verificationData);
  }

  @Override
  public void startObserving() {
    subscription = smsStore.observePhone()
        .doOnNext(this::onPhoneChanged)
        .subscribe(view::showPhoneNumber);
  }

  @Override
  public void requestSmsCode() {
    Analytics.trackEvent(AnalyticsCategory.COMMON, "SMS_REQUESTED");

    // The store is marked before the call is made, so the request is recorded even when the call
    // later fails.
    smsStore.markSmsRequested();

    RequestVerificationData verificationData = new RequestVerificationData();
    verificationData.setVerificationReason("TELEFONNUMMER_VERIFIZIERUNG");
    verificationData.setVerificationType("SMS");
    requestVerification(verificationData);
  }

  private void onPhoneChanged(String phone) {
    // Any code stored for an earlier number is dropped whenever the number changes.
    smsStore.clearCode();
  }

  private void requestVerification(RequestVerificationData data) {
    Disposable subscription = apiService.requestVerification(data)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ResponseHandler::onSuccess, this::handleVerificationError);
    disposables.add(subscription);
  }

  private void submitVerification(SubmitVerificationData data) {
    Disposable subscription = apiService.verifyUser(data)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onSmsConfirmed, this::handleSubmitError);
    disposables.add(subscription);
  }

  private void handleVerificationError(Throwable err) {
    // When the throwable cannot be mapped to a BackendError, the mapper's null result leads to the
    // generic error message.
    BackendError e = ErrorMapper.fromThrowable(err);
    if (e != null) {
      view.showError(e);
    } else {
      view.showGenericError();
    }
  }

  private void handleSubmitError(Throwable err) {
    BackendError e = ErrorMapper.fromThrowable(err);
    if (e != null) {
      view.showError(e);
    } else {
      view.showGenericError();
    }
  }

  private void onSmsConfirmed() {
    Analytics.trackEvent(AnalyticsCategory.COMMON, "SMS_CONFIRMED");
    view.showSmsConfirmed();
  }

  @Override
  public void stopObserving() {
    subscription.dispose();
  }

  @Override
  public void disposeAll() {
    // clear disposes every pending request but leaves the container usable for later requests.
    disposables.clear();
  }
}
