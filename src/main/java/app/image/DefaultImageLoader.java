package app.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import c.b.a.j_2;
import c.b.a.k_2;
import c.b.a.p.n_2;

/**
 * Every option read from the request is chained onto one builder, which is then bound to the view
 * in the last step.
 */
public class DefaultImageLoader implements ImageLoader {

    @Override
    public void clear(ImageView view) {
        Context context = view.getContext();
        // Nothing to clear once the hosting activity is going away
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        c.b.a.c_2.d(context).a(view);
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public <T> void load(ImageRequest<T> request) {
        ImageView view = request.getView();
        // A request without a target view is dropped without any load.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // Skip loading into views of a finishing activity
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        k_2 requestManager = c.b.a.c_2.d(context);
        j_2 requestBuilder;
        // The size option is only applied on the non-bitmap branch, so it has no effect when
        // asBitmap is set.
        if (request.isAsBitmap()) {
            requestBuilder = requestManager.g().a(request.getSource());
        } else {
            requestBuilder = requestManager.a(request.getSource());
            int size = request.getSize();
            // A size of zero or less leaves the size option unset.
            if (size > 0) {
                requestBuilder = requestBuilder.a(c.b.a.p.r.f.c_2.b(size));
            }
        }
        int errorId = request.getErrorId();
        // Zero means no resource was set, so the error and placeholder ids are only applied when
        // non-zero.
        if (errorId != 0) {
            requestBuilder = (j_2) requestBuilder.c(errorId);
        }

        int placeholder = request.getPlaceholder();
        if (placeholder != 0) {
            requestBuilder = (j_2) requestBuilder.a(placeholder);
        }

        // Cacheable requests use the first strategy constant and all others the second.
        requestBuilder = (j_2) requestBuilder.a(request.isCacheable() ? c.b.a.p.p.j_2.a : c.b.a.p.p.j_2.b);

        switch (request.getShape()) {
            case CIRCLE: {
                requestBuilder = requestBuilder.a(new c.b.a.t.f_2().c());
                break;
            }
            case ROUND: {
                // Transformations run in array order, so corner rounding with getCornerRadius() is
                // applied after the first entry.
                requestBuilder = (j_2) requestBuilder.a(new n_2[]{
                        new c.b.a.p.r.d.i_2(),
                        new i.a.a.a.c_2(request.getCornerRadius(), 0)
                });
                break;
            }
            case SQUARE_ROUND: {
                requestBuilder = (j_2) requestBuilder.a(new n_2[]{
                        new i.a.a.a.b_2(),
                        new i.a.a.a.c_2(request.getCornerRadius(), 0)
                });
                break;
            }
            case SQUARE: {
                requestBuilder = (j_2) requestBuilder.a(new i.a.a.a.b_2());
                break;
            }
            // NONE and any other shape add no transformation.
            default:
                break;
        }
        requestBuilder.a(view);
    }
}
