/*
 * Updates the signed-in user's password through ApiService and keeps UserSession in step with the
 * response. updatePassword sends a request whose UserData carries only the password options. It
 * maps each response to a User and stores that User as the session's current user before handing
 * it to the caller.
 */
package app.login;

import app.api.ApiService;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.signup.UserRequest;
import eu.syrelio.api.model.user.PasswordOptions;
import eu.syrelio.api.model.user.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class UserRepository {
private final ApiService apiService;
private final UserSession dataRepository;

public UserRepository(ApiService apiService, UserSession dataRepository) {
    Intrinsics.checkNotNullParameter(apiService, "apiService");
    Intrinsics.checkNotNullParameter(dataRepository, "dataRepository");
    this.apiService = apiService;
    this.dataRepository = dataRepository;
}

public final Observable<User> updatePassword(PasswordOptions parameter) {
    Intrinsics.checkNotNullParameter(parameter, "parameter");
    UserRequest newUser = new UserRequest();
    UserData userData = new UserData();
    userData.setPasswordOptions(parameter);
    newUser.setUserData(userData);
    // The request runs on the io scheduler. Everything after observeOn, including the mapping and
    // the session update, runs on the Android main thread.
    Observable P0 = this.apiService.updateUser(newUser).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    final Function1 userMapperFunction = UserMapperFunction.INSTANCE;
    Observable K0 = P0.map(obj -> mapUser(userMapperFunction, obj));
    final class SetCurrentUser extends Lambda implements Function1 {
        SetCurrentUser() {
            super(1);
        }

        public final void accept(User user) {
            UserRepository.getDataRepository(UserRepository.this).setCurrentUser(user);
        }

        @Override
        public Object invoke(Object obj) {
            accept(((User) obj));
            return Unit.INSTANCE;
        }
    }
    final Function1 setCurrentUser = new SetCurrentUser();
    // doOnNext updates the session before this Observable's subscriber receives the user. An error
    // skips the update.
    Observable h0 = K0.doOnNext(obj -> notifyCurrentUser(setCurrentUser, obj));
    Intrinsics.checkNotNullExpressionValue(h0, "fun execute(parameter: P\u2026etCurrentUser(it) }\n    }");
    return h0;
}

/**
 * Static accessor that lets the local SetCurrentUser class reach the session field.
 */
public static final UserSession getDataRepository(UserRepository repository) {
    return repository.dataRepository;
}

private static final User mapUser(Function1 tmp0, Object p) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    return (User) tmp0.invoke(p);
}

private static final void notifyCurrentUser(Function1 tmp0, Object p) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    tmp0.invoke(p);
}
}
