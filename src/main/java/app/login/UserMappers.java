/*
 * Converts the signup-side UserData into the User model by copying each field across. The
 * User.Companion parameter only lets the method be called like an extension on that companion.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.signup.SocialMediaAccountData;
import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.user.PasswordOptions;
import eu.syrelio.api.model.user.PaymentAddress;
import eu.syrelio.api.model.user.User;
import eu.syrelio.api.model.user.UserPhoneNumber;

public final class UserMappers {
public static final User toUser(User.Companion $this$toUser, UserData user) {
    Intrinsics.checkNotNullParameter($this$toUser, "<this>");
    Intrinsics.checkNotNullParameter(user, "user");
    String mbAccount = user.getMbAccount();
    // mbAccount and passwordOptions must be present, because a null in either throws here and no
    // User is built. Other fields, such as the names, email and score, are passed through even
    // when null.
    Intrinsics.checkNotNullExpressionValue(mbAccount, "user.mbAccount");
    String formOfAddress = user.getFormOfAddress();
    String firstName = user.getFirstName();
    String lastName = user.getLastName();
    String email = user.getEmail();
    PasswordOptions passwordOptions = user.getPasswordOptions();
    Intrinsics.checkNotNullExpressionValue(passwordOptions, "user.passwordOptions");
    String migrationStatus = user.getMigrationStatus();
    UserPhoneNumber phoneNumber = user.getUserPhoneNumber();
    String pictureUrl = user.getPictureUrl();
    boolean emailVerified = user.isEmailVerified();
    boolean passwordAvailable = user.isPasswordAvailable();
    boolean phoneNumberVerified = user.isPhoneNumberVerified();
    SocialMediaAccountData it = user.getSocialMediaAccountData();
    eu.syrelio.api.model.user.SocialMediaAccountData socialMedia = null;
    // Social media data is the one field rebuilt as a different type. A null value stays null, and
    // a present value must have a non-null id and type.
    if (it != null) {
        String id = it.getID();
        Intrinsics.checkNotNullExpressionValue(id, "it.id");
        String type = it.getType();
        Intrinsics.checkNotNullExpressionValue(type, "it.type");
        socialMedia = new eu.syrelio.api.model.user.SocialMediaAccountData(id, type);
    }
    boolean newsletter = user.isNewsletter();
    PaymentAddress paymentAddress = user.getPaymentAddress();
    String businessMemberId = user.getBusinessMemberID();
    boolean hasBusiness = user.hasBusiness();
    String score = user.getScore();
    // Arguments are positional and several share a type, so their order must match the User
    // constructor exactly. Swapping firstName and lastName would still compile.
    return new User(mbAccount, formOfAddress, firstName, lastName, email, passwordOptions, migrationStatus, phoneNumber, pictureUrl, emailVerified, passwordAvailable, phoneNumberVerified, socialMedia, newsletter, paymentAddress, businessMemberId, hasBusiness, score);
}
}
