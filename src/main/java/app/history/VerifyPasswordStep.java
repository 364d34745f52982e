/*
 * Password check handed to the password dialog. Each entered password goes to the PasswordVerifier
 * of the given AccessVerifier, read through its static accessor, and that verifier's Completable
 * is returned unchanged.
 */
package app.history;

import app.user.PasswordVerifier;

import io.reactivex.Completable;

final class VerifyPasswordStep extends kotlin.jvm.internal.Lambda<Completable> implements kotlin.jvm.functions.Function1<String, Completable> {

    final AccessVerifier accessVerifier;

    VerifyPasswordStep(AccessVerifier accessVerifier) {

        super(1);
        this.accessVerifier = accessVerifier;

    }

    @Override
    public final Completable invoke(String pw) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pw, "pw");

        PasswordVerifier verifyPassword = AccessVerifier.getVerifyPassword(accessVerifier);
        return verifyPassword.verify(pw);
    }
}
