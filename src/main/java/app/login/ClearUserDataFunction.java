/*
 * Singleton state update that ignores the current Resource<User> and returns a new EmptyResource.
 * UserSession applies it when setUserData receives null.
 */
package app.login;

import app.resource.Resource;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.user.User;

final class ClearUserDataFunction extends Lambda<Resource<User>> implements Function1<Resource<User>, Resource<User>> {
    public static final ClearUserDataFunction INSTANCE = new ClearUserDataFunction();

    ClearUserDataFunction() {
        // The argument is the function's arity: one parameter.
        super(1);
    }

    @Override
    public final Resource<User> invoke(Resource<User> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new Resource.EmptyResource<>();
    }
}
