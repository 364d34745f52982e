/*
 * Glide model-loader factory for String models that produce Uri data. It builds a
 * ResourceUriLoader from the stored context and the registry's Integer-to-Uri loader.
 */
package glide.ext;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class UriLoaderFactory implements ModelLoaderFactory<String, Uri> {
    private final Context context;

    @Override
    public ModelLoader<String, Uri> build(MultiModelLoaderFactory multiFactory) {
        Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");

        Object companion = ResourceUriLoader.Companion;
        Context context = this.context;
        // Integer.TYPE is the primitive int class, so this asks for the loader registered for int
        // models that produce Uri.
        ModelLoader loader = multiFactory.build(Integer.TYPE, Uri.class);
        Intrinsics.checkNotNullExpressionValue(loader, "multiFactory.build(Int::\u2026ss.java, Uri::class.java)");
        return new ResourceUriLoader(context, loader);
    }

    public UriLoaderFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Nothing to release; the factory holds only its context.
     */
    @Override
    public void teardown() {
    }
}
