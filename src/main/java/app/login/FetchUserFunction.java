/*
 * Fetch step for UserSession. On each invocation it requests the user from ApiService and, when
 * the request succeeds, stores the user's score in AppPreferences before passing the user on. The
 * Unit argument carries no data.
 */
package app.login;

import app.api.ApiService;
import prefs.AppPreferences;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.user.User;

import io.reactivex.Single;

final class FetchUserFunction extends Lambda<Single<User>> implements Function1<Unit, Single<User>> {
final ApiService apiService;
final AppPreferences preferences;

FetchUserFunction(ApiService apiService, AppPreferences preferences) {
    super(1);
    this.apiService = apiService;
    this.preferences = preferences;
}

@Override
public final Single<User> invoke(Unit it) {
    Intrinsics.checkNotNullParameter(it, "it");
    // singleOrError turns the stream into a Single that fails if the stream completes without a
    // value or emits more than one.
    Single j1 = this.apiService.getUser().singleOrError();
    final class SetClientScore extends Lambda implements Function1 {
        final AppPreferences $preferences;

        SetClientScore(AppPreferences $preferences) {
            super(1);
            this.$preferences = $preferences;
        }

        public final void accept(User user) {
            this.$preferences.setClientScore(user.getScore());
        }

        @Override
        public Object invoke(Object obj) {
            accept(((User) obj));
            return Unit.INSTANCE;
        }
    }
    final Function1 setClientScore = new SetClientScore(this.preferences);
    // doOnSuccess runs before downstream subscribers receive the user, so the saved score already
    // matches when they react. Nothing is saved on error.
    Single p = j1.doOnSuccess(obj -> storeClientScore(setClientScore, obj));
    Intrinsics.checkNotNullExpressionValue(p, "private val preferences:\u2026.clientScore = it.score }");
    return p;
}

private static final void storeClientScore(Function1 tmp0, Object p) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    tmp0.invoke(p);
}
}
