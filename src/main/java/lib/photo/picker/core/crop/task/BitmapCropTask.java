package lib.photo.picker.core.crop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lib.photo.picker.core.crop.CropCompleteCallback;
import lib.photo.picker.core.crop.model.CropParameters;
import lib.photo.picker.core.crop.model.ImageState;

/**
 * Cuts the part of the picture under the crop frame and saves it as a JPEG at the output path. The
 * frame is mapped back to picture pixels through the picture's on-screen rectangle and scale.
 */
public class BitmapCropTask extends AsyncTask<Void, Void, Throwable> {
    public final Context context;
    public Bitmap viewBitmap;
    public final ImageState imageState;
    public final CropParameters cropParameters;
    public final CropCompleteCallback callback;
    /** The part of the picture that was kept, in picture pixels. */
    public final Rect cropped = new Rect();

    public BitmapCropTask(Context context, Bitmap viewBitmap, ImageState imageState, CropParameters cropParameters,
                          CropCompleteCallback callback) {
        this.context = context;
        this.viewBitmap = viewBitmap;
        this.imageState = imageState;
        this.cropParameters = cropParameters;
        this.callback = callback;
    }

    @Override
    protected Throwable doInBackground(Void... params) {
        try {
            crop();
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    public void crop() throws IOException {
        if (viewBitmap == null || viewBitmap.isRecycled()) {
            throw new IOException("no picture to crop");
        }
        if (imageState.currentAngle != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(imageState.currentAngle, viewBitmap.getWidth() / 2f, viewBitmap.getHeight() / 2f);
            viewBitmap = Bitmap.createBitmap(viewBitmap, 0, 0, viewBitmap.getWidth(), viewBitmap.getHeight(), matrix, true);
        }
        float scale = imageState.currentScale;
        int left = Math.round((imageState.cropRect.left - imageState.currentImageRect.left) / scale);
        int top = Math.round((imageState.cropRect.top - imageState.currentImageRect.top) / scale);
        cropped.set(left, top, left + Math.round(imageState.cropRect.width() / scale),
                top + Math.round(imageState.cropRect.height() / scale));
        if (!cropped.intersect(0, 0, viewBitmap.getWidth(), viewBitmap.getHeight())) {
            throw new IOException("the crop frame is outside the picture");
        }
        Bitmap result = Bitmap.createBitmap(viewBitmap, cropped.left, cropped.top, cropped.width(), cropped.height());
        int maxX = cropParameters.maxResultImageSizeX;
        int maxY = cropParameters.maxResultImageSizeY;
        if (maxX > 0 && maxY > 0 && (result.getWidth() > maxX || result.getHeight() > maxY)) {
            float ratio = Math.min((float) maxX / result.getWidth(), (float) maxY / result.getHeight());
            result = Bitmap.createScaledBitmap(result, Math.round(result.getWidth() * ratio),
                    Math.round(result.getHeight() * ratio), true);
        }
        File output = new File(cropParameters.imageOutputPath);
        try (FileOutputStream out = new FileOutputStream(output)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Override
    protected void onPostExecute(Throwable t) {
        if (t == null) {
            callback.onBitmapCropped(Uri.fromFile(new File(cropParameters.imageOutputPath)), cropped.left, cropped.top,
                    cropped.width(), cropped.height());
        } else {
            callback.onCropFailure(t);
        }
    }
}
