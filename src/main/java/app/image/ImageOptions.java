/*
 * Extends Glide RequestOptions with overrides that call the superclass and cast the result to
 * ImageOptions, so a chain of option calls keeps this type. Each cast holds only when the
 * superclass hands back this object or a copy made by clone, since cloning keeps the runtime
 * class. ImageRequestManager.setRequestOptions relies on apply to turn any other RequestOptions
 * into one of these.
 */
package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageOptions extends RequestOptions implements Cloneable {

    @Override
    public ImageOptions lock() {
        // Unlike the other overrides, lock() ignores the superclass result and always returns this
        // instance.
        super.lock();
        return this;
    }

    @Override
    public ImageOptions optionalCenterCrop() {
        return (ImageOptions) super.optionalCenterCrop();
    }

    @Override
    public ImageOptions optionalCircleCrop() {
        return (ImageOptions) super.optionalCircleCrop();
    }

    @Override
    public ImageOptions optionalFitCenter() {
        return (ImageOptions) super.optionalFitCenter();
    }

    @Override
    public ImageOptions onlyRetrieveFromCache(boolean b) {
        return (ImageOptions) super.onlyRetrieveFromCache(b);
    }

    @Override
    public ImageOptions error(int i) {
        return (ImageOptions) super.error(i);
    }

    /**
     * Object.clone keeps the runtime class, so the copy is an ImageOptions and the cast succeeds.
     */
    @Override
    public ImageOptions clone() {
        return (ImageOptions) super.clone();
    }

    @Override
    public ImageOptions centerCrop() {
        return (ImageOptions) super.centerCrop();
    }

    @Override
    public ImageOptions circleCrop() {
        return (ImageOptions) super.circleCrop();
    }

    /**
     * Glide rejects multipliers outside 0 to 1; for example, 0.5 decodes the image at half its
     * target size.
     */
    @Override
    public ImageOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public ImageOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageOptions priority(Priority priority) {
        return (ImageOptions) super.priority(priority);
    }

    @Override
    public ImageOptions placeholder(int i) {
        return (ImageOptions) super.placeholder(i);
    }

    @Override
    public ImageOptions skipMemoryCache(boolean b) {
        return (ImageOptions) super.skipMemoryCache(b);
    }

    /**
     * Takes the target width and then the height in pixels, replacing the view's measured size.
     */
    @Override
    public ImageOptions override(int i, int i1) {
        return (ImageOptions) super.override(i, i1);
    }

    /**
     * The key becomes part of the cache key, so a new signature forces a fresh load of the same
     * source.
     */
    @Override
    public ImageOptions signature(Key key) {
        return (ImageOptions) super.signature(key);
    }

    @Override
    public <Y> ImageOptions set(Option<Y> option, Y y) {
        return (ImageOptions) super.set(option, y);
    }

    @Override
    public ImageOptions decode(Class<?> aClass) {
        return (ImageOptions) super.decode(aClass);
    }

    @Override
    public ImageOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public ImageOptions transform(Transformation<Bitmap> transformation) {
        return (ImageOptions) super.transform(transformation);
    }

    @SuppressWarnings("unchecked")
    @SafeVarargs
    @Override
    public final ImageOptions transform(Transformation<Bitmap>... transformations) {
        return (ImageOptions) super.transform(transformations);
    }

    /**
     * Copies every option set in the given object onto this one. For example, new
     * ImageOptions().apply(plain) gives an ImageOptions that carries plain's settings.
     */
    @Override
    public ImageOptions apply(BaseRequestOptions<?> options) {
        return (ImageOptions) super.apply(options);
    }

    /**
     * After this call, the chained methods return copies instead of changing this object, so
     * callers must keep each returned value.
     */
    @Override
    public ImageOptions autoClone() {
        return (ImageOptions) super.autoClone();
    }
}
