/*
 * Plain mutable width and height pair, both starting at zero.
 */
package app.share.config;

public class ImageSize {
    public int width;
    public int height;
}
