/*
 * Supplies a fixed File. createFileCache wraps it in Lazy to match FileCache's lazy file
 * parameter.
 */
package app.cache;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.io.File;

final class FileSupplier extends Lambda<File> implements Function0<File> {

    final File file;

    @Override
    public final File invoke() {
        return file;
    }

    FileSupplier(final File file) {
        super(0);
        this.file = file;
    }
}
