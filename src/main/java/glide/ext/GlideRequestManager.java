package glide.ext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import j3.i_2;

/**
 * Request manager that hands out TypedRequestBuilder instances and keeps its options as
 * SharedRequestOptions.
 */
public class GlideRequestManager extends RequestManager
{
    public GlideRequestManager(Glide glide, j3.e_2 lifecycle, i_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void C(m3.f_2 requestOptions) {
        // Options of any other type are merged into a new SharedRequestOptions, so the stored
        // options always have this subclass type.
        if (requestOptions instanceof SharedRequestOptions) {
            super.C(requestOptions);
        } else {
            super.C(new SharedRequestOptions().a(requestOptions));
        }
    }

    @Override
    public GlideRequestManager l(m3.e_2<Object> requestListener) {
        return (GlideRequestManager)super.l(requestListener);
    }

    @Override
    public <ResourceType> TypedRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every asX call and every load call goes through as, so creating the subclass here is
        // what makes the casts in the other overrides succeed.
        return new TypedRequestBuilder<>(this.a, this, resourceClass, this.b);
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

    @Override
    public TypedRequestBuilder<Drawable> load(Object model) {
        return (TypedRequestBuilder<Drawable>)super.load(model);
    }

    @Override
    public TypedRequestBuilder<Drawable> load(String url) {
        return (TypedRequestBuilder<Drawable>)super.load(url);
    }
}
