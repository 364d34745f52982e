/*
 * Stateless function from a Resource of User to its data, which may be null; the shared instance
 * is the mapper AccessVerifier applies to the user stream.
 */
package app.history;

import eu.syrelio.api.model.user.User;

final class UserExtractor extends kotlin.jvm.internal.Lambda<User> implements kotlin.jvm.functions.Function1<app.resource.Resource<User>, User> {

    public static final UserExtractor instance = new UserExtractor();

    UserExtractor() {
        super(1);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final User invoke(app.resource.Resource<User> it) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");

        return (User)it.getData();
    }
}
