/*
 * Decides whether the history list may be opened. verifyAccess waits for the user stream to finish
 * loading, takes its first user, and checks two things: whether that user has the history password
 * enabled, and whether the password storage reports a check as due. If both hold, it shows a
 * password-only dialog, and VerifyPasswordStep checks each input through PasswordVerifier. If the
 * dialog fails, the password storage is reset before the error reaches the subscriber; in every
 * other case the returned Completable just completes. The static accessors let the nested mapper
 * and VerifyPasswordStep reach the private fields.
 */
package app.history;

import app.ids.BiometricDialogs;
import prefs.PasswordRepository;
import app.user.PasswordVerifier;
import app.login.UserSession;

import eu.syrelio.api.model.user.User;
import eu.syrelio.features.menu.history.list.HistoryListActivity;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

public final class AccessVerifier {

    private final UserSession repository;
    private final PasswordRepository passwordStorage;
    private final HistoryListActivity historyActivity;
    private final PasswordVerifier verifyPassword;

    /**
     * Each argument is checked for null up front, so a missing dependency fails at construction
     * rather than when the check runs.
     */
    public AccessVerifier(UserSession repository, PasswordRepository passwordStorage, HistoryListActivity historyActivity, PasswordVerifier verifyPassword) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "repository");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passwordStorage, "passwordStorage");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(historyActivity, "historyActivity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(verifyPassword, "verifyPassword");

        this.repository = repository;
        this.passwordStorage = passwordStorage;
        this.historyActivity = historyActivity;
        this.verifyPassword = verifyPassword;
    }

    /**
     * Nothing is read from the stream until the returned Completable is subscribed; if the
     * filtered stream ends without an item, firstOrError makes it fail.
     */
    public final Completable verifyAccess() {

        // Takes the current user once, as a Single, from the user stream, once it has loaded.
        Single user = app.resource.RxExtensions.filterNotLoading(this.repository.getStream()).firstOrError();
        // Unwraps the Resource to its User; a null data value would make RxJava's map fail the
        // Single with a NullPointerException.
        kotlin.jvm.functions.Function1<app.resource.Resource<User>, User> userExtractor = UserExtractor.instance;
        Single<User> single = user.map(o1 -> mapToUser(userExtractor, o1));

        // Gibt ein Completable als Ergebnis zurück.
        final class VerifyAccessMapper extends kotlin.jvm.internal.Lambda<CompletableSource> implements kotlin.jvm.functions.Function1<User, CompletableSource> {

            VerifyAccessMapper() {
                super(1);
            }

            /**
             * Runs from doOnError on the dialog's Completable, so any failure of the dialog resets
             * the stored password state.
             */
            private static void clearPassword(AccessVerifier accessVerifier) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accessVerifier, "this$0");

                getPasswordStorage(accessVerifier).reset();
            }

            @Override
            public final CompletableSource invoke(User user) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(user, "user");

                Completable a;

                // areEqual against Boolean.TRUE treats a null option the same as false, so the
                // dialog appears only for an explicit true combined with a due check.
                if (kotlin.jvm.internal.Intrinsics.areEqual(user.getPasswordOptions().getHistoryPasswordUsed(), Boolean.TRUE) && getPasswordStorage(AccessVerifier.this).getCheckDue()) {

                    String prompt = getHistoryActivity(AccessVerifier.this)
                            .getString(at.austrosoft.t4me.Holl_Inge.R.string.biometrics_authentication_required);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(prompt, "historyActivity.getStrin\u2026_authentication_required)");
                    Completable dialog = BiometricDialogs.createPasswordOnly(getHistoryActivity(AccessVerifier.this), prompt, null, false, new VerifyPasswordStep(AccessVerifier.this));

                    AccessVerifier accessVerifier = AccessVerifier.this;
                    // doOnError does not swallow the error: after the reset the failure still
                    // reaches the caller of verifyAccess.
                    a = dialog.doOnError(e -> clearPassword(accessVerifier));
                } else {
                    a = Completable.complete();
                }

                return a;
            }
        }

        kotlin.jvm.functions.Function1<User, CompletableSource> mapper = new VerifyAccessMapper();
        Completable verify = single.flatMapCompletable(o1 -> mapToCompletable(mapper, o1));

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(verify, "fun verifyAccess() = rep\u2026)\n            }\n        }");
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

    private static User mapToUser(kotlin.jvm.functions.Function1 tmp0, Object p0) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tmp0, "$tmp0");

        return (User)tmp0.invoke(p0);
    }

    private static CompletableSource mapToCompletable(kotlin.jvm.functions.Function1 tmp0, Object p0) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tmp0, "$tmp0");

        return (CompletableSource)tmp0.invoke(p0);
    }
}
