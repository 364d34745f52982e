/*
 * Stateless zero-argument Kotlin function object, shared through INSTANCE, that returns the
 * BrandingRepository companion instance whenever it is invoked.
 */
package versioncheck;

import kotlin.jvm.functions.Function0;

import app.config.BrandingRepository;

import kotlin.jvm.internal.Lambda;

final class BrandingSupplier extends Lambda<BrandingRepository> implements Function0<BrandingRepository> {
    public static final BrandingSupplier INSTANCE = new BrandingSupplier();

    BrandingSupplier() {
        // Passing 0 declares the lambda's arity as zero, which matches Function0.
        super(0);
    }

    @Override
    public final BrandingRepository invoke() {
        return BrandingRepository.Companion.getInstance();
    }
}
