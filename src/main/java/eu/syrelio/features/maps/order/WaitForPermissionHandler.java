package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.features.maps.MapsActivity;

import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;

/**
 * Runs after ensureAccess fails. It waits until the activity's menu-enabled relay reports true and
 * only then requests location access again.
 */
final class WaitForPermissionHandler extends m_2<CompletableSource> implements l_2<Throwable, CompletableSource> {
    final MapsActivity activity;
    final StartAddressResolver resolver;

    WaitForPermissionHandler(MapsActivity $activity, StartAddressResolver $resolver) {
        super(1);
        this.activity = $activity;
        this.resolver = $resolver;
    }

    @Override
    public final CompletableSource g(Throwable it) {
        dm.l_2.f(it, "it");
        Observable observable = this.activity.getMenuEnabledRelay();
        l_2 completeFilter = CompleteFilter.INSTANCE;
        // Only true values pass, so the request is held back while the menu is disabled.
        Maybe observable2 = observable.q0(o -> applyCompleteFilter(completeFilter, o)).s0();
        l_2 permissionRequester = new PermissionRequester(this.resolver);
        return observable2.y(o -> applyPermissionRequester(permissionRequester, o));
    }

    private static final boolean applyCompleteFilter(l_2 function, Object object) {
        return (Boolean) function.g(object);
    }

    private static final CompletableSource applyPermissionRequester(l_2 function, Object object) {
        return (CompletableSource) function.g(object);
    }
}
