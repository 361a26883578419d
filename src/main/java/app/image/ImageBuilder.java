/*
 * Holds the settings of one image load as a mutable object, created per call through Images. build
 * wraps it in an ImageRequest that reads these fields directly, so changes made after build still
 * reach that request.
 */
package app.image;

import android.widget.ImageView;

import java.io.File;

public final class ImageBuilder<SourceType> {
    public ImageLoader loader;
    public SourceType source;
    public ImageView view;
    public boolean asBitmap;
    public boolean cacheable;
    public Shape shape;
    public int size;
    public int cornerRadius;
    public int placeholder;
    public int errorId;

    /**
     * shape starts as NONE and every int setting starts at 0, which DefaultImageLoader treats as
     * unset. A String source starts cacheable, while an Integer or File source does not.
     */
    public ImageBuilder(ImageLoader loader, ImageView into, SourceType source) {
        this.loader = loader;
        this.view = into;
        this.source = source;
        this.shape = Shape.NONE;
        // Local resources and files are not kept in the disk cache
        setCacheable(!(source instanceof Integer) && !(source instanceof File));
    }

    public ImageBuilder setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public void load() {
        build().load();
    }

    public ImageBuilder circleCrop() {
        this.shape = Shape.CIRCLE;
        return this;
    }

    public ImageBuilder setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageRequest<SourceType> build() {
        return new ImageRequest<>(this);
    }


}
