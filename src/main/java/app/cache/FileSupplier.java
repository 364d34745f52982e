package app.cache;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.io.File;

/**
 * Always returns the file fixed at construction.
 */
final class FileSupplier extends m_2<File> implements a_2<File> {

    final File file;

    @Override
    public final File a() {
        return file;
    }

    FileSupplier(final File file) {
        super(0);
        this.file = file;
    }
}
