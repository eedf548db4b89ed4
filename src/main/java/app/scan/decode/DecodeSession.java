package app.scan.decode;

import android.graphics.Rect;

/**
 * Settings of the current decoding run: the area read and the decode mode (1 ticket, 2 barcode).
 */
public class DecodeSession {
    public Rect framingRect;
    public int decodeMode;
}
