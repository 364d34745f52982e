/*
 * Drives a combined sign-in and registration screen, with a concrete subclass choosing which form
 * to build through getFormMode. onCreateView creates the view binding and then calls
 * initializeFragment. That method reads the fragment arguments, creates the Google, Amazon and
 * Facebook login presenters, shows only the providers that are available, and builds one of the
 * two forms. Each form registers text validators keyed by layout id and merges their Rx validity
 * streams into a single button state, held in formValiditySubscription. Presenters report back
 * through the implemented view callbacks, which launch the SMS code screen, finish with RESULT_OK,
 * or open the maps screen through continueAfterLogin.
 */
package eu.syrelio.features.login.signin;

import session.UserComponent;
import session.UserSessionManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Annotation;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import at.austrosoft.t4me.Holl_Inge.R;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.order.UserStatus;
import eu.syrelio.api.model.signup.AmazonCallback;
import eu.syrelio.api.model.signup.PhoneCode;
import eu.syrelio.api.model.signup.UserBasicData;
import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.user.User;
import eu.syrelio.api.model.user.UserPhoneNumber;
import eu.syrelio.common.brandingconfig.AmazonConfig;
import eu.syrelio.features.dataprivacy.UrlLoadingActivity;
import eu.syrelio.features.login.password.reset.ResetPasswordActivity;
import eu.syrelio.features.login.smscode.SmsCodeActivity;
import eu.syrelio.features.maps.MapsActivity;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.binding.SignInRegisterBinding;
import app.common.Language;
import app.common.ValidityCombiner;
import app.config.BrandingData;
import app.config.BrandingRepository;
import app.config.AdjustAction;
import app.dialogs.AlertDialogs;
import app.dialogs.BackendErrorDialog;
import app.dialogs.ProgressDialogHelper;
import app.links.IntentSpan;
import logging.ErrorReporter;
import app.config.PaymentRepository;
import signup.SignupPresenter;
import app.registration.RegistrationCache;
import app.settings.Settings2;
import app.signin.google.GoogleLoginView;
import com.facebook.FacebookSdk;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxCompoundButton;
import timber.log.Timber;
import app.signin.google.GoogleSignInPresenter;
import app.signin.google.GoogleSignInView;
import app.sociallogin.FacebookLoginLauncher;
import app.sociallogin.FacebookLoginPresenter;
import app.sociallogin.FacebookLoginView;
import app.util.KeyboardUtils;
import app.validation.FieldValidator;
import app.validation.MinLengthValidator;
import app.validation.PasswordValidator;
import app.validation.TextInputValidator;
import app.validation.ValidationState;
import app.api.AuthService;
import app.signup.AmazonLogin;
import app.signup.LoginView;
import app.signup.PhoneCodeWatcher;
import app.signup.ProfileActions;
import app.signup.SignUpActions;
import app.signup.SignUpViewWithAction;
import app.signup.SignUpPresenter;
import app.headers.HeaderParams;
import ui.phonecode.DefaultPhoneCodePresenter;
import ui.phonecode.PhoneCodeAdapter;
import ui.phonecode.PhoneCodePresenter;
import ui.phonecode.PhoneCodeView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;

/**
 * Abstract base: subclasses only supply getFormMode. The implemented view interfaces let the
 * login, sign-up, phone-code and social presenters call back into this fragment, which owns all UI
 * reactions to their results.
 */
