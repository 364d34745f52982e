/*
 * Request manager that stores its options as SharedRequestOptions and hands out
 * TypedRequestBuilder instances, so call chains keep the narrowed types. The casts in the
 * asBitmap, asDrawable and load overrides rely on the base class creating its builders through the
 * overridden as().
 */
package glide.ext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager
{
    public GlideRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Any other options type is copied into a new SharedRequestOptions through apply, so the
     * stored options are always of that class.
     */
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        if (requestOptions instanceof SharedRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new SharedRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public GlideRequestManager addDefaultRequestListener(com.bumptech.glide.request.RequestListener<Object> requestListener) {
        return (GlideRequestManager)super.addDefaultRequestListener(requestListener);
    }

    /**
     * Uses the glide and context fields inherited from RequestManager; each builder made here is a
     * TypedRequestBuilder.
     */
    @Override
    public <ResourceType> TypedRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new TypedRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public TypedRequestBuilder<Bitmap> asBitmap() {
        return (TypedRequestBuilder<Bitmap>)super.asBitmap();
    }

    @Override
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder<Drawable>)super.asDrawable();
    }

    @Override
    public TypedRequestBuilder<Drawable> load(Drawable drawable) {
        return (TypedRequestBuilder<Drawable>)super.load(drawable);
    }

    @Override
    public TypedRequestBuilder<Drawable> load(Uri uri) {
        return (TypedRequestBuilder<Drawable>)super.load(uri);
    }

    @Override
    public TypedRequestBuilder<Drawable> load(Integer resourceId) {
        return (TypedRequestBuilder<Drawable>)super.load(resourceId);
    }

    /**
     * Overrides the base overload so that a plain Object model also yields the narrowed builder
     * type.
     */
    @Override
    public TypedRequestBuilder<Drawable> load(Object model) {
        return (TypedRequestBuilder<Drawable>)super.load(model);
    }

    @Override
    public TypedRequestBuilder<Drawable> load(String url) {
        return (TypedRequestBuilder<Drawable>)super.load(url);
    }
}
