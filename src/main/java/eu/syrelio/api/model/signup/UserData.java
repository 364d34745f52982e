/*
 * Models the user account as exchanged with the server in JSON, with Moshi mapping the German and
 * English keys onto fields; the class is marked deprecated. Fields without setters, such as the
 * verification flags, score and migration status, only get values through deserialization. The
 * passwords and picture data have setters but no getters, so they are only written out. The
 * derived checks combine several fields to judge whether a profile is empty, whether registration
 * is complete and whether any login method exists.
 */
package eu.syrelio.api.model.signup;

import android.text.TextUtils;

import com.squareup.moshi.Json;

import eu.syrelio.api.model.user.PasswordOptions;
import eu.syrelio.api.model.user.PaymentAddress;
import eu.syrelio.api.model.user.UserPhoneNumber;

@Deprecated
public class UserData {
    @Json(name = "anrede")
    private String formOfAddress;

    @Json(name = "business_member_id")
    private String businessMemberID;

    @Json(name = "email_verifiziert")
    private boolean emailVerified;

    @Json(name = "email")
    private String email;

    @Json(name = "has_business")
    private boolean hasBusiness;

    /**
     * The server's id key is stored as mbAccount and returned by getMbAccount.
     */
    @Json(name = "id")
    private String mbAccount;

    @Json(name = "migrations_status")
    private String migrationStatus;

    @Json(name = "name")
    private String lastName;

    @Json(name = "newsletter")
    private boolean newsletter;

    @Json(name = "altes_passwort")
    private String oldPassword;

    @Json(name = "passwort")
    private String password;

    /**
     * The key passwort_erforderlich maps to a PasswordOptions object, not a boolean;
     * passwort_vorhanden is the plain flag.
     */
    @Json(name = "passwort_erforderlich")
    private PasswordOptions passwordOptions;

    @Json(name = "passwort_vorhanden")
    private boolean passwordAvailable;

    @Json(name = "profilbild")
    private String pictureData;

    @Json(name = "profilbild_url")
    private String pictureUrl;

    @Json(name = "rechnungsadresse")
    private PaymentAddress paymentAddress;

    @Json(name = "score")
    private String score;

    @Json(name = "socialmedia_account")
    private SocialMediaAccountData socialMediaAccountData;

    @Json(name = "aktions_code")
    private String offerCode;

    @Json(name = "telefonnummer")
    private UserPhoneNumber userPhoneNumber;

    @Json(name = "telefonnummer_verifiziert")
    private boolean phoneNumberVerified;

    @Json(name = "vorname")
    private String firstName;

    public UserData() {
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordAvailable(boolean passwordAvailable) {
        this.passwordAvailable = passwordAvailable;
    }

    public void setPasswordOptions(PasswordOptions passwordOptions) {
        this.passwordOptions = passwordOptions;
    }

    public void setPaymentAddress(PaymentAddress paymentAddress) {
        this.paymentAddress = paymentAddress;
    }

    public void setPictureData(String pictureData) {
        this.pictureData = pictureData;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setSocialMediaAccountData(SocialMediaAccountData socialMediaAccountData) {
        this.socialMediaAccountData = socialMediaAccountData;
    }

    public void setUserPhoneNumber(UserPhoneNumber userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public String getFullName() {
        // Joins with one space and no trimming; for first name A and last name B the result is "A
        // B".
        return firstName + ' ' + lastName;
    }

    public String getBusinessMemberID() {
        return businessMemberID;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFormOfAddress() {
        return formOfAddress;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMbAccount() {
        return mbAccount;
    }

    public String getMigrationStatus() {
        return migrationStatus;
    }

    public PasswordOptions getPasswordOptions() {
        return passwordOptions;
    }

    public PaymentAddress getPaymentAddress() {
        return paymentAddress;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getScore() {
        return score;
    }

    public SocialMediaAccountData getSocialMediaAccountData() {
        return socialMediaAccountData;
    }

    public UserPhoneNumber getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public boolean hasBusiness() {
        return hasBusiness;
    }

    public boolean hasBusinessMemberId() {
        // TextUtils.isEmpty also treats null as empty, so this is true only for a non-empty ID.
        return businessMemberID != null && !TextUtils.isEmpty(businessMemberID);
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public boolean isPasswordAvailable() {
        return passwordAvailable;
    }

    public boolean isPhoneNumberVerified() {
        return phoneNumberVerified;
    }

    public boolean isProfileEmpty() {
        // True only when there is no usable phone and both names are empty. A phone whose number
        // is blank after trim, such as spaces only, counts as absent, so with no names set the
        // profile is empty; any non-empty name makes it false.
        return (userPhoneNumber == null || TextUtils.isEmpty(userPhoneNumber.getNumber().trim())) &&
                TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName);
    }

    public boolean isRegistrationComplete() {
        // A linked social media account alone is enough; otherwise all three are needed: at least
        // one name, a non-empty email and an existing password. Example: first name set, email
        // set, passwordAvailable false and no social account gives false, and setting the social
        // account makes it true.
        return ((!TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(lastName)) && !TextUtils.isEmpty(email) && passwordAvailable) ||
                socialMediaAccountData != null;
    }

    public boolean hasLoginMethod() {
        // Unlike isRegistrationComplete, this ignores names and the password: a non-empty email or
        // any social media account is enough.
        return getSocialMediaAccountData() != null || (getEmail() != null && !getEmail().isEmpty());
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
