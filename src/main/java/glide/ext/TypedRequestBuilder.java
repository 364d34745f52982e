/*
 * Glide request builder whose overrides each call the base method and cast the result back. A
 * chain started from GlideRequestManager therefore keeps the TypedRequestBuilder type through
 * option, listener and load calls. Each cast holds because the base methods return this builder or
 * a clone of it, and clone keeps the runtime class. Methods that are not overridden here, such as
 * fitCenter or centerCrop, return the base RequestBuilder type.
 */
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

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.request.BaseRequestOptions;

public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
{
    /**
     * Package-private, so builders come only from code in this package, such as
     * GlideRequestManager.as().
     */
    TypedRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Appends a listener to those already set, while listener() below replaces them all with the
     * one given.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (TypedRequestBuilder<TranscodeType>)super.addListener(requestListener);
    }

    /**
     * Merges the given options into this builder's own options and returns the narrowed builder.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (TypedRequestBuilder<TranscodeType>)super.apply(requestOptions);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> centerInside() {
        return (TypedRequestBuilder<TranscodeType>)super.centerInside();
    }

    /**
     * The copy is a TypedRequestBuilder because the base clone preserves the runtime class;
     * changing the copy leaves this builder unchanged.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> clone() {
        return (TypedRequestBuilder<TranscodeType>)super.clone();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (TypedRequestBuilder<TranscodeType>)super.decode(resourceClass);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (TypedRequestBuilder<TranscodeType>)super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (TypedRequestBuilder<TranscodeType>)super.downsample(downsampleStrategy);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> error(int resourceId) {
        // Uses the given resource id as the image shown when the load fails.
        return (TypedRequestBuilder<TranscodeType>)super.error(resourceId);
    }

    /**
     * Wraps the base fitCenter() with the narrowed return type.
     */
    public TypedRequestBuilder<TranscodeType> cloneAsTyped() {
        // fitCenter itself is not overridden, so calling it directly returns the base
        // RequestBuilder type; this method keeps the chain typed.
        return (TypedRequestBuilder<TranscodeType>)super.fitCenter();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> format(DecodeFormat format) {
        return (TypedRequestBuilder<TranscodeType>)super.format(format);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (TypedRequestBuilder<TranscodeType>)super.listener(requestListener);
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
     * Load calls only record the model; the request starts when the builder is passed to into() or
     * submit().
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
    public TypedRequestBuilder<TranscodeType> optionalCenterInside() {
        return (TypedRequestBuilder<TranscodeType>)super.optionalCenterInside();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (TypedRequestBuilder<TranscodeType>)super.optionalCircleCrop();
    }

    @Override
    public TypedRequestBuilder<TranscodeType> optionalFitCenter() {
        return (TypedRequestBuilder<TranscodeType>)super.optionalFitCenter();
    }

    /**
     * Fixes the pixel size that Glide decodes to, in place of the size the target reports.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> override(int width, int height) {
        return (TypedRequestBuilder<TranscodeType>)super.override(width, height);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> placeholder(int resourceId) {
        // Shown while loading; a target such as DrawableTextViewTarget receives it through
        // onLoadStarted.
        return (TypedRequestBuilder<TranscodeType>)super.placeholder(resourceId);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (TypedRequestBuilder<TranscodeType>)super.placeholder(drawable);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> priority(Priority priority) {
        return (TypedRequestBuilder<TranscodeType>)super.priority(priority);
    }

    @Override
    public <Y> TypedRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (TypedRequestBuilder<TranscodeType>)super.set(option, value);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> signature(Key key) {
        return (TypedRequestBuilder<TranscodeType>)super.signature(key);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> sizeMultiplier(float value) {
        return (TypedRequestBuilder<TranscodeType>)super.sizeMultiplier(value);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> skipMemoryCache(boolean enabled) {
        return (TypedRequestBuilder<TranscodeType>)super.skipMemoryCache(enabled);
    }

    /**
     * Accepts a Bitmap transformation, which Glide also applies to drawable resources that wrap a
     * bitmap.
     */
    @Override
    public TypedRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (TypedRequestBuilder<TranscodeType>)super.transform(transformation);
    }

    @Override
    public TypedRequestBuilder<TranscodeType> useAnimationPool(boolean enabled) {
        return (TypedRequestBuilder<TranscodeType>)super.useAnimationPool(enabled);
    }
}
