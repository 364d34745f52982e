/*
 * Reuses the SMS code screen and feeds it the phone number from the signed-in user's session; the
 * rest of the flow is the inherited one.
 */
package eu.syrelio.features.profile.confirmphonenumber;

import android.content.Context;
import android.content.Intent;

import eu.syrelio.App;
import eu.syrelio.api.model.user.User;
import eu.syrelio.api.model.user.UserPhoneNumber;
import eu.syrelio.features.login.smscode.SmsCodeActivity;
import io.reactivex.Observable;

/**
 * Confirms the phone number of the signed-in user's profile by SMS code, for orders that need a
 * verified number.
 */
public class ConfirmPhoneNumberActivity extends SmsCodeActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ConfirmPhoneNumberActivity.class);
    }

    /** The number stored in the signed-in user's profile. */
    @Override
    protected Observable<String> observePhone() {
        // Each session update is mapped to the formatted number. Updates without a user or a
        // number are dropped, so the screen only ever receives a non-empty number.
        return App.getInstance().getUserSession().getStream()
                .map(resource -> phoneOf(resource.getData()))
                .filter(phone -> !phone.isEmpty());
    }

    private static String phoneOf(Object user) {
        // The instanceof check also covers null data and any value that is not a User; both give
        // "".
        UserPhoneNumber number = user instanceof User ? ((User) user).getUserPhoneNumber() : null;
        return number != null ? number.getFormattedNumber() : "";
    }
}
