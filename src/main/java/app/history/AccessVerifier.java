package app.history;

import app.ids.BiometricDialogs;
import app.security.PasswordRepository;
import app.user.PasswordVerifier;
import app.user.UserSession;

import eu.syrelio.api.model.user.User;
import eu.syrelio.features.menu.history.list.HistoryListActivity;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

/**
 * Asks for biometric authentication before showing the history, but only if the user enabled
 * password options and a password is stored.
 */
public final class AccessVerifier {

    private final UserSession repository;
    private final PasswordRepository passwordStorage;
    private final HistoryListActivity historyActivity;
    private final PasswordVerifier verifyPassword;

    public AccessVerifier(UserSession repository, PasswordRepository passwordStorage, HistoryListActivity historyActivity, PasswordVerifier verifyPassword) {

        dm.l_2.f(repository, "repository");
        dm.l_2.f(passwordStorage, "passwordStorage");
        dm.l_2.f(historyActivity, "historyActivity");
        dm.l_2.f(verifyPassword, "verifyPassword");

        this.repository = repository;
        this.passwordStorage = passwordStorage;
        this.historyActivity = historyActivity;
        this.verifyPassword = verifyPassword;
    }

    public final Completable verifyAccess() {

        // Takes the current user once, as a Single, from the user stream.
        Single user = this.repository.observeUser().t0();
        cm.l_2<rk.a_2<User>, User> userExtractor = UserExtractor.instance;
        Single<User> single = user.A(o1 -> mapToUser(userExtractor, o1));

        // Gibt ein Completable als Ergebnis zurück.
        final class VerifyAccessMapper extends dm.m_2<CompletableSource> implements cm.l_2<User, CompletableSource> {

            VerifyAccessMapper() {
                super(1);
            }

            private static void clearPassword(AccessVerifier accessVerifier) {
                dm.l_2.f(accessVerifier, "this$0");

                getPasswordStorage(accessVerifier).clearPassword();
            }

            @Override
            public final CompletableSource g(User user) {
                dm.l_2.f(user, "user");

                Completable a;

                // isEnabled can be null, so it is compared with TRUE.
                if (dm.l_2.a(user.getPasswordOptions().isEnabled(), Boolean.TRUE) && getPasswordStorage(AccessVerifier.this).hasPassword()) {

                    String prompt = getHistoryActivity(AccessVerifier.this)
                            .getString(at.austrosoft.t4me.Holl_Inge.R.string.biometrics_authentication_required);
                    dm.l_2.e(prompt, "historyActivity.getStrin\u2026_authentication_required)");
                    Completable dialog = BiometricDialogs.Companion.authenticate$default(BiometricDialogs.Companion, getHistoryActivity(AccessVerifier.this), prompt, null, false, new VerifyPasswordStep(AccessVerifier.this), 8, null);

                    AccessVerifier accessVerifier = AccessVerifier.this;
                    // The stored password is cleared when the dialog completes with an error.
                    a = dialog.v(() -> clearPassword(accessVerifier));
                } else {
                    // Without password protection, access is granted at once.
                    a = Completable.p();
                }

                return a;
            }
        }

        cm.l_2<User, CompletableSource> mapper = new VerifyAccessMapper();
        Completable verify = single.u(o1 -> mapToCompletable(mapper, o1));

        dm.l_2.e(verify, "fun verifyAccess() = rep\u2026)\n            }\n        }");
        return verify;
    }

    public static final HistoryListActivity getHistoryActivity(AccessVerifier $this) {

        return $this.historyActivity;
    }

    public static final PasswordRepository getPasswordStorage(AccessVerifier $this) {

        return $this.passwordStorage;
    }

    public static final PasswordVerifier getVerifyPassword(AccessVerifier $this) {

        return $this.verifyPassword;
    }

    private static User mapToUser(cm.l_2 tmp0, Object p0) {
        dm.l_2.f(tmp0, "$tmp0");

        return (User)tmp0.g(p0);
    }

    private static CompletableSource mapToCompletable(cm.l_2 tmp0, Object p0) {
        dm.l_2.f(tmp0, "$tmp0");

        return (CompletableSource)tmp0.g(p0);
    }
}
