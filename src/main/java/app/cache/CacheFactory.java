/*
 * Builds Moshi-backed data sources and caches. assetLoader reads a JSON file from the app's
 * assets. The file caches store JSON under the directory returned by baseDir.
 * createWithAssetFallback chains an asset loader with a file cache. Every adapter is wrapped in
 * Lazy, so the Moshi lookup waits until first use. createTypedCache and createDirectCache also
 * defer calling baseDir until a cache first touches its file, while createClassCache resolves the
 * file when it is created.
 */
package app.cache;

import android.content.Context;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;

import okio.BufferedSource;
import okio.Okio;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * Creates various instances of cache based on a given file name or an asset location.
 */
public final class CacheFactory {

    private final Context context;
    private final Moshi moshi;
    /**
     * A function rather than a File, so each resolution asks for the directory again.
     */
    private final Function0<File> baseDir;

    public CacheFactory(
            final Context context,
            final Moshi moshi,
            final Function0<? extends File> baseDir
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Intrinsics.checkNotNullParameter(baseDir, "baseDir");
        this.context = context;
        this.moshi = moshi;
        this.baseDir = (Function0<File>) baseDir;
    }

    /**
     * The supplier opens fileName under the app's assets on every invocation, and the adapter for
     * type is built on first read.
     */
    public final <T> DataSource<T> assetLoader(final String fileName, final Type type) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(type, "type");
        final class AssetStreamSupplier extends Lambda<BufferedSource> implements Function0<BufferedSource> {

            AssetStreamSupplier() {
                super(0);
            }

            @Override
            public final BufferedSource invoke() {
                // AssetManager.open throws IOException, which Function0.invoke cannot declare, so
                // rethrow$ passes it on unchecked. It then reaches AssetDataSource's fromCallable,
                // where it is logged and swallowed.
                try {
                    InputStream asset = context.getAssets().open(fileName);
                    Intrinsics.checkNotNullExpressionValue(asset, "context.assets.open(fileName)");
                    final BufferedSource stream = Okio.buffer(Okio.source(asset));
                    return stream;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            /**
             * The unchecked cast to the inferred type parameter lets a checked exception be thrown
             * without a throws clause. The declared return value is never produced.
             */
            private <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        final class AdapterSupplier extends Lambda<JsonAdapter<T>> implements Function0<JsonAdapter<T>> {

            AdapterSupplier() {
                super(0);
            }

            @Override
            public final JsonAdapter<T> invoke() {
                JsonAdapter adapter = moshi.adapter(type);
                return adapter;
            }
        }

        return new AssetDataSource<T>(new AssetStreamSupplier(), LazyKt.lazy(new AdapterSupplier()));
    }

    /**
     * The File here is already resolved; only the Class-based adapter lookup is deferred.
     */
    private final <T> DataCache<T> createFileCache(final Class<T> clazz, final File file) {
        final class ClassAdapterSupplier extends Lambda<JsonAdapter<T>> implements Function0<JsonAdapter<T>> {

            ClassAdapterSupplier() {
                super(0);
            }

            @Override
            public final JsonAdapter<T> invoke() {
                JsonAdapter adapter = moshi.adapter(clazz);
                return adapter;
            }
        }

        return new FileCache<T>(LazyKt.lazy(new FileSupplier(file)), LazyKt.lazy(new ClassAdapterSupplier()));
    }

    /**
     * The supplier is wrapped in Lazy, so it runs on a cache's first file access and its File is
     * reused afterwards.
     */
    private final <T> DataCache<T> createSourcedCache(final Type type, final Function0<? extends File> fileSupplier) {
        final class TypeAdapterSupplier extends Lambda<JsonAdapter<T>> implements Function0<JsonAdapter<T>> {

            TypeAdapterSupplier() {
                super(0);
            }

            @Override
            public final JsonAdapter<T> invoke() {
                JsonAdapter adapter = moshi.adapter(type);
                return adapter;
            }
        }

        return new FileCache<T>(LazyKt.lazy(new DelegatingFileSupplier(fileSupplier)), LazyKt.lazy(new TypeAdapterSupplier()));
    }

    /**
     * Calls baseDir on every use. A directory d and fileName "items.json" give d/items.json.
     */
    private final File cacheFile(String fileName) {
        return new File(baseDir.invoke(), fileName);
    }

    /**
     * Static bridge that the local supplier classes call to reach the private cacheFile.
     */
    public static final File resolveFile(final CacheFactory factory, final String fileName) {
        return factory.cacheFile(fileName);
    }

    public final <T> DataCache<T> createClassCache(final String fileName, final Class<T> clazz) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        // cacheFile runs immediately, so baseDir is invoked when this cache is created, not on
        // first use.
        DataCache<T> cache = createFileCache(clazz, cacheFile(fileName));
        return cache;
    }

    public final <T> DataCache<T> createTypedCache(final String fileName, final Type type) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(type, "type");
        final class ResolvedFileSupplier extends Lambda<File> implements Function0<File> {

            ResolvedFileSupplier() {
                super(0);
            }

            @Override
            public final File invoke() {
                // Runs only when the FileCache's Lazy file is first read, which delays the baseDir
                // call.
                File resolved = resolveFile(CacheFactory.this, fileName);
                return resolved;
            }
        }

        return createSourcedCache(type, new ResolvedFileSupplier());
    }

    public final <T> DataCache<T> createWithAssetFallback(final String fileName, final Type type) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(type, "type");
        // The same fileName names both the asset and the cache file. Loads emit the asset value
        // first, then the cached one. Saves and clears reach only the file.
        DataCache<T> cache = new FallbackCache<T>(assetLoader(fileName, type), createDirectCache(fileName, type));
        return cache;
    }

    public final <T> DataCache<T> createDirectCache(final String fileName, final Type type) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(type, "type");
        final class ResolvedFileSupplier extends Lambda<File> implements Function0<File> {

            ResolvedFileSupplier() {
                super(0);
            }

            @Override
            public final File invoke() {
                File resolved = resolveFile(CacheFactory.this, fileName);
                return resolved;
            }
        }

        // Same result as createTypedCache: a FileCache whose file and adapter resolve on first
        // use.
        return createSourcedCache(type, new ResolvedFileSupplier());
    }
}
