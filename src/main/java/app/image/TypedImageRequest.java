/*
 * Extends Glide RequestBuilder and serves as the builder type for ImageRequestManager. The option
 * overrides cast whatever the superclass returns, while transition, addListener and both load
 * methods call the superclass and return this instead. Because load returns this,
 * ImageRequestManager.load can cast the result of its superclass load.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Narrows the return type of each chained call to TypedImageRequest so a chain keeps this type.
 * ImageRequestManager.as(Class) creates instances directly.
 */
public class TypedImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * The arguments go straight to RequestBuilder. The transcode class fixes what type the
     * finished load delivers, such as Bitmap for asBitmap.
     */
    public TypedImageRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The optional crop variants apply only where Glide can transform the decoded type, and they
     * skip other types instead of failing.
     */
    @Override
    public TypedImageRequest<TranscodeType> optionalCenterCrop() {
        return (TypedImageRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public TypedImageRequest<TranscodeType> optionalCircleCrop() {
        return (TypedImageRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public TypedImageRequest<TranscodeType> optionalFitCenter() {
        return (TypedImageRequest<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Takes a drawable resource id that is shown when the load fails.
     */
    @Override
    public TypedImageRequest<TranscodeType> error(int i) {
        return (TypedImageRequest<TranscodeType>) super.error(i);
    }

    /**
     * With true, the load succeeds only from cached data and fails rather than fetching the
     * source.
     */
    @Override
    public TypedImageRequest<TranscodeType> onlyRetrieveFromCache(boolean b) {
        return (TypedImageRequest<TranscodeType>) super.onlyRetrieveFromCache(b);
    }

    @Override
    public TypedImageRequest<TranscodeType> circleCrop() {
        return (TypedImageRequest<TranscodeType>) super.circleCrop();
    }

    /**
     * Object.clone keeps the runtime class, so the copy is a TypedImageRequest and the cast
     * succeeds.
     */
    @Override
    public TypedImageRequest<TranscodeType> clone() {
        return (TypedImageRequest<TranscodeType>) super.clone();
    }

    @Override
    public TypedImageRequest<TranscodeType> centerCrop() {
        return (TypedImageRequest<TranscodeType>) super.centerCrop();
    }

    /**
     * listener replaces any listeners already set, while addListener below appends to them.
     */
    @Override
    public TypedImageRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (TypedImageRequest<TranscodeType>) super.listener(listener);
    }

    @Override
    public TypedImageRequest<TranscodeType> sizeMultiplier(float v) {
        return (TypedImageRequest<TranscodeType>) super.sizeMultiplier(v);
    }

    /**
     * Chooses which of the original and the transformed data Glide writes to its disk cache.
     */
    @Override
    public TypedImageRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (TypedImageRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public TypedImageRequest<TranscodeType> priority(Priority priority) {
        return (TypedImageRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    public TypedImageRequest<TranscodeType> placeholder(int i) {
        return (TypedImageRequest<TranscodeType>) super.placeholder(i);
    }

    @Override
    public TypedImageRequest<TranscodeType> skipMemoryCache(boolean b) {
        return (TypedImageRequest<TranscodeType>) super.skipMemoryCache(b);
    }

    /**
     * The width and height in pixels replace the view's measured size when decoding.
     */
    @Override
    public TypedImageRequest<TranscodeType> override(int i, int i1) {
        return (TypedImageRequest<TranscodeType>) super.override(i, i1);
    }

    /**
     * The key is mixed into the cache key, so a changed signature misses the old cached entry.
     */
    @Override
    public TypedImageRequest<TranscodeType> signature(Key key) {
        return (TypedImageRequest<TranscodeType>) super.signature(key);
    }

    @Override
    public <Y> TypedImageRequest<TranscodeType> set(Option<Y> option, Y y) {
        return (TypedImageRequest<TranscodeType>) super.set(option, y);
    }

    @Override
    public TypedImageRequest<TranscodeType> decode(Class<?> aClass) {
        return (TypedImageRequest<TranscodeType>) super.decode(aClass);
    }

    @Override
    public TypedImageRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (TypedImageRequest<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public TypedImageRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (TypedImageRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * The transformations run in the order given, so a crop listed first feeds its output to the
     * next one.
     */
    @SuppressWarnings("unchecked")
    @Override
    public TypedImageRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        return (TypedImageRequest<TranscodeType>) super.transform(transformations);
    }

    @Override
    public TypedImageRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (TypedImageRequest<TranscodeType>) super.apply(options);
    }

    /**
     * Returns this instead of the superclass result, so the chain stays on this instance.
     */
    @Override
    public TypedImageRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transition) {
        super.transition(transition);
        return this;
    }

    @Override
    public TypedImageRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        super.addListener(requestListener);
        return this;
    }

    /**
     * Sets the model to load, which can be a URL String, a File, a resource id or another source
     * Glide has a loader for.
     */
    @Override
    public TypedImageRequest<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public TypedImageRequest<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }
}
