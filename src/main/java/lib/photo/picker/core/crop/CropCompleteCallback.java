package lib.photo.picker.core.crop;

import android.net.Uri;

import com.dratetia.support.calravik.crop.CLPMCropImageActivity;

/** A photo was cropped: its file joins the results and the next photo comes up. */
public final class CropCompleteCallback {
    public final CLPMCropImageActivity activity;

    public CropCompleteCallback(CLPMCropImageActivity activity) {
        this.activity = activity;
    }

    public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        activity.resultPaths.add(resultUri.getPath());
        activity.positiveClicked = false;
        activity.cropNextImage();
    }

    public void onCropFailure(Throwable t) {
        activity.finishWithError(t);
    }
}
