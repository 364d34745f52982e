/*
 * Reflective property reference to UserComponent.userId. Its get casts the receiver to
 * UserComponent and returns getUserId, so a receiver of any other type throws ClassCastException.
 */
package session;

import kotlin.jvm.internal.PropertyReference1Impl;

import org.jetbrains.annotations.Nullable;

final class UserIdPropertyReference extends PropertyReference1Impl {
    public static final UserIdPropertyReference INSTANCE = new UserIdPropertyReference();

    UserIdPropertyReference() {
        super(UserComponent.class, "userId", "getUserId()Ljava/lang/String;", 0);
    }

    @Nullable
    @Override
    public Object get(@Nullable Object receiver) {
        return ((UserComponent) receiver).getUserId();
    }
}
