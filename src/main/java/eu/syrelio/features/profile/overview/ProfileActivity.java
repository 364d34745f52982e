/*
 * After a login check, onCreate wires a SignupPresenter for the active user component and a phone
 * code presenter to the form. Both report back through the LoginView and PhoneCodeView methods
 * below. showUser fills the form and remembers the profile and its dialing code; save and the
 * spinner preselection both rely on these, so nothing can be saved before the first profile
 * arrives. save gathers the inputs into a new UserData and hands it to the presenter, whose answer
 * comes back through onRegistered. Logging out and deleting the account run their backend calls on
 * the io scheduler and end the screen through finishLoggedOut.
 */
package eu.syrelio.features.profile.overview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import app.activity.BaseActivity2;
import app.api.ApiService;
import app.api.ErrorMapper;
import app.dialogs.AlertDialogs;
import app.dialogs.BackendErrorDialog;
import app.profile.ProfileViews;
import app.signup.LoginView;
import at.austrosoft.t4me.Holl_Inge.R;
import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.signup.PhoneCode;
import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.user.UserPhoneNumber;
import eu.syrelio.features.profile.confirmphonenumber.ConfirmPhoneNumberActivity;
import eu.syrelio.features.profile.password.PasswordActivity;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import session.UserComponent;
import session.UserSessionManager;
import signup.SignupPresenter;
import ui.phonecode.DefaultPhoneCodePresenter;
import ui.phonecode.PhoneCodeAdapter;
import ui.phonecode.PhoneCodePresenter;
import ui.phonecode.PhoneCodeView;

/**
 * The signed-in user's profile: name, phone, e-mail and newsletter can be edited and saved; the
 * phone number can be confirmed; the user can log out or delete the account. Ends with RESULT_OK
 * when the account was logged out or deleted.
 */
public class ProfileActivity extends BaseActivity2 implements LoginView, PhoneCodeView {
    /**
     * Item id of the toolbar save action, matched in onOptionsItemSelected.
     */
    private static final int MENU_SAVE = 1;

