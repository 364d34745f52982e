/*
 * Lets the signed-in user set, change or remove a password. The presenter does the backend work
 * and calls back the PasswordView methods below to choose the title and hint, report errors or
 * finish. onCreate needs a user: the session's current one, or else one mapped from the stored
 * profile. Without either, the screen closes before a presenter exists. save checks the two inputs
 * locally and passes on only the ones it accepts.
 */
package eu.syrelio.features.profile.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.activity.BaseActivity2;
import app.api.ErrorMapper;
import app.dialogs.AlertDialogs;
import app.dialogs.BackendErrorDialog;
import app.password.PasswordPresenter;
import app.password.PasswordPresenterImpl;
import app.password.PasswordView;
import app.ui.password.PasswordViews;
import at.austrosoft.t4me.Holl_Inge.R;
import app.login.UserMappers;
import eu.syrelio.App;
import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.user.User;
import session.UserComponent;

/**
 * Sets a password for an account that has none, or changes it; saving an empty password removes
 * it. The account is logged out afterwards and the screen ends with RESULT_OK.
 */
public class PasswordActivity extends BaseActivity2 implements PasswordView {
    private PasswordViews views;
    private PasswordPresenter presenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, PasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        setupToolbar();
        // The views are looked up from the content root, so the layout has to be set first.
        views = new PasswordViews(findViewById(android.R.id.content));

        App app = App.getInstance();
        UserComponent component = app.userManager.getActiveComponent();
        // getData returns null while the session has not loaded the user yet.
        User user = component.getUserUpdater().getCurrent().getData();
        UserData stored = component.getUserStore().getUserData();
        if (user == null && stored != null) {
            // The session has not loaded the user yet (the profile shows the stored one): use that.
            user = UserMappers.toUser(User.Companion, stored);
        }
        if (user == null) {
            // When this returns, no presenter has been built and no click listener has been set.
            finish();
            return;
        }
        presenter = new PasswordPresenterImpl(this, component.getApiService(), user, app.userManager);
        Button saveButton = findViewById(R.id.btSavePassword);
        saveButton.setOnClickListener(v -> save());
        // Started last, after the save listener is in place, because it may call back into this
        // view.
        presenter.onStart();
    }

    private void save() {
        // Input is not trimmed here, so spaces count toward the length and must match in both
        // fields.
        String password = text(views.passwordInput1);
        String repeated = text(views.passwordInput2);
        // Earlier errors are cleared first so only the current problem is shown.
        views.passwordLayout1.setError(null);
        views.passwordLayout2.setError(null);
        // An empty password removes it; any other one needs six characters, typed twice alike.
        if (!password.isEmpty() && password.length() < 6) {
            views.passwordLayout1.setError(getString(R.string.register_error_password_length));
            return;
        }
        // The repeat check applies only while the second field is visible; for example, "abcdef"
        // and "abcdeg" stop here with the mismatch error.
        if (views.passwordLayout2.getVisibility() == View.VISIBLE && !password.equals(repeated)) {
            views.passwordLayout2.setError(getString(R.string.password_mismatch));
            return;
        }
        presenter.changePassword(password);
    }

    private static String text(android.widget.TextView view) {
        // A null text counts as empty.
        return view.getText() == null ? "" : view.getText().toString();
    }

    @Override
    public void showPasswordSetup() {
        setTitle(R.string.password_setup_title);
        views.passwordHint.setText(R.string.password_setup_hint);
    }

    @Override
    public void showPasswordChange() {
        setTitle(R.string.password_change_title);
        views.passwordHint.setText(R.string.password_change_hint);
    }

    @Override
    public void showError(Throwable throwable) {
        BackendError error = ErrorMapper.fromThrowable(throwable);
        // The mapper returns null for errors that are not backend errors, and those are shown as a
        // connection problem.
        if (error != null) {
            BackendErrorDialog.showError(this, error);
        } else {
            AlertDialogs.showConnectionError(this);
        }
    }

    @Override
    public void finishWithSuccess() {
        // In this class, only this path sets a result; closing the screen any other way leaves the
        // default result.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
