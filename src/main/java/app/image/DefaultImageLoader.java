/*
 * Loads images with Glide by implementing ImageLoader. load turns an ImageRequest's settings into
 * one Glide request chain and starts it on the request's view. clear cancels whatever Glide has
 * queued for a view. Both stop early when the view's context is an Activity that is finishing, so
 * no Glide request manager is fetched for a closing screen. A zero in an int setting means it was
 * not set, and the matching Glide option is left off.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DefaultImageLoader implements ImageLoader {

    @Override
    public void clear(ImageView view) {
        Context context = view.getContext();
        // Nothing to clear once the hosting activity is going away
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context).clear(view);
    }

    /**
     * The builder is held as a raw RequestBuilder so that bitmap and drawable chains share one
     * variable. Raw types erase the option methods' return types, which is why results are cast
     * back to RequestBuilder.
     */
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public <T> void load(ImageRequest<T> request) {
        ImageView view = request.getView();
        // A request with no view has nowhere to draw, so it is dropped without any error.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // Skip loading into views of a finishing activity
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        RequestBuilder requestBuilder;
        if (request.isAsBitmap()) {
            requestBuilder = requestManager.asBitmap().load(request.getSource());
        } else {
            requestBuilder = requestManager.load(request.getSource());
            // Only drawable loads get a cross-fade. size is passed as the fade duration in
            // milliseconds, so size 300 fades over 300 ms, and a size of 0 or below adds no
            // transition.
            int size = request.getSize();
            if (size > 0) {
                requestBuilder = requestBuilder.transition(DrawableTransitionOptions.withCrossFade(size));
            }
        }
        int errorId = request.getErrorId();
        if (errorId != 0) {
            requestBuilder = (RequestBuilder) requestBuilder.error(errorId);
        }

        int placeholder = request.getPlaceholder();
        if (placeholder != 0) {
            requestBuilder = (RequestBuilder) requestBuilder.placeholder(placeholder);
        }

        // When cacheable, Glide's disk cache keeps both the source data and the transformed
        // result; otherwise neither is written.
        requestBuilder = (RequestBuilder) requestBuilder.diskCacheStrategy(request.isCacheable() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);

        // Each shape picks its own crop, and NONE falls through to default, which keeps Glide's
        // plain loading. ROUND center-crops before rounding, SQUARE_ROUND crops to a square first,
        // and both take their radius from the request.
        switch (request.getShape()) {
            case CIRCLE: {
                requestBuilder = requestBuilder.apply(new RequestOptions().circleCrop());
                break;
            }
            case ROUND: {
                requestBuilder = (RequestBuilder) requestBuilder.transform(new Transformation[]{
                        new CenterCrop(),
                        new RoundedCornersTransformation(request.getCornerRadius(), 0)
                });
                break;
            }
            case SQUARE_ROUND: {
                requestBuilder = (RequestBuilder) requestBuilder.transform(new Transformation[]{
                        new CropSquareTransformation(),
                        new RoundedCornersTransformation(request.getCornerRadius(), 0)
                });
                break;
            }
            case SQUARE: {
                requestBuilder = (RequestBuilder) requestBuilder.transform(new CropSquareTransformation());
                break;
            }
            default:
                break;
        }
        requestBuilder.into(view);
    }
}
