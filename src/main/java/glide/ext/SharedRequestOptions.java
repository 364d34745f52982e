package glide.ext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import m3.a_2;

import u2.e_2;
import u2.f_2;
import u2.k_2;

public final class SharedRequestOptions extends m3.f_2 {
    private static SharedRequestOptions sharedOptions;

    /**
     * The shared options are built lazily and without synchronization, so they should only be read
     * from one thread.
     */
    public static SharedRequestOptions getSharedOptions() {
        if (SharedRequestOptions.sharedOptions == null) {
            SharedRequestOptions defaults = new SharedRequestOptions();
            // The instance is copied first and c() is then called on the copy, so the cached
            // object is never the new instance itself.
            SharedRequestOptions.sharedOptions = (SharedRequestOptions) defaults.cloneOptions().c();
        }
        return SharedRequestOptions.sharedOptions;
    }

    /**
     * The overrides below only narrow the return type so that chained calls keep the
     * SharedRequestOptions type.
     */
    @Override
    public SharedRequestOptions clone() {
        return (SharedRequestOptions)super.clone();
    }

    @Override
    public SharedRequestOptions h(Class<?> resource) {
        return (SharedRequestOptions)super.h(resource);
    }

    @Override
    public SharedRequestOptions i(x2.a_2 diskCacheStrategy) {
        return (SharedRequestOptions)super.i(diskCacheStrategy);
    }

    @Override
    public SharedRequestOptions j(DownsampleStrategy downsampleStrategy) {
        return (SharedRequestOptions)super.j(downsampleStrategy);
    }

    @Override
    public SharedRequestOptions k(int resourceId) {
        return (SharedRequestOptions)super.k(resourceId);
    }

    @Override
    public SharedRequestOptions S() {
        return (SharedRequestOptions)super.S();
    }

    @Override
    public SharedRequestOptions T() {
        return (SharedRequestOptions)super.T();
    }

    @Override
    public SharedRequestOptions U() {
        return (SharedRequestOptions)super.U();
    }

    @Override
    public SharedRequestOptions V() {
        return (SharedRequestOptions)super.V();
    }

    @Override
    public SharedRequestOptions Y(int width, int height) {
        return (SharedRequestOptions)super.Y(width, height);
    }

    @Override
    public SharedRequestOptions Z(int resourceId) {
        return (SharedRequestOptions)super.Z(resourceId);
    }

    @Override
    public SharedRequestOptions a0(Drawable drawable) {
        return (SharedRequestOptions)super.a0(drawable);
    }

    @Override
    public SharedRequestOptions b0(Priority priority) {
        return (SharedRequestOptions)super.b0(priority);
    }

    @Override
    public <Y> SharedRequestOptions g0(f_2<Y> key, Y value) {
        return (SharedRequestOptions)super.g0(key, value);
    }

    @Override
    public SharedRequestOptions h0(e_2 signature) {
        return (SharedRequestOptions)super.h0(signature);
    }

    @Override
    public SharedRequestOptions i0(float value) {
        return (SharedRequestOptions)super.i0(value);
    }

    @Override
    public SharedRequestOptions j0(boolean enabled) {
        return (SharedRequestOptions)super.j0(enabled);
    }

    @Override
    public SharedRequestOptions o0(k_2<Bitmap> transformation) {
        return (SharedRequestOptions)super.o0(transformation);
    }

    @Override
    public SharedRequestOptions q0(boolean enabled) {
        return (SharedRequestOptions)super.q0(enabled);
    }

    @Override
    public SharedRequestOptions a(a_2<?> other) {
        return (SharedRequestOptions)super.a(other);
    }

    @Override
    public SharedRequestOptions c() {
        return (SharedRequestOptions)super.c();
    }

    /**
     * Delegates to the base d() and narrows the result.
     */
    public SharedRequestOptions cloneOptions() {
        return (SharedRequestOptions)super.d();
    }
}
