/*
 * Configures Glide at startup: it registers a loader that lets String models load as Uri data, and
 * it stops Glide from scanning the manifest for more modules.
 */
package eu.syrelio.imageloader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import kotlin.jvm.internal.Intrinsics;

import glide.ext.UriLoaderFactory;

public final class TaxiGlideModule extends AppGlideModule {

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(glide, "glide");
    Intrinsics.checkNotNullParameter(registry, "registry");
    // append puts this factory after the loaders already registered for String, so those existing
    // loaders are tried first.
    registry.append(String.class, Uri.class, new UriLoaderFactory(context));

  }

  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }
}
