package app.login.sms;

import eu.syrelio.api.model.BackendError;

/**
 * Callbacks through which the presenter shows the phone number, a confirmation and errors.
 */
public interface VerificationView {

  void showPhoneNumber(String number);

  void showError(BackendError error);

  void showSmsConfirmed();

  void showGenericError();
}
