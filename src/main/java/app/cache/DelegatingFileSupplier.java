/*
 * Forwards to another File supplier. CacheFactory wraps it in Lazy, so the wrapped supplier runs
 * on first access and its result is reused.
 */
package app.cache;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.io.File;

final class DelegatingFileSupplier extends Lambda<File> implements Function0<File> {

    final Function0<File> supplier;

    @Override
    public final File invoke() {
        return supplier.invoke();
    }

    DelegatingFileSupplier(final Function0<? extends File> supplier) {
        super(0);
        this.supplier = (Function0<File>) supplier;
    }
}
