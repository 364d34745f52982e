// Stand-in for Google Sign-In: com.google.android.gms.auth.api.signin.GoogleSignInApi (Play services are not
// available here). There is no Google account on the host: the sign-in answers "cancelled" unless a test has set
// an account with setSignedInAccount (a member of the stand-in only).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final int SIGN_IN_CANCELLED = 12501;

    private static volatile GoogleSignInAccount signedInAccount;

    /** For tests: the account the next sign-ins answer with; null makes them answer "cancelled" again. */
    public static void setSignedInAccount(GoogleSignInAccount account) {
        signedInAccount = account;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent(ACTION_SIGN_IN);
        if (client != null && client.getContext() != null) intent.setPackage(client.getContext().getPackageName());
        return intent;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // The data intent is ignored and the result comes from the test account, while Play
        // services reads the signed-in account out of the returned intent.
        GoogleSignInAccount account = signedInAccount;
        if (account == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }
}
