/*
 * Serves as the static entry point for image loads: each helper makes an ImageBuilder bound to the
 * current loader, sets the shape or placeholder, and loads at once. The loader defaults to
 * DefaultImageLoader when the class initializes. setLoader affects only builders created after it
 * is called.
 */
package app.image;

import android.widget.ImageView;

public final class Images {
    public static ImageLoader loader;

    static {
        setLoader(new DefaultImageLoader());
    }

    public static void setLoader(ImageLoader loader) {
        Images.loader = loader;
    }

    public static <T> void loadCircle(ImageView into, T source) {
        ImageBuilder<T> builder = builder(into, source);
        builder.circleCrop();
        builder.load();
    }

    public static <T> ImageBuilder<T> builder(ImageView into, T source) {
        return new ImageBuilder<>(loader, into, source);
    }

    public static <T> void load(ImageView into, T source) {
        builder(into, source).load();
    }

    /**
     * DefaultImageLoader treats a placeholder of 0 as no placeholder.
     */
    public static <T> void loadCircle(ImageView into, T source, int placeholder) {
        ImageBuilder<T> builder = builder(into, source);
        builder.circleCrop();
        builder.setPlaceholder(placeholder);
        builder.load();
    }

    public static <T> void load(ImageView into, T source, int placeholder) {
        ImageBuilder<T> builder = builder(into, source);
        builder.setPlaceholder(placeholder);
        builder.load();
    }

    public static void clear(ImageView view) {
        loader.clear(view);
    }
}
