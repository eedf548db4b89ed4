package lib.support.photo.master.camera;

import android.view.View;

import com.dratetia.support.calravik.takephoto.CLPMCameraActivity;

/** The shutter: takes one picture, delivered to the activity's pictureCallback. */
public final class TakePhotoClickListener implements View.OnClickListener {
    public final CLPMCameraActivity activity;

    public TakePhotoClickListener(CLPMCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.camera == null) {
            return;
        }
        activity.takeButton.setEnabled(false);
        activity.camera.takePicture(null, null, activity.pictureCallback);
    }
}
