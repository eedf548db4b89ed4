/*
 * Shows or discards a captured bitmap on the view's thread, depending on the ScanView's current
 * scanType. For the four preview types, the picture preview is made visible and the bitmap is set
 * on its image. Type 32 stretches the image to its parent, while the others size it to the scan
 * mask's rectangle. Any other type recycles the bitmap.
 */
package app.scan.recognize;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratetia.support.scan.PreviewView;
import com.dratetia.support.scan.ScanMask;
import com.dratetia.support.scan.ScanView;

public final class PreviewBitmapUpdater implements Runnable {

    public final ScanView.ScanViewCallback scanViewCallback;
    public final Bitmap bitmap;

    public PreviewBitmapUpdater(ScanView.ScanViewCallback scanViewCallback, Bitmap bitmap) {
        this.scanViewCallback = scanViewCallback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ScanView.ScanViewCallback callback = scanViewCallback;
        Bitmap resultBitmap = bitmap;
        ScanView scanView = callback.scanView;

        int scanType = scanView.scanType;
        // these scan types show the captured bitmap, the others drop it
        boolean showPreview = scanType == 1
                || scanType == 4
                || scanType == 64
                || scanType == 32;

        if (showPreview) {
            if (scanType == 32) {
                PreviewView preview = scanView.picturePreview;
                preview.setVisibility(View.VISIBLE);
                // The cast requires previewImage to sit in a RelativeLayout. The value -1 is
                // MATCH_PARENT for both dimensions.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preview.previewImage.getLayoutParams();
                params.width = -1;
                params.height = -1;
                preview.previewImage.setImageBitmap(resultBitmap);
            } else {
                ScanMask scanMask = scanView.scanMask;
                PreviewView preview = scanView.picturePreview;
                RectF rectF = scanMask.getRectF();
                preview.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preview.previewImage.getLayoutParams();
                // Float mask bounds are truncated, so a rectangle 626.8 px wide gives 626.
                params.width = (int) rectF.width();
                params.height = (int) rectF.height();
                preview.previewImage.setImageBitmap(resultBitmap);
            }
        } else {
            // Frees the pixel memory for types that never display the bitmap; the bitmap must not
            // be drawn afterwards.
            if (!resultBitmap.isRecycled()) resultBitmap.recycle();
        }
    }
}
