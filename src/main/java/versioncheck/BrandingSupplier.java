package versioncheck;

import kotlin.jvm.functions.Function0;

import app.config.BrandingRepository;

import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so the one shared INSTANCE serves every caller.
 */
final class BrandingSupplier extends m_2<BrandingRepository> implements a_2<BrandingRepository> {
    public static final BrandingSupplier INSTANCE = new BrandingSupplier();

    BrandingSupplier() {
        super(0);
    }

    /**
     * Fetches BrandingRepository.Companion.getInstance() on every call and caches nothing itself.
     */
    @Override
    public final BrandingRepository a() {
        return BrandingRepository.Companion.getInstance();
    }
}
