package app.cache;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.io.File;

/**
 * Forwards each call to the wrapped supplier, which decides when the file is resolved.
 */
final class DelegatingFileSupplier extends m_2<File> implements a_2<File> {

    final a_2<File> supplier;

    @Override
    public final File a() {
        return supplier.a();
    }

    DelegatingFileSupplier(final a_2<? extends File> supplier) {
        super(0);
        this.supplier = (a_2<File>) supplier;
    }
}
