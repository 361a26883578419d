/*
 * Lists the crop shapes that DefaultImageLoader turns into Glide transformations; NONE applies no
 * crop.
 */
package app.image;

public enum Shape {
    NONE, CIRCLE, ROUND, SQUARE, SQUARE_ROUND
}
