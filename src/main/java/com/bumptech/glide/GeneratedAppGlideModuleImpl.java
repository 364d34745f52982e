/*
 * Glide's entry point for the app module. Glide calls applyOptions while it builds its instance
 * and registerComponents afterwards, and both calls go to the one module object held here. Whether
 * the manifest is parsed follows that module's own answer. The request manager factory decides the
 * class of every RequestManager that Glide creates.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import eu.syrelio.imageloader.TaxiGlideModule;

import glide.ext.GlideRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The glue Glide's annotation processor writes for the app's module (Glide finds it by this name): applies
 * {@link TaxiGlideModule} and makes every request manager a {@link GlideRequestManager}, as GlideAccess expects.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One module instance serves all three delegating calls.
     */
    private final TaxiGlideModule appGlideModule = new TaxiGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No library modules are excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every RequestManager that Glide creates, for any lifecycle, comes from here. Code that
        // casts one to GlideRequestManager can therefore rely on that type.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
                    @NonNull Context context) {
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
