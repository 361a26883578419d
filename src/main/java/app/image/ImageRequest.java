/*
 * Gives a read-only view of an ImageBuilder in which every getter reads the builder's field at
 * call time rather than a copy. load hands this request to the builder's loader, which for
 * DefaultImageLoader sends it to Glide.
 */
package app.image;

import android.widget.ImageView;

public class ImageRequest<SourceType> {
    public final ImageBuilder<SourceType> builder;

    public ImageRequest(ImageBuilder<SourceType> builder) {
        this.builder = builder;
    }

    public int getSize() {
        return builder.size;
    }

    public boolean isCacheable() {
        return builder.cacheable;
    }

    public int getPlaceholder() {
        return builder.placeholder;
    }

    public boolean isAsBitmap() {
        return builder.asBitmap;
    }

    public int getErrorId() {
        return builder.errorId;
    }

    public int getCornerRadius() {
        return builder.cornerRadius;
    }

    public Shape getShape() {
        return builder.shape;
    }

    public SourceType getSource() {
        return builder.source;
    }

    public ImageView getView() {
        return builder.view;
    }

    /**
     * The loader used is the one captured when the builder was made, not the current
     * Images.loader.
     */
    public void load() {
        builder.loader.load(this);
    }

}
