/*
 * Given the signal that the activity menu became enabled, passes Completable.complete() and
 * LocationPermissionHelper.Companion.dontPrompt() to the resolver's permission helper through
 * requestAccess2 and returns the resulting Completable.
 */
package eu.syrelio.features.maps.order;

import app.maps.LocationPermissionHelper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

final class PermissionRequester extends Lambda<CompletableSource> implements Function1<Boolean, CompletableSource> {
    final StartAddressResolver resolver;

    PermissionRequester(StartAddressResolver $resolver) {
        super(1);
        this.resolver = $resolver;
    }

    @Override
    public final CompletableSource invoke(Boolean it) {
        // The Boolean value is not read; only its arrival matters.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        CompletableSource completable = StartAddressResolver.getPermissionManager(this.resolver).requestAccess2(Completable.complete(), LocationPermissionHelper.Companion.dontPrompt());
        return completable;
    }
}
