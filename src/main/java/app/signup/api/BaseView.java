/*
 * Extends SigningView with callbacks for showing the user's basic data, loading state and errors.
 */
package app.signup.api;

import eu.syrelio.api.model.signup.UserBasicData;

import signing.SigningView;

public interface BaseView extends SigningView {
  void showUserData(UserBasicData userBasicData);

  void showLoading();

  void hideLoading();

  void showError();
}
