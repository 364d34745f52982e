package eu.syrelio.features.maps.order;

import app.maps.LocationPermissionHelper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.CompletableSource;

/**
 * Asks the resolver's permission helper for location access, using default arguments. The incoming
 * Boolean is only checked for null.
 */
final class PermissionRequester extends m_2<CompletableSource> implements l_2<Boolean, CompletableSource> {
    final StartAddressResolver resolver;

    PermissionRequester(StartAddressResolver $resolver) {
        super(1);
        this.resolver = $resolver;
    }

    @Override
    public final CompletableSource g(Boolean it) {
        dm.l_2.f(it, "it");
        CompletableSource completable = LocationPermissionHelper.requestAccess2$default(StartAddressResolver.getPermissionManager(this.resolver), null, null, 3, null);
        return completable;
    }
}
