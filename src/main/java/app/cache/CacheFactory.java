package app.cache;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;

import okio.BufferedSource;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * Creates various instances of cache based on a given file name or an asset location.
 */
public final class CacheFactory {

    private final Context context;
    private final s_2 moshi;
    private final a_2<File> baseDir;

    public CacheFactory(
            final Context context,
            final s_2 moshi,
            final a_2<? extends File> baseDir
    ) {
        l_2.f(context, "context");
        l_2.f(moshi, "moshi");
        l_2.f(baseDir, "baseDir");
        this.context = context;
        this.moshi = moshi;
        this.baseDir = (a_2<File>) baseDir;
    }

    /**
     * Opens the asset on each load; the adapter is resolved lazily and reused.
     */
    public final <T> DataSource<T> assetLoader(final String fileName, final Type type) {
        l_2.f(fileName, "fileName");
        l_2.f(type, "type");
        final class AssetStreamSupplier extends m_2<g_2> implements a_2<g_2> {

            AssetStreamSupplier() {
                super(0);
            }

            @Override
            public final g_2 a() {
                try {
                    InputStream asset = context.getAssets().open(fileName);
                    l_2.e(asset, "context.assets.open(fileName)");
                    // Each call opens a fresh asset stream, which AssetDataSource closes after
                    // reading.
                    final g_2 stream = jn.o_2.b(jn.o_2.i(asset));
                    return stream;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            private <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        final class AdapterSupplier extends m_2<h_2<T>> implements a_2<h_2<T>> {

            AdapterSupplier() {
                super(0);
            }

            @Override
            public final h_2<T> a() {
                h_2 adapter = moshi.d(type);
                return adapter;
            }
        }

        return new AssetDataSource<T>(new AssetStreamSupplier(), rl.h_2.a(new AdapterSupplier()));
    }

    /**
     * The file is fixed when the cache is built; the adapter is looked up lazily by class.
     */
    private final <T> DataCache<T> createFileCache(final Class<T> clazz, final File file) {
        final class ClassAdapterSupplier extends m_2<h_2<T>> implements a_2<h_2<T>> {

            ClassAdapterSupplier() {
                super(0);
            }

            @Override
            public final h_2<T> a() {
                h_2 adapter = moshi.c(clazz);
                return adapter;
            }
        }

        return new FileCache<T>(rl.h_2.a(new FileSupplier(file)), rl.h_2.a(new ClassAdapterSupplier()));
    }

    /**
     * The file is resolved on first use, so baseDir is not read until then.
     */
    private final <T> DataCache<T> createSourcedCache(final Type type, final a_2<? extends File> fileSupplier) {
        final class TypeAdapterSupplier extends m_2<h_2<T>> implements a_2<h_2<T>> {

            TypeAdapterSupplier() {
                super(0);
            }

            @Override
            public final h_2<T> a() {
                h_2 adapter = moshi.d(type);
                return adapter;
            }
        }

        return new FileCache<T>(rl.h_2.a(new DelegatingFileSupplier(fileSupplier)), rl.h_2.a(new TypeAdapterSupplier()));
    }

    /**
     * Asks baseDir for its directory on every call.
     */
    private final File cacheFile(String fileName) {
        return new File(baseDir.a(), fileName);
    }

    public static final File resolveFile(final CacheFactory factory, final String fileName) {
        return factory.cacheFile(fileName);
    }

    public final <T> DataCache<T> createClassCache(final String fileName, final Class<T> clazz) {
        l_2.f(fileName, "fileName");
        l_2.f(clazz, "clazz");
        DataCache<T> cache = createFileCache(clazz, cacheFile(fileName));
        return cache;
    }

    /**
     * Same result as createDirectCache: the file is resolved from baseDir on first access.
     */
    public final <T> DataCache<T> createTypedCache(final String fileName, final Type type) {
        l_2.f(fileName, "fileName");
        l_2.f(type, "type");
        final class ResolvedFileSupplier extends m_2<File> implements a_2<File> {

            ResolvedFileSupplier() {
                super(0);
            }

            @Override
            public final File a() {
                File resolved = resolveFile(CacheFactory.this, fileName);
                return resolved;
            }
        }

        return createSourcedCache(type, new ResolvedFileSupplier());
    }

    /**
     * The asset and the cache file share fileName; saves and clears touch only the cache file.
     */
    public final <T> DataCache<T> createWithAssetFallback(final String fileName, final Type type) {
        l_2.f(fileName, "fileName");
        l_2.f(type, "type");
        DataCache<T> cache = new FallbackCache<T>(assetLoader(fileName, type), createDirectCache(fileName, type));
        return cache;
    }

    public final <T> DataCache<T> createDirectCache(final String fileName, final Type type) {
        l_2.f(fileName, "fileName");
        l_2.f(type, "type");
        final class ResolvedFileSupplier extends m_2<File> implements a_2<File> {

            ResolvedFileSupplier() {
                super(0);
            }

            @Override
            public final File a() {
                File resolved = resolveFile(CacheFactory.this, fileName);
                return resolved;
            }
        }

        return createSourcedCache(type, new ResolvedFileSupplier());
    }
}
