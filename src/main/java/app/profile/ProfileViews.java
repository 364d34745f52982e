/*
 * Looks up the views of a profile screen once from an Activity's layout and keeps them in public
 * final fields. Screen code can then reach each view without repeating findViewById calls. The
 * fields follow the screen's sections: name, phone with verification, email with verification,
 * password and newsletter, payment address, account deletion, logout and profile setup.
 */
package app.profile;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import at.austrosoft.t4me.Holl_Inge.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.syrelio.customviews.imageview.CircleTaxiImageView;

public class ProfileViews {

    public final LinearLayout container;
    public final Toolbar toolbar;
    public final FrameLayout avatarContainer;
    /**
     * Custom image view that shows the user's image.
     */
    public final CircleTaxiImageView userImage;
    public final TextInputLayout firstNameLayout;
    public final TextInputEditText firstNameInput;
    public final TextInputLayout lastNameLayout;
    public final TextInputEditText lastNameInput;
    public final LinearLayout phoneLayout;
    /**
     * Spinner that sits next to the phone number field in the phone section.
     */
    public final Spinner phoneSpinner;
    public final TextInputLayout phoneNumberLayout;
    public final TextInputEditText phoneNumberInput;
    public final LinearLayout verifyPhoneLayout;
    public final Button verifyPhoneButton;
    public final LinearLayout emailContainer;
    public final TextInputLayout emailLayout;
    public final TextInputEditText emailInput;
    public final LinearLayout verifyEmailLayout;
    public final Button verifyEmailButton;
    public final Button passwordButton;
    public final SwitchCompat newsletterSwitch;
    public final LinearLayout paymentAddressContainer;
    public final TextView paymentAddressHeader;
    public final FrameLayout paymentAddressContent;
    public final Button setPaymentAddressButton;
    public final LinearLayout paymentAddressLayout;
    public final TextView paymentAddressTitle;
    public final TextView paymentAddressSubtitle;
    public final LinearLayout deleteAccountLayout;
    /**
     * Typed as a plain View, so whatever view class is stored under this id fits without a cast
     * failure.
     */
    public final View deleteAccountGroup;
    public final Button logOutButton;
    public final LinearLayout setupProfileLayout;
    public final Button setupProfileButton;

    /**
     * Must run after the activity's content view is set. findViewById returns null for an id
     * missing from the current layout, and that null is stored in the field.
     */
    public ProfileViews(Activity activity) {
        // findViewById is generic, so each result is cast to its field's type; a view of an
        // unrelated class under the id throws ClassCastException here.
        container = activity.findViewById(R.id.vgContainer);
        toolbar = activity.findViewById(R.id.toolbar);
        avatarContainer = activity.findViewById(R.id.vgAvatar);
        userImage = activity.findViewById(R.id.ivUserImage);
        firstNameLayout = activity.findViewById(R.id.vgFirstName);
        firstNameInput = activity.findViewById(R.id.etFirstName);
        lastNameLayout = activity.findViewById(R.id.vgLastName);
        lastNameInput = activity.findViewById(R.id.etLastname);
        phoneLayout = activity.findViewById(R.id.vgPhoneLayout);
        phoneSpinner = activity.findViewById(R.id.spinnerPhone);
        phoneNumberLayout = activity.findViewById(R.id.vgPhoneNumber);
        phoneNumberInput = activity.findViewById(R.id.etPhoneNumber);
        verifyPhoneLayout = activity.findViewById(R.id.vgVerifyPhoneNumber);
        verifyPhoneButton = activity.findViewById(R.id.btVerifyPhoneNumber);
        emailContainer = activity.findViewById(R.id.vgEmailContainer);
        emailLayout = activity.findViewById(R.id.vgEmail);
        emailInput = activity.findViewById(R.id.etEmail);
        verifyEmailLayout = activity.findViewById(R.id.vgVerifyEmail);
        verifyEmailButton = activity.findViewById(R.id.btVerifyEmail);
        passwordButton = activity.findViewById(R.id.btPassword);
        newsletterSwitch = activity.findViewById(R.id.switchNewsletter);
        paymentAddressContainer = activity.findViewById(R.id.vgPaymentAddressContainer);
        paymentAddressHeader = activity.findViewById(R.id.tvSetPaymentAddressHeader);
        paymentAddressContent = activity.findViewById(R.id.vgPaymentAddressContent);
        // The view under this id must be a Button or a subclass, or the cast makes the constructor
        // throw.
        setPaymentAddressButton = activity.findViewById(R.id.tvSetPaymentAddress);
        paymentAddressLayout = activity.findViewById(R.id.vgPaymentAddress);
        paymentAddressTitle = activity.findViewById(R.id.tvPaymentAddressTitle);
        paymentAddressSubtitle = activity.findViewById(R.id.tvPaymentAddressSubtitle);
        deleteAccountLayout = activity.findViewById(R.id.vgDeleteAccount);
        // The only lookup kept as a plain View, so any widget or group under this id is accepted.
        deleteAccountGroup = activity.findViewById(R.id.group_delete_account);
        logOutButton = activity.findViewById(R.id.btLogOut);
        setupProfileLayout = activity.findViewById(R.id.vgSetupProfile);
        setupProfileButton = activity.findViewById(R.id.btSetupProfile);
    }
}
