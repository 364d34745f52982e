/*
 * Resolves every view of the registration form from one root view and exposes each one as a final
 * field, grouped by section: social login, a divider, name and phone entry with SMS confirmation,
 * terms and newsletter switches, payment credentials, email sign-in, action buttons, an
 * account-available hint and the root scroll view. Callers build it once per inflated layout and
 * then read the fields directly. Every lookup goes through the same root, so the references belong
 * only to that inflated hierarchy.
 */
package registration.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import at.austrosoft.t4me.Holl_Inge.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.syrelio.features.login.signin.FormButton;

/**
 * Holds references to all views in the registration form layout.
 */
public class RegistrationFormViews {

    // Social login section
    public final View socialLoginContainer;
    /**
     * Each social provider has its own container. loginAmazonButton is typed as a plain View, so
     * only View methods are available on it without a cast.
     */
    public final LinearLayout facebookLoginContainer;
    public final LinearLayout googleLoginContainer;
    public final View loginAmazonButton;

    // Divider
    public final FrameLayout dividerContainer;

    // Form data section
    public final FrameLayout formDataContainer;
    /**
     * Each TextInputLayout is paired with its TextInputEditText: the layout shows hints and
     * errors, and the edit text holds the value.
     */
    public final LinearLayout fullRegisterContainer;
    public final TextInputLayout firstNameLayout;
    public final TextInputEditText firstNameInput;
    public final TextInputLayout lastNameLayout;
    public final TextInputEditText lastNameInput;
    /**
     * Phone entry combines a Spinner with a number field, and adds an SMS description text and a
     * confirmation FormButton.
     */
    public final LinearLayout phoneContainer;
    public final Spinner phoneSpinner;
    public final TextInputLayout phoneLayout;
    public final TextInputEditText phoneInput;
    public final TextView smsDescriptionText;
    public final FormButton confirmPhoneButton;

    // Terms section
    public final LinearLayout termsContainer;
    public final TextView termsText;
    /**
     * Terms and newsletter are separate switches, so their checked states are independent of each
     * other.
     */
    public final SwitchCompat termsSwitch;
    public final SwitchCompat newsletterSwitch;

    // Payment input
    public final LinearLayout paymentInputContainer;
    /**
     * The payment credentials have their own email and password fields, distinct from the sign-in
     * pair below, so each value must be read from the right section.
     */
    public final TextInputLayout paymentEmailLayout;
    public final TextInputEditText paymentEmailInput;
    public final TextInputLayout paymentPasswordLayout;
    public final TextInputEditText paymentPasswordInput;

    // Sign-in section
    public final LinearLayout signInContainer;
    /**
     * These are the sign-in email and password fields, together with a lost-password button.
     */
    public final TextInputLayout emailLayout;
    public final TextInputEditText emailInput;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText passwordInput;
    public final Button lostPasswordButton;

    // Bottom buttons
    public final FrameLayout actionButtonsContainer;
    public final Button loginButton;

    // Account available hint
    public final LinearLayout accountAvailableContainer;
    public final TextView accountAvailableText;

    // Root scroll view
    public final ScrollView registerRootScroll;

    /**
     * Java requires every final field to be assigned exactly once here, or the class does not
     * compile. findViewById searches root and its descendants and returns null for an absent id,
     * so a layout without some section yields null fields rather than an exception. The generic
     * return type is inferred from each field, so a view of the wrong type fails with a
     * ClassCastException at its assignment.
     */
    public RegistrationFormViews(View root) {
        socialLoginContainer = root.findViewById(R.id.vgSocialLogin);
        facebookLoginContainer = root.findViewById(R.id.vgLoginFacebook);
        googleLoginContainer = root.findViewById(R.id.vgLoginGoogle);
        dividerContainer = root.findViewById(R.id.vgDivider);

        formDataContainer = root.findViewById(R.id.vgFormData);
        fullRegisterContainer = root.findViewById(R.id.vgFullRegister);
        firstNameLayout = root.findViewById(R.id.vgFirstname);
        firstNameInput = root.findViewById(R.id.etFirstname);
        lastNameLayout = root.findViewById(R.id.vgLastName);
        lastNameInput = root.findViewById(R.id.etLastname);
        phoneContainer = root.findViewById(R.id.vgPhone);
        phoneSpinner = root.findViewById(R.id.spinnerPhone);
        phoneLayout = root.findViewById(R.id.vgPhoneLayout);
        phoneInput = root.findViewById(R.id.etPhoneNumber);
        smsDescriptionText = root.findViewById(R.id.tvSmsDescription);
        confirmPhoneButton = root.findViewById(R.id.btConfirmPhone);

        termsContainer = root.findViewById(R.id.vgTerms);
        termsText = root.findViewById(R.id.tvTermsText);
        termsSwitch = root.findViewById(R.id.switchTerms);
        newsletterSwitch = root.findViewById(R.id.switchNewsletter);

        paymentInputContainer = root.findViewById(R.id.vgPaymentInput);
        paymentEmailLayout = root.findViewById(R.id.vgPaymentEmail);
        paymentEmailInput = root.findViewById(R.id.etPaymentEmail);
        paymentPasswordLayout = root.findViewById(R.id.vgPaymentPassword);
        paymentPasswordInput = root.findViewById(R.id.etPaymentPassword);

        signInContainer = root.findViewById(R.id.vgSignIn);
        emailLayout = root.findViewById(R.id.vgEmail);
        emailInput = root.findViewById(R.id.etEmail);
        passwordLayout = root.findViewById(R.id.vgPassword);
        passwordInput = root.findViewById(R.id.etPassword);
        lostPasswordButton = root.findViewById(R.id.btLostPassword);

        actionButtonsContainer = root.findViewById(R.id.vgActionButtons);
        loginButton = root.findViewById(R.id.btLogin);

        accountAvailableContainer = root.findViewById(R.id.vgAccountAvailable);
        accountAvailableText = root.findViewById(R.id.tvAccountAvailable);
        // The Amazon button and the root scroll view are resolved last, and their place in this
        // sequence does not change the result.
        loginAmazonButton = root.findViewById(R.id.btLoginAmazon);
        registerRootScroll = root.findViewById(R.id.vgRegisterRoot);
    }
}
