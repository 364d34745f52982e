/*
 * Glide request options subclass whose overrides call the base method and narrow the returned
 * type, so fluent chains stay SharedRequestOptions. The casts hold because the base methods return
 * either this object or a clone, and clone keeps the runtime class. A shared instance is built
 * lazily on the first getSharedOptions call and reused after that. It holds the defaults with
 * centerCrop applied and autoClone enabled.
 */
package glide.ext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

public final class SharedRequestOptions extends com.bumptech.glide.request.RequestOptions {
    /**
     * Null until the first getSharedOptions call; every later call returns this same object.
     */
    private static SharedRequestOptions sharedOptions;

    public static SharedRequestOptions getSharedOptions() {
        if (SharedRequestOptions.sharedOptions == null) {
            // cloneOptions() applies centerCrop to this fresh instance. autoClone() then locks the
            // result, so later option calls on the shared object produce modified copies instead
            // of changing it.
            SharedRequestOptions defaults = new SharedRequestOptions();
            // The instance is copied first and autoClone() is then called on the copy, so the cached
            // object is never the new instance itself.
            SharedRequestOptions.sharedOptions = (SharedRequestOptions) defaults.cloneOptions().autoClone();
        }
        return SharedRequestOptions.sharedOptions;
    }

    @Override
    public SharedRequestOptions clone() {
        // Relies on the base clone, which copies the options into an object of the same runtime
        // class, so the cast does not fail.
        return (SharedRequestOptions)super.clone();
    }

    @Override
    public SharedRequestOptions decode(Class<?> resource) {
        return (SharedRequestOptions)super.decode(resource);
    }

    @Override
    public SharedRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (SharedRequestOptions)super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public SharedRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (SharedRequestOptions)super.downsample(downsampleStrategy);
    }

    @Override
    public SharedRequestOptions error(int resourceId) {
        return (SharedRequestOptions)super.error(resourceId);
    }

    @Override
    public SharedRequestOptions optionalCenterCrop() {
        return (SharedRequestOptions)super.optionalCenterCrop();
    }

    @Override
    public SharedRequestOptions optionalCenterInside() {
        return (SharedRequestOptions)super.optionalCenterInside();
    }

    @Override
    public SharedRequestOptions optionalCircleCrop() {
        return (SharedRequestOptions)super.optionalCircleCrop();
    }

    @Override
    public SharedRequestOptions optionalFitCenter() {
        return (SharedRequestOptions)super.optionalFitCenter();
    }

    @Override
    public SharedRequestOptions override(int width, int height) {
        return (SharedRequestOptions)super.override(width, height);
    }

    @Override
    public SharedRequestOptions placeholder(int resourceId) {
        return (SharedRequestOptions)super.placeholder(resourceId);
    }

    @Override
    public SharedRequestOptions placeholder(Drawable drawable) {
        return (SharedRequestOptions)super.placeholder(drawable);
    }

    @Override
    public SharedRequestOptions priority(Priority priority) {
        return (SharedRequestOptions)super.priority(priority);
    }

    @Override
    public <Y> SharedRequestOptions set(Option<Y> key, Y value) {
        return (SharedRequestOptions)super.set(key, value);
    }

    @Override
    public SharedRequestOptions signature(Key signature) {
        return (SharedRequestOptions)super.signature(signature);
    }

    @Override
    public SharedRequestOptions sizeMultiplier(float value) {
        return (SharedRequestOptions)super.sizeMultiplier(value);
    }

    @Override
    public SharedRequestOptions skipMemoryCache(boolean enabled) {
        return (SharedRequestOptions)super.skipMemoryCache(enabled);
    }

    @Override
    public SharedRequestOptions transform(Transformation<Bitmap> transformation) {
        return (SharedRequestOptions)super.transform(transformation);
    }

    @Override
    public SharedRequestOptions useAnimationPool(boolean enabled) {
        return (SharedRequestOptions)super.useAnimationPool(enabled);
    }

    @Override
    public SharedRequestOptions apply(BaseRequestOptions<?> other) {
        // Merges the other options into this object and returns it narrowed; GlideRequestManager
        // uses this to convert options of other types.
        return (SharedRequestOptions)super.apply(other);
    }

    @Override
    public SharedRequestOptions autoClone() {
        // After this call Glide treats the options as locked, and later setters return modified
        // clones instead of changing this object.
        return (SharedRequestOptions)super.autoClone();
    }

    /**
     * Delegates to the base centerCrop() and narrows the result.
     */
    public SharedRequestOptions cloneOptions() {
        // Returns this instance with the center-crop transformation set, or a modified clone when
        // autoClone is already enabled.
        return (SharedRequestOptions)super.centerCrop();
    }
}