public abstract class BaseSignInRegisterFragment extends Fragment implements FacebookLoginView, GoogleLoginView,
        PhoneCodeView, SignUpViewWithAction, LoginView {
    /**
     * Request code for the SMS code activity. onActivityResult continues after login only when
     * this code comes back with RESULT_OK, so register and sign-up must both launch the SMS screen
     * with this same code.
     */
    private static final int RC_SMS_CODE = 2002;

    /**
     * Created in onCreateView right before initializeFragment. Every setup method reads views
     * through it, so none of them may run before onCreateView.
     */
    protected SignInRegisterBinding binding;

    /**
     * True only when the arguments carried a "userData" parcelable. showUserData later sets
     * userBasicData from a social login but leaves this flag false, and onSignUpSuccess relies on
     * that difference.
     */
    private boolean hasUserBasicData;
    private boolean isProfileCompletion;
    private boolean isPaymentFlow;
    private boolean isPhoneNumberCompletion;
    /**
     * Loaded only when the profile-completion or payment flag is set and a session is already
     * logged in; otherwise it stays null, which hasUserContactData and onForgotPasswordClick both
     * tolerate.
     */
    private User user;
    /**
     * Set by showUserData once social login data arrives. It makes the register email validator
     * accept any value and makes setupRegisterForm prefill from userBasicData.
     */
    private boolean userDataReceived;
    /**
     * Set in onSignUpSuccess when mobile verification is required. A later register click then
     * goes through SignupPresenter.bindUser instead of signUpWithSocial.
     */
    private boolean smsCodeRequired;
    private UserBasicData userBasicData;
    private BrandingData appSettings;
    private RegistrationCache registrationCache;

    /**
     * Receives the Facebook LoginResult from facebookCallback and reports the outcome back through
     * the view callbacks.
     */
    private FacebookLoginLauncher facebookLogin;

    /**
     * Routes Facebook SDK activity results to facebookCallback. onActivityResult feeds it only
     * when the Google presenter did not consume the result.
     */
    private CallbackManager callbackManager;
    private GoogleSignInView googleLogin;
    private AmazonLogin amazonLogin;
    private PhoneCodePresenter phoneCodePresenter;
    private SignUpActions loginPresenter;
    private ProfileActions registrationPresenter;
    private PhoneCodeAdapter phoneCodeAdapter;
    /**
     * Supplies the current language that resolveLanguagePlaceholder puts into the terms and
     * privacy URLs.
     */
    private Language localeProvider = new Language();
    /**
     * Starts as an empty disposable so both form setups can dispose the previous subscription
     * before resubscribing, with no null check on the first run.
     */
    private Disposable formValiditySubscription = Disposables.empty();
    private Disposable textChangeSubscription = Disposables.empty();
    private ProgressDialogHelper loadingDialog;

    /**
     * All validators we registered
     */
    private Map<Integer, TextInputValidator> validators = new HashMap<>();

    /**
     * The NEW_TASK and CLEAR_TASK flags make the maps screen the only activity in a fresh task.
     * finishAffinity then closes this activity and those below it that share its affinity. A
     * non-fatal exception is recorded on every call.
     */
    private void openMapsAfterLogin(FragmentActivity activity) {
        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("No calling activity detected"));
        Intent intent = MapsActivity.createIntent(activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        androidx.core.app.ActivityCompat.finishAffinity(activity);
    }

    /**
     * Empty or null text leaves the field untouched. Moving the cursor to the end lets the user
     * keep typing after the restored value.
     */
    private void setTextIfPresent(String text, EditText editText) {
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Reads back what saveFieldsToCache stored on each register-form validity emission. The cached
     * phone code is not restored here; the spinner is set separately by showPhoneCodes.
     */
    private void restoreCachedFields() {
        setTextIfPresent(registrationCache.getFirstName(), binding.firstNameField);
        setTextIfPresent(registrationCache.getLastName(), binding.lastNameField);
        setTextIfPresent(registrationCache.getPhone(), binding.phoneNumberField);
        setTextIfPresent(registrationCache.getEmail(), binding.registerEmailField);
        setTextIfPresent(registrationCache.getPassword(), binding.registerPasswordField);
    }

    /**
     * Used by getDefaultCountryCode as the fallback after the cached country. It returns an empty
     * string when no TelephonyManager is available, so callers must check for emptiness rather
     * than null.
     */
    private String getSimCountryCode() {
        TelephonyManager telephonyManager;
        // The class-typed getSystemService overload only exists from API 23; older devices use the
        // string lookup and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            telephonyManager = requireContext().getSystemService(TelephonyManager.class);
        } else {
            telephonyManager = (TelephonyManager) requireContext().getSystemService(Context.TELEPHONY_SERVICE);
        }

        if (telephonyManager == null) {
            return "";
        }

        return telephonyManager.getSimCountryIso();
    }

    /**
     * Read once in initializeFragment. Any value other than 1 or 2 builds neither form, leaving
     * the buttons without click listeners.
     */
    protected abstract int getFormMode();

    /**
     * A minimum length of 1 means non-empty. These three validators are registered in both form
     * modes, though only the register form combines them into its button state.
     */
    private void addFieldValidators() {
        registerValidator(binding.firstNameLayout, new MinLengthValidator(binding.firstNameLayout, 1));
        registerValidator(binding.lastNameLayout, new MinLengthValidator(binding.lastNameLayout, 1));
        registerValidator(binding.phoneLayout, new MinLengthValidator(binding.phoneLayout, 1));
    }

    /**
     * Hands RESULT_OK to the activity that started this one and closes it.
     */
    private void finishWithResultOk(FragmentActivity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Called through onFormValid on every emission of the register validity stream, valid or not,
     * so the cache tracks the latest typing. It also stores the phone code currently selected in
     * the presenter.
     */
    private void saveFieldsToCache() {
        RegistrationCache cache = registrationCache;
        cache.setFirstName(binding.firstNameField.getText().toString());
        cache.setLastName(binding.lastNameField.getText().toString());
        cache.setPhone(binding.phoneNumberField.getText().toString());
        cache.setEmail(binding.registerEmailField.getText().toString());
        cache.setPassword(binding.registerPasswordField.getText().toString());
        cache.setPhoneCode(phoneCodePresenter.getSelected().getPhoneCode());
    }

    /**
     * Order matters: settings, presenters and the cache must exist before the form setup at the
     * end reads them. The social login presenters must exist before the button listeners can call
     * them.
     */
    private void initializeFragment() {
        // Blocks until the branding configuration is available; the rest of the setup reads Amazon
        // and verification settings from it.
        appSettings = BrandingRepository.getInstance().blockingConfig();
        phoneCodePresenter = new DefaultPhoneCodePresenter(getContext(), this);
        phoneCodeAdapter = new PhoneCodeAdapter(getContext());
        registrationCache = RegistrationCache.getInstance();

        App application = (App) requireActivity().getApplication();
        AuthService authService = application.component.getAuthService();
        Bundle arguments = getArguments();

        // Without arguments every flow flag stays false and userBasicData stays null, which
        // selects the plain registration path.
        if (arguments != null) {
            isProfileCompletion = arguments.getBoolean("isProfileCompletion");
            userBasicData = arguments.getParcelable("userData");
            isPaymentFlow = arguments.getBoolean("isPayment");
            isPhoneNumberCompletion = arguments.getBoolean("isPhoneNumberCompletion");
            hasUserBasicData = userBasicData != null;
        }

        // Example: isPaymentFlow true but no logged-in session leaves user null, so
        // prefillUserData later finds no contact data.
        boolean isLoggedIn = (isProfileCompletion || isPaymentFlow) && application.userManager.isLoggedIn();
        if (isLoggedIn) {
            user = application.userManager.getActiveComponent().getUserUpdater().getCurrent().getData();
        }

        UserSessionManager userManager = App.getInstance().userManager;
        googleLogin = new GoogleSignInPresenter(this, authService, userManager);
        amazonLogin = new AmazonLogin(this, authService, userManager);
        facebookLogin = new FacebookLoginPresenter(this, authService, userManager);
        callbackManager = CallbackManager.Factory.create();

        // The Google button is shown only when Play services reports SUCCESS; any other status,
        // such as an update being needed, hides it.
        boolean googlePlayAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
        AmazonConfig amazonConfig = appSettings.getAmazon();
        // Amazon is offered when its config has a mode, and Facebook when the app id string
        // resource is non-empty.
        boolean includeAmazon = amazonConfig != null && amazonConfig.getMode() != null;
        boolean includeFacebook = !TextUtils.isEmpty(getString(R.string.facebook_app_id));

        // The Facebook SDK is initialized and the callback registered only when Facebook is
        // offered, so a Facebook click never happens without them.
        if (includeFacebook) {
            FacebookSdk.sdkInitialize(requireContext().getApplicationContext());
            LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
        }

        binding.googleButton.setVisibility(googlePlayAvailable ? View.VISIBLE : View.GONE);
        binding.amazonButton.setVisibility(includeAmazon ? View.VISIBLE : View.GONE);
        binding.facebookButton.setVisibility(includeFacebook ? View.VISIBLE : View.GONE);

        // With no social provider at all, both optional field groups are hidden too.
        if (!googlePlayAvailable && !includeAmazon && !includeFacebook) {
            hideOptionalFields();
        }

        binding.facebookButton.setOnClickListener(this::onFacebookClick);
        binding.googleButton.setOnClickListener(this::onGoogleClick);
        binding.amazonButton.setOnClickListener(this::onAmazonClick);

        // The Google API client is connected to this fragment here and released again in
        // onDestroyView.
        googleLogin.setupGoogleApiClient(getActivity(), this);
        String attributeRegistration = getArguments().getString("attribute_registration");
        // The presenter receives the "attribute_registration" argument and the shared session
        // manager.
        loginPresenter = new SignUpPresenter(this,
                (App) requireActivity().getApplication(),
                attributeRegistration,
                userManager);

        // 1: sign-in form, 2: register form
        int formMode = getFormMode();
        if (formMode == 1) {
            setupSignInForm();
        } else if (formMode == 2) {
            setupRegisterForm();
        }
    }

    /**
     * Two outcomes. With contact data (a phone number or either name), the names and number are
     * filled from user, empty email and password get inline errors, and a verified number is
     * locked. Without contact data, the button asks for phone confirmation and old name errors are
     * cleared.
     */
    private void prefillUserData() {
        binding.profileSection.setVisibility(View.VISIBLE);
        boolean hasUserContactData = hasUserContactData();
        if (hasUserContactData) {
            hideOptionalFields();

            // These errors are set directly on the fields rather than through the validators, so
            // they show before the user types anything.
            if (binding.registerPasswordField.length() == 0) {
                binding.registerPasswordField.setError(getString(R.string.error_missing_field));
            }
            if (binding.registerEmailField.length() == 0) {
                binding.registerEmailField.setError(getString(R.string.error_missing_field));
            }
            binding.registerButton.setText(R.string.action_button_next);
            binding.phoneHint.setVisibility(View.GONE);
            binding.firstNameField.setText(user.getFirstName());
            binding.lastNameField.setText(user.getLastName());

            UserPhoneNumber userPhoneNumber = user.getUserPhoneNumber();
            if (userPhoneNumber != null) {
                binding.phoneNumberField.setText(userPhoneNumber.getNumber());
            }
            // Disabling the field and dimming the spinner to half opacity keeps a verified number
            // from being changed.
            if (user.isPhoneNumberVerified()) {
                binding.phoneNumberField.setEnabled(false);
                binding.phoneCodeSpinner.setEnabled(false);
                binding.phoneCodeSpinner.setAlpha(0.5f);
            }
        } else {
            binding.registerButton.setText(R.string.register_confirm_phone_number);
            binding.phoneHint.setVisibility(View.VISIBLE);
            binding.firstNameField.setError(null);
            binding.lastNameField.setError(null);
        }

        appSettings = BrandingRepository.getInstance().blockingConfig();
        binding.newsletterCheckbox.setVisibility(View.VISIBLE);
    }

    /**
     * Can run twice: first from initializeFragment, then again from showUserData once social data
     * arrives. Each run re-adds listeners and re-registers validators for the same layouts.
     */
    private void setupRegisterForm() {
        addFieldValidators();
        setRegisterFieldsVisibility(false);

        binding.registerButton.setOnClickListener(registerClickListener);
        restoreCachedFields();
        setupTermsOfUseText();

        // events
        binding.registerButton.setOnInvalidClickListener(this::onInvalidSubmitClick);

        // Boolean.TRUE.equals treats a missing (null) setting as false, which selects the save
        // label and hides the phone hint.
        if (Boolean.TRUE.equals(appSettings.getVerifyMobileNumber())) {
            binding.registerButton.setText(R.string.register_confirm_phone_number);
            binding.phoneHint.setVisibility(View.VISIBLE);
        } else {
            binding.registerButton.setText(R.string.action_save);
            binding.phoneHint.setVisibility(View.GONE);
        }

        if (appSettings.isPaymentRegistration()) {
            binding.newsletterCheckbox.setVisibility(View.VISIBLE);
            binding.profileSection.setVisibility(View.VISIBLE);
        } else {
            binding.newsletterCheckbox.setVisibility(View.GONE);
            binding.profileSection.setVisibility(View.GONE);
        }

        binding.switchModeButton.setOnClickListener(switchModeClickListener);
        binding.switchModeGroup.setVisibility(View.VISIBLE);

        // Without basic data, the payment flow always shows the profile section, and profile
        // completion or a loaded user prefills from user. With basic data, names come from it and
        // the optional fields are hidden.
        if (userBasicData == null) {
            if (isPaymentFlow) {
                if (hasUserContactData()) {
                    hideOptionalFields();
                }
                binding.profileSection.setVisibility(View.VISIBLE);
            }
            if (isProfileCompletion || user != null) {
                prefillUserData();
            }
        } else {
            // check if we already have the user data
            if (userDataReceived) {
                prefillFromUserBasicData();
            }
            String firstName = userBasicData.getFirstName();
            if (!TextUtils.isEmpty(firstName)) {
                binding.firstNameField.setText(firstName);
            }
            String lastName = userBasicData.getLastName();
            if (!TextUtils.isEmpty(lastName)) {
                binding.lastNameField.setText(lastName);
            }
            hideOptionalFields();
            // hasUserBasicData is false on the social path through showUserData, so there the
            // label set earlier by the verification setting is kept.
            if (hasUserBasicData && userBasicData.getCondition() != UserStatus.PHONE_NUMBER_VERIFIED) {
                binding.registerButton.setText(R.string.action_save);
            }
        }

        // For the said workflows, users are required to enter a password
        if (binding.profileSection.getVisibility() == View.VISIBLE) {
            registerValidator(binding.registerPasswordLayout, new PasswordValidator(binding.registerPasswordLayout));
        }

        // Validators must be registered before setupFieldValidation combines them. Phone codes
        // load last, and showPhoneCodes fills the spinner when they arrive.
        setupFieldValidation();
        phoneCodePresenter.loadPhoneCodes();
    }

    /**
     * The email falls back from the loaded user to the sign-in field to the register field. It may
     * still be empty when passed to the reset screen.
     */
    private void onForgotPasswordClick(View view) {
        String email = user != null ? user.getEmail() : "";
        if (TextUtils.isEmpty(email)) {
            email = binding.loginEmailField.getText().toString();
        }
        if (TextUtils.isEmpty(email)) {
            email = binding.registerEmailField.getText().toString();
        }
        Intent intent = ResetPasswordActivity.createIntent(requireContext(), email);
        startActivity(intent);
    }

    private final View.OnClickListener forgotPasswordClickListener = this::onForgotPasswordClick;

    /**
     * On click listener to use for valid submit button clicks
     */
    private final View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String email = binding.loginEmailField.getText().toString();
            String password = binding.loginPasswordField.getText().toString();

            loginPresenter.loginWithEmail(email, password);
        }

    };

    /**
     * Sign-in shows only the email and password fields. Their two validators are combined into
     * loginButton's enabled state, and focus changes are watched to keep the focused field
     * visible.
     */
    private void setupSignInForm() {
        addFieldValidators();
        setRegisterFieldsVisibility(true);
        binding.phoneHint.setVisibility(View.GONE);
        binding.switchModeGroup.setVisibility(View.GONE);

        binding.loginButton.setOnClickListener(loginClickListener);
        binding.forgotPasswordButton.setOnClickListener(forgotPasswordClickListener);

        TextInputValidator validator = new PasswordValidator(binding.loginPasswordLayout);
        registerValidator(binding.loginPasswordLayout, validator);

        // When social basic data is present outside the payment flow, the email counts as valid
        // whatever it holds; otherwise the normal FieldValidator check applies.
        validator = new FieldValidator(binding.loginEmailLayout) {
            @Override
            protected ValidationState validate(String value) {
                return userBasicData != null && !isPaymentFlow ? ValidationState.Valid.INSTANCE : super.validate(value);
            }
        };
        registerValidator(binding.loginEmailLayout, validator);

        Observable<Boolean> allValid = combineFieldValidity(binding.loginEmailLayout,
                binding.loginPasswordLayout);

        // Disposes any earlier form subscription so only one stream drives the button.
        formValiditySubscription.dispose();
        formValiditySubscription = allValid.subscribe(this::setSubmitEnabled);

        binding.loginPasswordField.setOnEditorActionListener(this::onPasswordEditorAction);

        // scroll the focused login field into view
        textChangeSubscription.dispose();
        // Only focus gains pass the filters, each mapped to its own field. distinctUntilChanged
        // drops a repeat of the same field. Example: email, then password, then email scrolls
        // three times, but focusing email twice in a row scrolls once.
        textChangeSubscription = Observable.merge(
                RxView.focusChanges(binding.loginEmailField)
                        .filter(BaseSignInRegisterFragment::passEmailValid)
                        .map(this::getEmailInput),
                RxView.focusChanges(binding.loginPasswordField)
                        .filter(BaseSignInRegisterFragment::passPasswordValid)
                        .map(this::getPasswordInput))
                .distinctUntilChanged()
                .subscribe(this::scrollToFocusedFieldOnLayout);
    }

    /**
     * Passes only when the password field gained focus
     */
    private static boolean passPasswordValid(Boolean isValid) {
        return isValid;
    }

    /**
     * The focus flag is ignored; the filter has already passed only gains, so this only picks the
     * field to scroll to.
     */
    private TextInputEditText getPasswordInput(Boolean isValid) {
        return binding.loginPasswordField;
    }

    /**
     * Passes only when the email field gained focus
     */
    private static boolean passEmailValid(Boolean isValid) {
        return isValid;
    }

    private TextInputEditText getEmailInput(Boolean isValid) {
        return binding.loginEmailField;
    }

    /**
     * Waits for the next layout pass, such as the resize when the keyboard opens. If the scroll
     * view can still scroll down, it posts a scroll to the bottom and refocuses the field. The
     * listener removes itself on the first layout change either way.
     */
    private void scrollToFocusedFieldOnLayout(TextInputEditText field) {
        binding.scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.canScrollVertically(1)) {
                    v.post(() -> {
                        ((ScrollView) v).fullScroll(View.FOCUS_DOWN);
                        field.requestFocus();
                    });
                }
                v.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * The watcher matches typed input against the loaded codes and calls onPhoneCodeSelected. A
     * new watcher is added every time codes are shown.
     */
    private void onPhoneCodesLoaded(List<PhoneCode> codes) {
        PhoneCodeWatcher watcher = new PhoneCodeWatcher(codes, this::onPhoneCodeSelected);
        binding.phoneNumberField.addTextChangedListener(watcher);
    }

    /**
     * Combines five field validators, the terms checkbox and the phone code spinner into the
     * register button's valid state, and writes the fields to the cache on each emission.
     */
    private void setupFieldValidation() {
        // custom verification for email
        FieldValidator validator = new FieldValidator(binding.registerEmailLayout) {
            @Override
            protected ValidationState validate(String value) {
                // Example: plain registration with no flow flags and payment registration off
                // gives passwordOptional true, so any email, even an empty one, is valid. Only the
                // payment flow, profile completion or payment registration without social data run
                // the full check.
                boolean fullUserWithMail = userBasicData != null && !isPaymentFlow && !isProfileCompletion;
                boolean passwordOptional = !(isPaymentFlow
                        || isProfileCompletion
                        || BrandingRepository.getInstance().blockingConfig().isPaymentRegistration());
                if (fullUserWithMail || userDataReceived || passwordOptional) {
                    return ValidationState.Valid.INSTANCE;
                }

                return super.validate(value);
            }
        };
        registerValidator(binding.registerEmailLayout, validator);

        Observable<Boolean> fieldsValid = combineFieldValidity(binding.firstNameLayout,
                binding.lastNameLayout,
                binding.phoneLayout,
                binding.registerEmailLayout,
                binding.registerPasswordLayout);

        // startWith(false) gives combineLatest an initial value, so the form counts as unchecked
        // until the box is ticked.
        Observable<Boolean> tosChecked = RxCompoundButton.checkedChanges(binding.tosCheckbox)
                .startWith(Boolean.FALSE);

        // This stream emits only on spinner selection events, and combineLatest emits nothing
        // until each source has emitted once.
        Observable<Boolean> phoneCodeSelected = observeSpinnerSelection(binding.phoneCodeSpinner);

        formValiditySubscription.dispose();
        // ValidityCombiner reduces the three booleans. doOnNext caches the fields before the
        // button's valid state is updated.
        formValiditySubscription = Observable
                .combineLatest(Arrays.asList(fieldsValid, tosChecked, phoneCodeSelected),
                        ValidityCombiner::combine)
                .doOnNext(this::onFormValid)
                .subscribe(this::setRegisterButtonValid);
    }

    /**
     * Links are taken from "link" annotations in the string resource when present. Otherwise the
     * identifier strings are searched in the plain text. Each link opens UrlLoadingActivity with
     * the language placeholder resolved.
     */
    private void setupTermsOfUseText() {
        String tosIdentifier = getString(R.string.register_terms_of_use_identifier1);
        String privacyIdentifier = getString(R.string.register_terms_of_use_identifier2);

        CharSequence termsText = getText(R.string.register_terms_of_use_text);

        SpannableStringBuilder builder = new SpannableStringBuilder(termsText);
        boolean addTermsAndCondition = true;
        boolean addPrivacyPolicy = true;

        // Get spans from placeholder.
        if (termsText instanceof SpannedString) {
            // Parse for link annotations.
            SpannedString str = (SpannedString) termsText;
            // Only annotations keyed "link" with the value "privacy" or "terms" produce a span;
            // other values are skipped and do not clear the fallback flags.
            for (Annotation ann : str.getSpans(0, str.length(), Annotation.class)) {
                if ("link".equals(ann.getKey())) {
                    String contentValue = ann.getValue();
                    String urlString;

                    // Build the link for the annotated text
                    if (contentValue.equals("privacy")) {
                        addPrivacyPolicy = false;
                        urlString = appSettings.getDsgvoUrl();
                    } else if (contentValue.equals("terms")) {
                        addTermsAndCondition = false;
                        urlString = appSettings.getAgbUrl();
                    } else {
                        // Unhandled link
                        continue;
                    }

                    int start = str.getSpanStart(ann);
                    int end = str.getSpanEnd(ann);
                    // The builder was created from termsText without edits, so the annotation
                    // offsets in str point at the same characters in builder.
                    String linkText = builder.subSequence(start, end).toString();
                    Intent intent = UrlLoadingActivity.createIntent(requireContext(),
                            linkText,
                            resolveLanguagePlaceholder(urlString));
                    builder.setSpan(new IntentSpan(intent), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // Without an annotation, search the text for the identifiers instead.
        if (addTermsAndCondition) {
            addLinkSpan(tosIdentifier, termsText.toString(), builder, appSettings.getAgbUrl());
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Added terms for " + Locale.getDefault()));
        }
        if (addPrivacyPolicy) {
            addLinkSpan(privacyIdentifier, termsText.toString(), builder, appSettings.getDsgvoUrl());
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Added privacy for " + Locale.getDefault()));
        }

        // LinkMovementMethod is what makes the IntentSpans respond to taps.
        binding.termsText.setText(builder);
        binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sign-in and register layouts and their buttons are mutually exclusive: exactly one pair is
     * visible.
     */
    private void setRegisterFieldsVisibility(boolean signIn) {
        int signInVisibility = signIn ? View.VISIBLE : View.GONE;
        int registerVisibility = signIn ? View.GONE : View.VISIBLE;

        binding.registerLayout.setVisibility(registerVisibility);
        binding.signInLayout.setVisibility(signInVisibility);

        binding.registerButton.setVisibility(registerVisibility);
        binding.loginButton.setVisibility(signInVisibility);
    }

    /**
     * Layouts with a registered validator contribute their state mapped to a boolean, and
     * validateNow(false) is called on each one. Layouts without a validator are logged and left
     * out. An empty list makes combineLatest complete without emitting, so the button state is
     * never set.
     */
    private Observable<Boolean> combineFieldValidity(TextInputLayout... fields) {
        List<Observable<Boolean>> validityList = new ArrayList<>(fields.length);
        for (TextInputLayout field : fields) {
            TextInputValidator validator = validators.get(field.getId());
            if (validator != null) {
                validityList.add(validator.getState().map(BaseSignInRegisterFragment::isValidationSuccess));
                validator.validateNow(false);
            } else {
                Timber.w("validator for field %s not set!", field.getResources().getResourceName(field.getId()));
            }
        }
        return Observable.combineLatest(validityList, ValidityCombiner::combine);
    }

    /**
     * Only the singleton Valid state counts; any other state maps to false.
     */
    private static Boolean isValidationSuccess(ValidationState state) {
        return state == ValidationState.Valid.INSTANCE;
    }

    /**
     * Links only the first occurrence of the term. Example: "Terms" in "Accept Terms and Privacy"
     * gives start 7 and end 12. A term that is not found adds nothing.
     */
    private void addLinkSpan(String term, String fullText, SpannableStringBuilder builder, String urlString) {
        int start = fullText.indexOf(term);
        if (start < 0) {
            return;
        }

        int end = start + term.length();

        Intent intent = UrlLoadingActivity.createIntent(requireContext(),
                term,
                resolveLanguagePlaceholder(urlString));
        builder.setSpan(new IntentSpan(intent), start, end, 0);
    }

    /**
     * A layout without an EditText gets no validator and no map entry, so combineFieldValidity
     * later skips it.
     */
    private void registerValidator(TextInputLayout layout, TextInputValidator validator) {
        EditText editText = layout.getEditText();
        if (editText != null) {
            editText.addTextChangedListener(validator);
            validators.put(layout.getId(), validator);
        }
    }

    /**
     * Launched after successful login. Either with result ok, or by opening the
     * primary MapsActivity
     */
    private void continueAfterLogin() {
        FragmentActivity activity = requireActivity();

        // create maps intent if this is the only activity opened by the app launcher.
        boolean callingActivityMissing = !activity.isTaskRoot() && activity.getCallingActivity() == null;
        boolean openMaps = activity.isTaskRoot() || callingActivityMissing;

        if (openMaps) {
            openMapsAfterLogin(activity);
        } else {
            finishWithResultOk(activity);
        }
    }

    /**
     * Success passes the LoginResult to the Facebook presenter. An error shows the generic
     * connection message through showError2(null). A cancel is only logged.
     */
    private final FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            facebookLogin.login(getContext(), loginResult);
        }

        @Override
        public void onCancel() {
            Timber.d("onSuccess: cancel");
        }

        @Override
        public void onError(FacebookException error) {
            showError2(null);
        }
    };

    /**
     * Builds UserData from the form. Email and password fall back to the sign-in fields when the
     * register fields are empty. The phone number is normalized with the selected country code.
     * Social account data and the picture are copied when basic data is present.
     */
    private final View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserData userData = new UserData();

            userData.setFirstName(binding.firstNameField.getText().toString());
            userData.setLastName(binding.lastNameField.getText().toString());

            String phoneNumber = binding.phoneNumberField.getText().toString();

            userData.setUserPhoneNumber(new UserPhoneNumber(
                    phoneCodePresenter.getSelected().getPhoneCode(),
                    PhoneNumberUtils.normalizeNumber(phoneNumber)));

            String registerEmail = binding.registerEmailField.getText().toString();
            String loginEmail = binding.loginEmailField.getText().toString();
            userData.setEmail(TextUtils.isEmpty(registerEmail) ? loginEmail : registerEmail);

            String registerPassword = binding.registerPasswordField.getText().toString();
            String loginPassword = binding.loginPasswordField.getText().toString();
            userData.setPassword(TextUtils.isEmpty(registerPassword) ? loginPassword : registerPassword);

            userData.setNewsletter(binding.newsletterCheckbox.isChecked());

            String accessToken = null;
            if (userBasicData != null) {
                if (userBasicData.getSocialMediaAccountData() != null) {
                    accessToken = userBasicData.getSocialMediaAccountData().getSocialMediaToken();
                    userData.setSocialMediaAccountData(userBasicData.getSocialMediaAccountData());
                }
                userData.setPictureUrl(userBasicData.getUserImage());
            }

            // The button is disabled until a result callback, such as onRegistered,
            // onSignUpSuccess, onError, onUnknownError or onCanceled, enables it again.
            binding.registerButton.setEnabled(false);
            // These flows update the existing session through a new SignupPresenter bound to the
            // active user component. Any other case signs up through loginPresenter, passing the
            // social token, which is null without social data.
            if (isProfileCompletion || isPaymentFlow || smsCodeRequired) {
                userData.setPasswordAvailable(true);

                UserComponent active = App.getInstance().userManager.getActiveComponent();
                Settings2 userStore = active.getUserStore();
                registrationPresenter = new SignupPresenter(BaseSignInRegisterFragment.this,
                        active.getApiService(),
                        active.getUserUpdater(),
                        userStore);
                registrationPresenter.bindUser(userData);
            } else {
                loginPresenter.signUpWithSocial(userData, accessToken);
            }
        }
    };

    /**
     * Tracks the registration event, then either starts the SMS screen, when verification is
     * required and the number is unverified, or finishes with RESULT_OK. The SMS result then goes
     * through continueAfterLogin in onActivityResult.
     */
    @Override
    public void onRegistered(UserData userData) {
        Analytics.trackAdjustEvent(BrandingRepository
                .getInstance().resolveAction(AdjustAction.REGISTER_PAYMENT_ACCOUNT));
        boolean needPhoneNumberVerification = Boolean.TRUE.equals(appSettings.getVerifyMobileNumber());
        boolean isPhoneVerified = userData.isPhoneNumberVerified();
        binding.registerButton.setEnabled(true);
        if (needPhoneNumberVerification && !isPhoneVerified) {
            Intent intent;
            // Phone-number completion uses the validation variant of the SMS screen; otherwise the
            // register variant is used.
            if (isPhoneNumberCompletion) {
                intent = SmsCodeActivity.createPhoneValidationIntent(requireContext(),
                        userData.getUserPhoneNumber().getFormattedNumber(),
                        true);
            } else {
                intent = SmsCodeActivity.createRegisterIntent(requireContext(),
                        userData.getUserPhoneNumber().getFormattedNumber());
            }
            startActivityForResult(intent, RC_SMS_CODE);
        } else {
            finishWithResultOk(requireActivity());
        }
    }

    private final View.OnClickListener switchModeClickListener = this::onSwitchModeClick;

    /**
     * FORWARD_RESULT passes the new activity's result on to this activity's caller. This activity
     * finishes first, so only the new screen stays.
     */
    private void onSwitchModeClick(View view) {
        Intent intent = RegisterSignInActivity
                .createDefaultIntent(requireContext())
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        requireActivity().finish();
        startActivity(intent);
    }

    @Override
    public void showUserData(UserBasicData userBasicData) {
        validators.clear();
        this.userBasicData = userBasicData;
        String socialNetworkName = userBasicData.getSocialMediaAccountData().getType();
        Analytics.trackEvent(AnalyticsCategory.SOCIAL_LOGIN, socialNetworkName + "_SHOW_REGISTER");
        userDataReceived = true;
        setupRegisterForm();
    }

    @Override
    public void onEmailNotVerified(UserData userData) {
        // Returns custom result code 420 with the email as EXTRA_EMAIL and closes the screen.
        Intent data = new Intent().putExtra(Intent.EXTRA_EMAIL, userData.getEmail());
        Activity activity = requireActivity();
        activity.setResult(420, data);
        activity.finish();
    }

    @Override
    public void onSocialRegistered(UserData data) {}

    @Override
    public void highlightPosition(int position) {
        binding.phoneCodeSpinner.setSelection(position);
    }

    @Override
    public void onSocialSuccess(UserData userData) {
        continueAfterLogin();
    }

    @Override
    public void onLoggedIn(UserData userData) {
    }

    @Override
    public void runOnComplete(Action action) {
        AlertDialogs.show(requireContext(),
                getString(R.string.error_title),
                getString(R.string.register_error_add_amazon_payment),
                (dialogInterface, which) -> runActionSafely(action, dialogInterface, which));
    }

    @Override
    public void onContinue() {
        continueAfterLogin();
    }

    /**
     * Shows the message and tracks it under the label GOOGLE_ERROR.
     */
    @Override
    public void showError(String errorMessage) {
        AlertDialogs.show(getContext(),
                getString(R.string.error_title),
                errorMessage,
                null);
        Analytics.trackEventWithLabel(AnalyticsCategory.SOCIAL_LOGIN, "GOOGLE_ERROR", errorMessage);
    }

    @Override
    public void showError() {
        AlertDialogs.showConnectionError(getContext());
    }

    @Override
    public void showEmailMissing() {
        AlertDialogs.show(getContext(),
                getString(R.string.dialog_social_user_without_email_title),
                getString(R.string.dialog_social_user_without_email_text),
                null);
    }

    /**
     * Event listener for invalid submit button clicks
     */
    private void onInvalidSubmitClick(View v) {
        // This is to trigger the error message of the user.
        // Otherwise we cannot change the error text
        // when the user has stopped typing but the field is in the background.
        binding.firstNameField.setText(binding.firstNameField.getText());
        binding.lastNameField.setText(binding.lastNameField.getText());
        binding.phoneNumberField.setText(binding.phoneNumberField.getText());
        if (appSettings.isPaymentRegistration()) {
            binding.registerEmailField.setText(binding.registerEmailField.getText());
            binding.registerPasswordField.setText(binding.registerPasswordField.getText());
        }
        binding.loginPasswordField.setText(binding.loginPasswordField.getText());

        int title;
        int message;

        // When every field is valid, the failure must come from the spinner or the checkbox, so
        // the dialog reports one of those.
        if (validateAllFields()) {
            if (!isCountrySelected()) {
                title = R.string.register_phone_code_missing_error_title;
                message = R.string.register_phone_code_missing_error_body;
            } else {
                title = R.string.register_error_missing_tos_check_title;
                message = R.string.register_error_missing_tos_check_body;
            }
        } else {
            binding.scrollView.smoothScrollTo(0, 0);
            title = R.string.register_error_missing_fields_title;
            message = R.string.register_error_missing_fields_message;
        }

        new AlertDialog.Builder(requireContext()).setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Returns early once the fragment is detached, since no dialog can be shown without a context.
     * Both buttons are enabled again first because a request has ended.
     */
    @Override
    public void onError(BackendError error) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        binding.loginButton.setEnabled(true);
        binding.registerButton.setEnabled(true);

        // 423: the device has to be confirmed first
        if (error.getHttpCode() == 423) {
            String errorText = error.getErrorText();
            if (errorText == null) {
                errorText = context.getString(R.string.generic_server_error_text);
            }

            AlertDialogs.show(context,
                    context.getString(R.string.login_error_confirm_device_title),
                    errorText,
                    null);
            return;
        }

        BackendErrorDialog.showError(context, error);
    }

    /**
     * Position 0 is the spinner's placeholder entry, so any other position counts as a chosen
     * country.
     */
    private boolean isCountrySelected() {
        return binding.phoneCodeSpinner.getSelectedItemPosition() != 0;
    }

    /**
     * The send action clicks login only when the button is enabled, but always consumes the action
     * so the keyboard does not handle it further.
     */
    private boolean onPasswordEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (binding.loginButton.isEnabled()) {
                KeyboardUtils.hideKeyboard(v);
                binding.loginButton.callOnClick();
            }
            return true;
        }
        return false;
    }

    /**
     * Ends any pending request by enabling both buttons and showing the connection error dialog.
     */
    @Override
    public void onUnknownError() {
        binding.loginButton.setEnabled(true);
        binding.registerButton.setEnabled(true);
        AlertDialogs.showConnectionError(getContext());
    }

    /**
     * Re-enables registration and shows the canceled dialog; the Amazon launch failure path also
     * ends here.
     */
    @Override
    public void onCanceled() {
        binding.registerButton.setEnabled(true);
        AlertDialogs.showCanceled(getContext());
    }

    /**
     * An empty message falls back to the connection error text, and the message is tracked under
     * FACEBOOK_ERROR.
     */
    @Override
    public void showError2(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.error_connection_description);
        }
        AlertDialogs.show(getContext(),
                getString(R.string.error_title),
                message,
        null);
        Analytics.trackEventWithLabel(AnalyticsCategory.SOCIAL_LOGIN, "FACEBOOK_ERROR", message);
    }

    /**
     * Without mobile verification it continues right away. Otherwise it marks the SMS code as
     * required. Sign-ups with basic data from the arguments continue unless their condition is
     * PHONE_NUMBER_VERIFIED; all others start the SMS screen.
     */
    @Override
    public void onSignUpSuccess(UserData userData) {
        binding.registerButton.setEnabled(true);

        if (!Boolean.TRUE.equals(appSettings.getVerifyMobileNumber())) {
            continueAfterLogin();
            return;
        }

        smsCodeRequired = true;

        // with social data, the SMS code is only requested for a verified phone number status
        if (hasUserBasicData && (userBasicData == null ||
                userBasicData.getCondition() == null ||
                userBasicData.getCondition() != UserStatus.PHONE_NUMBER_VERIFIED)) {
            continueAfterLogin();
            return;
        }

        String phone = userData.getUserPhoneNumber().getFormattedNumber();
        Intent intent = SmsCodeActivity.createRegisterIntent(requireContext(), phone);
        startActivityForResult(intent, RC_SMS_CODE);
    }

    /**
     * Catches any exception from the action and only prints it, so a failing action does not
     * propagate out of the dialog click.
     */
    private static void runActionSafely(Action action, DialogInterface anInterface, int i) {
        try {
            action.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launch the AmazonLogin web form.
     */
    private void startAmazonLogin() {
        BrandingData settingsManager = BrandingRepository.getInstance().blockingConfig();
        java.util.Objects.requireNonNull(settingsManager, "branding not loaded");

        App app = (App) requireActivity().getApplication();
        PaymentRepository payment = app.component.getPaymentRepository();
        HeaderParams requestParams = new HeaderParams(payment);

        String baseUrl = payment.getBaseUrl();
        String lang = new Language().getCurrentLanguage();
        String requestId = UUID.randomUUID().toString();

        Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon()
                .appendEncodedPath("auth/amazon/form")
                .appendQueryParameter("request_id", requestId)
                .appendQueryParameter("locale", lang);
        requestParams.addQueryParams(uriBuilder);

        AmazonConfig amazon = settingsManager.getAmazon();
        if (amazon != null) {
            String mode = amazon.getMode();
            if ("SANDBOX".equals(mode)) {
                uriBuilder.appendQueryParameter("sandbox", "true");
            }
        }

        Uri uri = uriBuilder.build();

        CustomTabsIntent.Builder tabsBuilder = new CustomTabsIntent.Builder();
        CustomTabsIntent build = tabsBuilder.build();
        tabsBuilder.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));

        // A failed launch is reported and handled like a user cancel through onCanceled.
        try {
            build.launchUrl(requireContext(), uri);
        } catch (Exception e) {
            ErrorReporter.INSTANCE.report(new IllegalStateException("Amazon login failed", e));
            onCanceled();
        }
    }

    /**
     * Hides the profile section, copies the social email into the register field, and flags an
     * empty phone field with an inline error.
     */
    private void prefillFromUserBasicData() {
        binding.profileSection.setVisibility(View.GONE);
        binding.registerEmailField.setText(userBasicData != null ? userBasicData.getEmail() : "");
        if (binding.phoneNumberField.length() == 0) {
            binding.phoneNumberField.setError(getString(R.string.error_missing_field));
        }
    }

    private void hideOptionalFields() {
        binding.optionalFieldsA.setVisibility(View.GONE);
        binding.optionalFieldsB.setVisibility(View.GONE);
    }

    /**
     * Reads five named query parameters into an AmazonCallback. A parameter missing from the URI
     * comes through as null, and the Amazon presenter then logs in with it.
     */
    public void handleAmazonCallback(Uri uri) {
        // collect received parameters and login
        Map<String, String> map = new HashMap<>();
        Set<String> parameterNames = uri.getQueryParameterNames();
        for (String key : parameterNames) {
            String value = uri.getQueryParameter(key);
            map.put(key, value);
        }

        AmazonCallback amazonCallback = new AmazonCallback(
                uri.getQueryParameter("customer_id"),
                uri.getQueryParameter("token"),
                uri.getQueryParameter("email_address"),
                uri.getQueryParameter("name"),
                uri.getQueryParameter("callbackurl")
        );
        amazonLogin.login(amazonCallback);
    }

    /**
     * Replaces any earlier selection listener on the spinner. Each selection is forwarded to the
     * phone code presenter, and the subject emits whether a real code was chosen. Being a
     * PublishSubject, it emits only selections made after subscription.
     */
    public Observable<Boolean> observeSpinnerSelection(Spinner spinner) {
        PublishSubject<Boolean> subject = PublishSubject.create();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                phoneCodePresenter.selectPosition(position);

                // the first entry is a placeholder
                subject.onNext(position > 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nothing to do
            }
        });
        return subject;
    }

    private void onGoogleClick(View view) {
        Analytics.trackEvent(AnalyticsCategory.SOCIAL_LOGIN, "GOOGLE_CLICK");
        googleLogin.startSignIn();
    }

    private void onAmazonClick(View view) {
        Analytics.trackEvent(AnalyticsCategory.SOCIAL_LOGIN, "AMAZON_CLICK");
        startAmazonLogin();
    }

    private void onFacebookClick(View view) {
        Analytics.trackEvent(AnalyticsCategory.SOCIAL_LOGIN, "FACEBOOK_CLICK");
        LoginManager.getInstance().logOut();
        // Logging out first makes each click start a fresh login that asks for the profile and
        // email permissions.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Lookup order: the cached country, then the user's phone country when completing a profile,
     * then the SIM country, then the first configured locale. In profile completion with a stored
     * phone number, the SIM and locale are never consulted.
     */
    private String getDefaultCountryCode() {
        String countryCode = RegistrationCache.getInstance().getCountry();
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode;
        }

        if (isProfileCompletion && user != null && user.getUserPhoneNumber() != null) {
            return user.getUserPhoneNumber().getCountryCode();
        } else {
            String simCountry = getSimCountryCode();
            if (!TextUtils.isEmpty(simCountry)) {
                return simCountry;
            }
            // Locale lists exist from API 24; older devices read the single deprecated locale
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return getResources().getConfiguration().getLocales().get(0).getCountry();
            } else {
                return getResources().getConfiguration().locale.getCountry();
            }
        }
    }

    /**
     * Caches on every emission; the validity flag itself is not used.
     */
    private void onFormValid(Boolean isValid) {
        saveFieldsToCache();
    }

    private void setSubmitEnabled(Boolean enabled) {
        binding.loginButton.setEnabled(enabled);
    }

    /**
     * The register button stays clickable when invalid; its invalid-click listener routes those
     * clicks to onInvalidSubmitClick.
     */
    private void setRegisterButtonValid(Boolean enabled) {
        binding.registerButton.setValid(enabled);
    }

    /**
     * Validates all registered fields and returns whether all of them are valid
     */
    private boolean validateAllFields() {
        // first, trigger all validations
        for (TextInputValidator v : validators.values()) {
            v.validateNow(true);
        }

        for (TextInputValidator v : validators.values()) {
            if (!v.isValid()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Requires a loaded user with a non-empty phone number, last name or first name; any one of
     * them is enough.
     */
    private boolean hasUserContactData() {
        return user != null
                && (user.getUserPhoneNumber() != null && !TextUtils.isEmpty(user.getUserPhoneNumber().getNumber()) ||
                !TextUtils.isEmpty(user.getLastName()) ||
                !TextUtils.isEmpty(user.getFirstName()));

    }

    /**
     * A null or empty URL becomes an empty string before the language placeholder is replaced.
     */
    private String resolveLanguagePlaceholder(String urlString) {
        return (TextUtils.isEmpty(urlString) ? "" : urlString).replace("{mbsprache}", localeProvider.getCurrentLanguage());
    }

    @Override
    public void showPhoneCodes(List<PhoneCode> phoneCodes) {
        phoneCodeAdapter.setCodes(phoneCodes);
        binding.phoneCodeSpinner.setAdapter(phoneCodeAdapter);
        onPhoneCodesLoaded(phoneCodes);

        String code = getDefaultCountryCode();
        phoneCodePresenter.selectCode(code);
    }

    /**
     * Returns Unit because the watcher takes a Kotlin function. It moves the spinner to the
     * matched code and writes the watcher's remaining input back into the field.
     */
    private Unit onPhoneCodeSelected(Integer position, String input) {
        binding.phoneCodeSpinner.setSelection(position);
        binding.phoneNumberField.setText(input);
        return Unit.INSTANCE;
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogHelper(getContext());
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isGoogleLoginHandled = googleLogin.handleActivityResult(requestCode, resultCode, data);
        if (!isGoogleLoginHandled) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == RC_SMS_CODE && resultCode == Activity.RESULT_OK) {
            continueAfterLogin();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_signin_register, container, false);
        binding = new SignInRegisterBinding(rootView);
        initializeFragment();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        googleLogin.disconnect();
        textChangeSubscription.dispose();
        phoneCodePresenter.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            return;
        }

        Activity activity = requireActivity();
        if (activity.getIntent().getBooleanExtra("require_verified_email", false)) {
            String extraEmail = activity.getIntent().getStringExtra(Intent.EXTRA_EMAIL);
            if (binding.loginEmailField.getText().length() == 0) {
                binding.loginEmailField.setText(extraEmail);
            }
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.login_error_verify_email_title)
                    .setMessage(getString(R.string.login_error_verify_email_message, extraEmail))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
