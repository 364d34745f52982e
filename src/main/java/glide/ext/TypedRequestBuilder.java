package glide.ext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import u2.b_2;
import u2.e_2;
import u2.f_2;
import u2.k_2;

import m3.a_2;

/**
 * Request builder whose option methods return this type so that chains keep it; each override only
 * casts the result of the base method.
 */
public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
{
    /**
     * Package-private; GlideRequestManager.as creates instances of this class.
     */
    TypedRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> s0(m3.e_2<TranscodeType> requestListener) {
        return (TypedRequestBuilder<TranscodeType>)super.s0(requestListener);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> a(a_2<?> requestOptions) {
        return (TypedRequestBuilder<TranscodeType>)super.a(requestOptions);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> e() {
        return (TypedRequestBuilder<TranscodeType>)super.e();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> clone() {
        return (TypedRequestBuilder<TranscodeType>)super.clone();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> h(Class<?> resourceClass) {
        return (TypedRequestBuilder<TranscodeType>)super.h(resourceClass);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> i(x2.a_2 diskCacheStrategy) {
        return (TypedRequestBuilder<TranscodeType>)super.i(diskCacheStrategy);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> j(DownsampleStrategy downsampleStrategy) {
        return (TypedRequestBuilder<TranscodeType>)super.j(downsampleStrategy);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> k(int resourceId) {
        return (TypedRequestBuilder<TranscodeType>)super.k(resourceId);
    }

    /**
     * Wraps the base l() with the narrowed return type.
     */
    public TypedRequestBuilder<TranscodeType> cloneAsTyped() {
        return (TypedRequestBuilder<TranscodeType>)super.l();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> m(b_2 format) {
        return (TypedRequestBuilder<TranscodeType>)super.m(format);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> F0(m3.e_2<TranscodeType> requestListener) {
        return (TypedRequestBuilder<TranscodeType>)super.F0(requestListener);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (TypedRequestBuilder<TranscodeType>)super.load(drawable);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(Uri uri) {
        return (TypedRequestBuilder<TranscodeType>)super.load(uri);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (TypedRequestBuilder<TranscodeType>)super.load(resourceId);
    }

    /**
     * Every load overload depends on the base builder returning this same object or one of its
     * clones.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> load(Object model) {
        return (TypedRequestBuilder<TranscodeType>)super.load(model);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> load(String url) {
        return (TypedRequestBuilder<TranscodeType>)super.load(url);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> T() {
        return (TypedRequestBuilder<TranscodeType>)super.T();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> U() {
        return (TypedRequestBuilder<TranscodeType>)super.U();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> V() {
        return (TypedRequestBuilder<TranscodeType>)super.V();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> Y(int width, int height) {
        return (TypedRequestBuilder<TranscodeType>)super.Y(width, height);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> Z(int resourceId) {
        return (TypedRequestBuilder<TranscodeType>)super.Z(resourceId);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> a0(Drawable drawable) {
        return (TypedRequestBuilder<TranscodeType>)super.a0(drawable);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> b0(Priority priority) {
        return (TypedRequestBuilder<TranscodeType>)super.b0(priority);
    }

    @Override
    public <Y> TypedRequestBuilder<TranscodeType> g0(f_2<Y> option, Y value) {
        return (TypedRequestBuilder<TranscodeType>)super.g0(option, value);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> h0(e_2 key) {
        return (TypedRequestBuilder<TranscodeType>)super.h0(key);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> i0(float value) {
        return (TypedRequestBuilder<TranscodeType>)super.i0(value);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> j0(boolean enabled) {
        return (TypedRequestBuilder<TranscodeType>)super.j0(enabled);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> o0(k_2<Bitmap> transformation) {
        return (TypedRequestBuilder<TranscodeType>)super.o0(transformation);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> q0(boolean enabled) {
        return (TypedRequestBuilder<TranscodeType>)super.q0(enabled);
    }
}
