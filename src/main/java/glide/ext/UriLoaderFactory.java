package glide.ext;

import android.content.Context;
import android.net.Uri;

import b3.n_2;
import b3.o_2;
import b3.r_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a ResourceUriLoader on top of the loader for integer models that produce Uri values,
 * using the application context given at construction.
 */
public final class UriLoaderFactory implements o_2<String, Uri> {
    private final Context context;

    @Override
    public n_2<String, Uri> b(r_2 multiFactory) {
        l_2.f(multiFactory, "multiFactory");

        Object companion = ResourceUriLoader.Companion;
        Context context = this.context;
        // Integer.TYPE asks the registry for the loader of primitive int models.
        n_2 loader = multiFactory.d(Integer.TYPE, Uri.class);
        l_2.e(loader, "multiFactory.build(Int::\u2026ss.java, Uri::class.java)");
        return new ResourceUriLoader(context, loader);
    }

    public UriLoaderFactory(Context context) {
        l_2.f(context, "context");
        this.context = context;
    }
}
