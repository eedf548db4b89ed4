package lib.support.photo.master.camera;

import android.content.Intent;
import android.view.View;

import com.dratetia.support.calravik.takephoto.CLPMCameraActivity;

/**
 * "完成": while pages are left (cameraOptions.mode photos in all) the next page is shown; after the
 * last one the taken paths go back under "photoData" with 2222.
 */
public final class CompleteClickListener implements View.OnClickListener {
    public final CLPMCameraActivity activity;

    public CompleteClickListener(CLPMCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pageIndex < activity.cameraOptions.mode) {
            activity.pageIndex++;
            activity.refreshOverlays();
            if (activity.camera != null) {
                activity.camera.startPreview();
            }
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("photoData", activity.imagePaths);
        activity.setResult(2222, data);
        activity.finish();
    }
}
