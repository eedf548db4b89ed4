/*
 * Plain holder for a pixel width and height parsed from an image URL; both stay 0 when nothing is
 * parsed.
 */
package app.operation.ad;

public class ImageSize {
    public int width;
    public int height;
}
