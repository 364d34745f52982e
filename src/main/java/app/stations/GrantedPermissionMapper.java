/*
 * Function object that forwards a PermissionResult to the PermissionChecker it was built with. It
 * returns the Observable of granted permission names that the checker produces for that result.
 */
package app.stations;

import app.activity.PermissionResult;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import org.jetbrains.annotations.Nullable;

final class GrantedPermissionMapper extends FunctionReferenceImpl
        implements Function1 {
    GrantedPermissionMapper(Object receiver) {
        super(1, receiver, PermissionChecker.class, "mapGrantedPermissions", "mapGrantedPermissions(Leu/syrelio/common/base/PermissionResult;)Lio/reactivex/Observable;", 0);
    }

    @Override
    @Nullable
    public final Observable<String> invoke(Object permissionResult) {
        // The static accessor is needed because mapGrantedPermissions is private. The receiver is
        // the PermissionChecker given to the constructor.
        return PermissionChecker.accessMapGrantedPermissions((PermissionChecker) receiver, (PermissionResult) permissionResult);
    }
}
