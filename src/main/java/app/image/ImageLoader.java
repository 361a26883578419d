/*
 * Contract for a backend that loads an ImageRequest into its view or clears a view.
 */
package app.image;

import android.widget.ImageView;

public interface ImageLoader {
    <T> void load(ImageRequest<T> request);

    void clear(ImageView view);
}
