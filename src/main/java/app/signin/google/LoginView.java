/*
 * Base view that can also show an error message given as text.
 */
package app.signin.google;

import app.signup.api.BaseView;

public interface LoginView extends BaseView {

  void showError(String errorText);
}
