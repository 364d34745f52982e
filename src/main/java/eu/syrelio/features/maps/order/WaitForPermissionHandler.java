/*
 * Fallback used when the permission helper's ensureAccess fails. It ignores the error, waits for
 * the activity's menu-enabled relay to emit true, then runs PermissionRequester and completes as
 * that request does.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.features.maps.MapsActivity;

import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;

final class WaitForPermissionHandler extends Lambda<CompletableSource> implements Function1<Throwable, CompletableSource> {
    final MapsActivity activity;
    final StartAddressResolver resolver;

    WaitForPermissionHandler(MapsActivity $activity, StartAddressResolver $resolver) {
        super(1);
        this.activity = $activity;
        this.resolver = $resolver;
    }

    @Override
    public final CompletableSource invoke(Throwable it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        Observable observable = this.activity.getMenuEnabledRelay();
        Function1 completeFilter = CompleteFilter.INSTANCE;
        // firstElement takes only the first true, so later toggles of the relay trigger no more
        // requests. If the relay completes without a true, the Maybe is empty and the result
        // completes without requesting access.
        Maybe observable2 = observable.filter(o -> applyCompleteFilter(completeFilter, o)).firstElement();
        Function1 permissionRequester = new PermissionRequester(this.resolver);
        return observable2.flatMapCompletable(o -> applyPermissionRequester(permissionRequester, o));
    }

    private static final boolean applyCompleteFilter(Function1 function, Object object) {
        return (Boolean) function.invoke(object);
    }

    private static final CompletableSource applyPermissionRequester(Function1 function, Object object) {
        return (CompletableSource) function.invoke(object);
    }
}
