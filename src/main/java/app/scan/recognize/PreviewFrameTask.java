package app.scan.recognize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.dratetia.support.scan.ScanView;
import com.jinpin_tech.LPRLib;

import app.result.ScanResult;

/**
 * Handles one captured JPEG frame: shows it in the preview and, in car-plate mode, reads the
 * plate from it and reports the text.
 */
public final class PreviewFrameTask implements Runnable {
    public final ScanView.ScanViewCallback callback;
    public final byte[] jpeg;

    public PreviewFrameTask(ScanView.ScanViewCallback callback, byte[] jpeg) {
        this.callback = callback;
        this.jpeg = jpeg;
    }

    @Override
    public void run() {
        final ScanView scanView = callback.scanView;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return;
        }
        String plate = null;
        if (scanView.scanType == 32) {
            Pair<String, String> pair = LPRLib.a(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1,
                    scanView.getContext().getCacheDir().getAbsolutePath());
            plate = pair != null ? pair.first : null;
        }
        scanView.post(new PreviewBitmapUpdater(callback, bitmap));
        if (plate != null) {
            final ScanResult result = new ScanResult();
            result.text = plate;
            scanView.post(() -> callback.onTextResult(result));
        }
    }
}
