/*
 * Holds every view of the sign in and register form. Each view is looked up once in the
 * constructor from the inflated root and kept in a final field, so callers read fields instead of
 * searching the tree again. Fields for both form modes are filled at once, whatever is visible.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import at.austrosoft.t4me.Holl_Inge.R;
import eu.syrelio.features.login.signin.FormButton;

/**
 * Views of fragment_signin_register, the shared sign in and register form.
 */
public final class SignInRegisterBinding {
    public final ScrollView scrollView;

    /**
     * Login mode: each TextInputEditText is kept next to its TextInputLayout, since the Material
     * layout, not the edit text, is the wrapper that shows hint and error.
     */
    public final View signInLayout;
    public final TextInputLayout loginEmailLayout;
    public final TextInputEditText loginEmailField;
    public final TextInputLayout loginPasswordLayout;
    public final TextInputEditText loginPasswordField;
    public final Button forgotPasswordButton;

    /**
     * Register mode uses the same layout and field pairs as login, plus the phone code spinner,
     * the phone hint and the checkboxes.
     */
    public final View registerLayout;
    public final TextInputLayout firstNameLayout;
    public final TextInputEditText firstNameField;
    public final TextInputLayout lastNameLayout;
    public final TextInputEditText lastNameField;
    public final Spinner phoneCodeSpinner;
    public final TextInputLayout phoneLayout;
    public final TextInputEditText phoneNumberField;
    public final TextView phoneHint;
    public final View profileSection;
    public final TextInputLayout registerEmailLayout;
    public final TextInputEditText registerEmailField;
    public final TextInputLayout registerPasswordLayout;
    public final TextInputEditText registerPasswordField;
    public final CheckBox newsletterCheckbox;
    public final CheckBox tosCheckbox;
    public final TextView termsText;

    /**
     * registerButton is the app's FormButton rather than a plain Button, so the layout must
     * declare that class at its id.
     */
    public final Button loginButton;
    public final FormButton registerButton;

    /**
     * optionalFieldsA and optionalFieldsB are kept as plain Views, so only View calls such as
     * visibility apply to them without a cast.
     */
    public final View optionalFieldsA;
    public final View optionalFieldsB;
    public final Button googleButton;
    public final Button facebookButton;
    public final Button amazonButton;

    /**
     * The group is kept as a View and its button separately, so both can be reached without
     * walking the tree.
     */
    public final View switchModeGroup;
    public final Button switchModeButton;

    /**
     * Each lookup searches root's tree. A missing id leaves null in the final field for good, and
     * a view of another class throws ClassCastException here, because the generic result is cast
     * to the field's type.
     */
    public SignInRegisterBinding(View root) {
        scrollView = root.findViewById(R.id.scrollView);
        signInLayout = root.findViewById(R.id.signInLayout);
        loginEmailLayout = root.findViewById(R.id.loginEmailLayout);
        loginEmailField = root.findViewById(R.id.loginEmailField);
        loginPasswordLayout = root.findViewById(R.id.loginPasswordLayout);
        loginPasswordField = root.findViewById(R.id.loginPasswordField);
        forgotPasswordButton = root.findViewById(R.id.forgotPasswordButton);
        registerLayout = root.findViewById(R.id.registerLayout);
        firstNameLayout = root.findViewById(R.id.firstNameLayout);
        firstNameField = root.findViewById(R.id.firstNameField);
        lastNameLayout = root.findViewById(R.id.lastNameLayout);
        lastNameField = root.findViewById(R.id.lastNameField);
        phoneCodeSpinner = root.findViewById(R.id.phoneCodeSpinner);
        phoneLayout = root.findViewById(R.id.phoneLayout);
        phoneNumberField = root.findViewById(R.id.phoneNumberField);
        phoneHint = root.findViewById(R.id.phoneHint);
        profileSection = root.findViewById(R.id.profileSection);
        registerEmailLayout = root.findViewById(R.id.registerEmailLayout);
        registerEmailField = root.findViewById(R.id.registerEmailField);
        registerPasswordLayout = root.findViewById(R.id.registerPasswordLayout);
        registerPasswordField = root.findViewById(R.id.registerPasswordField);
        newsletterCheckbox = root.findViewById(R.id.newsletterCheckbox);
        tosCheckbox = root.findViewById(R.id.tosCheckbox);
        termsText = root.findViewById(R.id.termsText);
        loginButton = root.findViewById(R.id.loginButton);
        registerButton = root.findViewById(R.id.registerButton);
        optionalFieldsA = root.findViewById(R.id.optionalFieldsA);
        optionalFieldsB = root.findViewById(R.id.optionalFieldsB);
        googleButton = root.findViewById(R.id.googleButton);
        facebookButton = root.findViewById(R.id.facebookButton);
        amazonButton = root.findViewById(R.id.amazonButton);
        switchModeGroup = root.findViewById(R.id.switchModeGroup);
        switchModeButton = root.findViewById(R.id.switchModeButton);
    }
}
