/*
 * Property reference to UserComponent's user id, used by userIdOf to map an optional component;
 * get casts its receiver, so a receiver of another type fails with ClassCastException.
 */
package app.galsalix;

import kotlin.jvm.internal.PropertyReference1Impl;
import org.jetbrains.annotations.Nullable;
import session.UserComponent;

final class UserIdProperty extends PropertyReference1Impl {
    public static final UserIdProperty INSTANCE = new UserIdProperty();

    UserIdProperty() {
        super(UserComponent.class, "userId", "getUserId()Ljava/lang/String;", 0);
    }

    @Override
    @Nullable
    public Object get(@Nullable Object receiver) {
        return ((UserComponent) receiver).getUserId();
    }
}
