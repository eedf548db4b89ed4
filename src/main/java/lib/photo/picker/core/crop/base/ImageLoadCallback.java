package lib.photo.picker.core.crop.base;

import android.graphics.Bitmap;

import com.dratetia.support.calravik.crop.widget.GestureCropImageView;

/** Hands a loaded picture to the crop image view, or its loading error to the view's listener. */
public final class ImageLoadCallback {
    public final GestureCropImageView view;

    public ImageLoadCallback(GestureCropImageView view) {
        this.view = view;
    }

    public void onBitmapLoaded(Bitmap bitmap, int exifDegrees, String inputPath, String outputPath) {
        view.imageInputPath = inputPath;
        view.imageOutputPath = outputPath;
        view.exifInfo = exifDegrees;
        view.setImageBitmap(bitmap);
    }

    public void onFailure(Exception e) {
        if (view.transformImageListener != null) {
            view.transformImageListener.onLoadFailure(e);
        }
    }
}
