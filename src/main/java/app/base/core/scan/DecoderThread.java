package app.base.core.scan;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;

import app.scan.decode.DecodeResult;
import app.scan.decode.Frame;
import app.scan.decode.ResultCallback;

/**
 * Decodes preview frames off the main thread: scanMode 0 reads barcodes with zxing inside cropRect,
 * any other mode hands the frame over as a JPEG. Results go to the callback on the main thread.
 */
public class DecoderThread {
    public Rect cropRect;
    public int scanMode;
    public final ResultCallback callback;
    private final HandlerThread thread = new HandlerThread("DecoderThread");
    private final Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private volatile boolean busy;

    public DecoderThread(ResultCallback callback) {
        this.callback = callback;
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Takes a frame unless the previous one is still being decoded. */
    public void decode(final Frame frame) {
        if (busy) {
            return;
        }
        busy = true;
        handler.post(() -> {
            try {
                decodeFrame(frame);
            } finally {
                busy = false;
            }
        });
    }

    public void decodeFrame(Frame frame) {
        if (scanMode != 0) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            new YuvImage(frame.data, ImageFormat.NV21, frame.width, frame.height, null)
                    .compressToJpeg(new Rect(0, 0, frame.width, frame.height), 90, jpeg);
            mainHandler.post(() -> callback.onRawFrame(jpeg.toByteArray()));
            return;
        }
        Rect rect = cropRect != null ? cropRect : new Rect(0, 0, frame.width, frame.height);
        rect = new Rect(Math.max(0, rect.left), Math.max(0, rect.top),
                Math.min(frame.width, rect.right), Math.min(frame.height, rect.bottom));
        if (rect.isEmpty()) {
            rect = new Rect(0, 0, frame.width, frame.height);
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame.data, frame.width, frame.height,
                rect.left, rect.top, rect.width(), rect.height(), false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            final DecodeResult decodeResult = new DecodeResult(result, frame);
            mainHandler.post(() -> callback.onBarcodeFound(decodeResult));
        }
    }

    public void stop() {
        thread.quit();
    }
}