    private ProfileViews views;
    private SignupPresenter presenter;
    private PhoneCodePresenter phoneCodePresenter;
    private PhoneCodeAdapter phoneCodeAdapter;
    private UserSessionManager userManager;
    private UserComponent component;
    /**
     * The last profile shown. It stays null until the presenter delivers one, which keeps save and
     * the onResume refresh from running.
     */
    private UserData userData;
    /**
     * Dialing code of the stored number. It is used to preselect the spinner and, in save, as a
     * fallback when no code is selected.
     */
    private String phoneCountryCode;
    /**
     * Holds the logout and delete calls so their results are not delivered after onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, ProfileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setupToolbar();
        setTitle(R.string.profile_title);
        views = new ProfileViews(this);

        userManager = App.getInstance().userManager;
        // Finishing here leaves presenter null, which onResume and onDestroy check before touching
        // either presenter.
        if (!userManager.isLoggedIn()) {
            finish();
            return;
        }
        component = userManager.getActiveComponent();
        presenter = new SignupPresenter(this, component.getApiService(), component.getUserUpdater(), component.getUserStore());

        phoneCodeAdapter = new PhoneCodeAdapter(this);
        phoneCodePresenter = new DefaultPhoneCodePresenter(this, this);
        // The user's picks reach the phone code presenter through this listener; save reads them
        // back through getSelected.
        views.phoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                phoneCodePresenter.selectPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        views.verifyPhoneButton.setOnClickListener(v -> startActivity(ConfirmPhoneNumberActivity.createIntent(this)));
        views.logOutButton.setOnClickListener(v -> logOut());
        views.deleteAccountGroup.setOnClickListener(v -> confirmDeleteAccount());
        views.passwordButton.setOnClickListener(v -> startActivity(PasswordActivity.createIntent(this)));
        // The e-mail verification row is hidden whatever the profile contains.
        views.verifyEmailLayout.setVisibility(View.GONE);

        // Shows the stored profile at once and loads it when none is stored yet.
        presenter.showEmpty();
        // The codes are requested after the profile. Preselection in showPhoneCodes happens only
        // if showUser has already set phoneCountryCode by the time the codes arrive.
        phoneCodePresenter.loadPhoneCodes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone may have been confirmed on the SMS screen meanwhile.
        if (presenter != null && userData != null) {
            presenter.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending logout or delete calls are cancelled first, so finishLoggedOut cannot run on a
        // destroyed screen.
        disposables.dispose();
        if (presenter != null) {
            presenter.clear();
            // phoneCodePresenter is always set when presenter is, because both are created after
            // the login check.
            phoneCodePresenter.clear();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps Save in the toolbar instead of the overflow menu.
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.action_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showUser(UserData data) {
        // A null profile is ignored, and the form keeps what it showed before.
        if (data == null) {
            return;
        }
        userData = data;
        views.firstNameInput.setText(data.getFirstName());
        views.lastNameInput.setText(data.getLastName());
        views.emailInput.setText(data.getEmail());
        views.newsletterSwitch.setChecked(data.isNewsletter());
        UserPhoneNumber phone = data.getUserPhoneNumber();
        // Without a stored phone, the number field and phoneCountryCode keep their earlier values.
        if (phone != null) {
            views.phoneNumberInput.setText(phone.getNumber());
            phoneCountryCode = phone.getCountryCode();
        }
        boolean phoneVerified = data.isPhoneNumberVerified();
        // The confirm row is shown only for a stored number that is not yet verified; a missing
        // number or a verified one hides it.
        views.verifyPhoneLayout.setVisibility(phone != null && !phoneVerified ? View.VISIBLE : View.GONE);
        views.userImage.load(data.getPictureUrl(), 0);
        // The set-up row stays visible until registration is complete.
        views.setupProfileLayout.setVisibility(data.isRegistrationComplete() ? View.GONE : View.VISIBLE);
        views.paymentAddressContainer.setVisibility(View.GONE);
    }

    private void save() {
        if (userData == null) {
            return;
        }
        UserData changed = new UserData();
        changed.setFirstName(text(views.firstNameInput.getText()));
        changed.setLastName(text(views.lastNameInput.getText()));
        changed.setEmail(text(views.emailInput.getText()));
        changed.setNewsletter(views.newsletterSwitch.isChecked());
        String number = text(views.phoneNumberInput.getText());
        PhoneCode code = phoneCodePresenter.getSelected();
        // The spinner's code wins over the stored one. With no selection, or a selection without a
        // code, the stored code is used; if both are missing, no phone is sent at all.
        String countryCode = code != null && code.getPhoneCode() != null ? code.getPhoneCode() : phoneCountryCode;
        if (!TextUtils.isEmpty(number) && countryCode != null) {
            // normalizeNumber keeps only dialable characters, so "0664 123-45" is sent as
            // "066412345" together with the chosen country code.
            changed.setUserPhoneNumber(new UserPhoneNumber(countryCode, PhoneNumberUtils.normalizeNumber(number)));
        }
        // Copied from the shown profile, so saving the form never changes the password flag.
        changed.setPasswordAvailable(userData.isPasswordAvailable());
        presenter.bindUser(changed);
    }

    private static String text(CharSequence value) {
        // Inputs are trimmed, so " a b " is sent as "a b", and null becomes "".
        return value == null ? "" : value.toString().trim();
    }

    private void logOut() {
        String userId = component.getUserId();
        ApiService api = component.getApiService();
        // The session ends locally even when the backend cannot be reached.
        disposables.add(api.logout()
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> finishLoggedOut(userId)));
    }

    private void confirmDeleteAccount() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.profile_delete_account)
                .setMessage(R.string.profile_delete_account_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> deleteAccount())
                .show();
    }

    private void deleteAccount() {
        String userId = component.getUserId();
        // A failed deletion shows the error and leaves the user signed in on this screen; only a
        // successful one logs out and finishes.
        Completable call = component.getApiService().deleteAccount();
        disposables.add(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> finishLoggedOut(userId), this::showThrowable));
    }

    private void finishLoggedOut(String userId) {
        // Ends the local session for that user and reports RESULT_OK so the caller can react to
        // the logout.
        userManager.logout(userId);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void showThrowable(Throwable error) {
        // Errors the mapper cannot turn into a BackendError (it then returns null) are shown as a
        // connection problem.
        BackendError backendError = ErrorMapper.fromThrowable(error);
        if (backendError != null) {
            onError(backendError);
        } else {
            onUnknownError();
        }
    }

    @Override
    public void onLoggedIn(UserData userData) {
        // The presenter calls these back with loaded or saved profiles, and each of them refreshes
        // the form.
        showUser(userData);
    }

    @Override
    public void onSocialRegistered(UserData params) {
        showUser(params);
    }

    @Override
    public void onRegistered(UserData params) {
        showUser(params);
        // Only this callback, which follows a save, shows the saved toast.
        Toast.makeText(this, R.string.profile_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(BackendError backendError) {
        BackendErrorDialog.showError(this, backendError);
    }

    @Override
    public void onUnknownError() {
        AlertDialogs.showConnectionError(this);
    }

    @Override
    public void showPhoneCodes(List<PhoneCode> phoneCodes) {
        // The adapter is set again on every delivery so the spinner shows the new list.
        phoneCodeAdapter.setCodes(phoneCodes);
        views.phoneSpinner.setAdapter(phoneCodeAdapter);
        // The stored number's code is selected; codes are matched by their dialing code.
        for (int i = 1; i < phoneCodes.size(); i++) {
            // The loop starts at index 1, so the first entry is never compared. Without a match,
            // the spinner keeps its current selection.
            if (phoneCountryCode != null && phoneCountryCode.equals(phoneCodes.get(i).getPhoneCode())) {
                highlightPosition(i);
                // The presenter is told directly as well, so getSelected returns the stored code
                // even before the spinner's listener fires.
                phoneCodePresenter.selectPosition(i);
                break;
            }
        }
    }

    @Override
    public void highlightPosition(int position) {
        // Only moves the spinner; the presenter's selection is set by the caller or by the
        // listener.
        views.phoneSpinner.setSelection(position);
    }
}
