package lib.support.photo.master.camera;

import android.view.View;

import com.dratetia.support.calravik.takephoto.CLPMCameraActivity;

/** A tap on the preview focuses the camera. */
public final class PreviewTouchListener implements View.OnClickListener {
    public final CLPMCameraActivity activity;

    public PreviewTouchListener(CLPMCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.camera != null && !activity.splashShown) {
            try {
                activity.camera.autoFocus(activity.autoFocusCallback);
            } catch (RuntimeException ignored) {
                // focusing while a picture is taken fails; the tap is dropped
            }
        }
    }
}
