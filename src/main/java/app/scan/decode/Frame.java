package app.scan.decode;

/**
 * One camera preview frame (NV21 bytes and its size).
 */
public class Frame {
    public final byte[] data;
    public final int width;
    public final int height;

    public Frame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
