/*
 * Extends Glide RequestManager so that it hands out TypedImageRequest builders. as creates them,
 * and the asBitmap, asDrawable, asGif and load overrides cast what the superclass returns, which
 * is built through as. setRequestOptions keeps the stored default options an ImageOptions by
 * wrapping any other RequestOptions.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public TypedImageRequest<Bitmap> asBitmap() {
        return (TypedImageRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public TypedImageRequest<Drawable> asDrawable() {
        return (TypedImageRequest<Drawable>) super.asDrawable();
    }

    @Override
    public TypedImageRequest<GifDrawable> asGif() {
        return (TypedImageRequest<GifDrawable>) super.asGif();
    }

    /**
     * Creates the typed subclass from the inherited fields glide and context. The casts in the other
     * overrides hold only when their builders come from here.
     */
    @Override
    public <ResourceType> TypedImageRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        return new TypedImageRequest<ResourceType>(glide, this, resourceClass, context);
    }

    /**
     * The superclass loads through asDrawable, and TypedImageRequest.load returns this, so the
     * builder that comes back is still the typed one.
     */
    @Override
    public TypedImageRequest<Drawable> load(String s) {
        return (TypedImageRequest<Drawable>) super.load(s);
    }

    @Override
    public TypedImageRequest<Drawable> load(Object o) {
        return (TypedImageRequest<Drawable>) super.load(o);
    }

    /**
     * An ImageOptions is stored as given. Anything else, such as a RequestOptions with centerCrop
     * set, is applied onto a new ImageOptions, which then carries centerCrop.
     */
    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof ImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new ImageOptions().apply(requestOptions));
        }
    }
}
