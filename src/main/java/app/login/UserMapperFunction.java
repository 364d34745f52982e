/*
 * Reusable singleton that converts a UserData into a User through UserMappers.toUser.
 * UserRepository maps update responses with it.
 */
package app.login;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.user.User;

final class UserMapperFunction extends Lambda<User> implements Function1<UserData, User> {
public static final UserMapperFunction INSTANCE = new UserMapperFunction();

UserMapperFunction() {
    super(1);
}

@Override
public final User invoke(UserData it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return UserMappers.toUser(User.Companion, it);
}
}
