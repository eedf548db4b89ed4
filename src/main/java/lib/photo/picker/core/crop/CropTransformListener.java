package lib.photo.picker.core.crop;

import com.dratetia.support.calravik.crop.CLPMCropImageActivity;

import lib.photo.picker.core.crop.base.TransformImageView;

/** The photo to crop is shown: the screen takes taps again. A load error ends the screen. */
public final class CropTransformListener implements TransformImageView.TransformImageListener {
    public final CLPMCropImageActivity activity;

    public CropTransformListener(CLPMCropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete() {
        activity.loadingDialog.dismiss();
        activity.blockingView.setClickable(false);
    }

    @Override
    public void onLoadFailure(Exception e) {
        activity.finishWithError(e);
    }
}
