package lib.support.photo.master.camera;

import android.view.View;

import com.dratetia.support.calravik.takephoto.CLPMCameraActivity;

/** "重拍": drops the last shot of this page and goes back to the preview. */
public final class RetakeClickListener implements View.OnClickListener {
    public final CLPMCameraActivity activity;

    public RetakeClickListener(CLPMCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.imagePaths.size() >= activity.pageIndex) {
            activity.imagePaths.remove(activity.imagePaths.size() - 1);
        }
        activity.refreshOverlays();
        if (activity.camera != null) {
            activity.camera.startPreview();
        }
    }
}
