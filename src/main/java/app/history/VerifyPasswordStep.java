package app.history;

import app.user.PasswordVerifier;

import io.reactivex.Completable;

/**
 * Checks the password entered in the dialog through PasswordVerifier. The returned Completable
 * decides whether access is granted.
 */
final class VerifyPasswordStep extends dm.m_2<Completable> implements cm.l_2<String, Completable> {

    final AccessVerifier accessVerifier;

    VerifyPasswordStep(AccessVerifier accessVerifier) {

        super(1);
        this.accessVerifier = accessVerifier;

    }

    @Override
    public final Completable g(String pw) {

        dm.l_2.f(pw, "pw");

        PasswordVerifier verifyPassword = AccessVerifier.getVerifyPassword(accessVerifier);
        return verifyPassword.verify(pw);
    }
}
