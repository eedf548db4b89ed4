package lib.support.photo.master.camera;

import android.view.View;

import com.dratetia.support.calravik.takephoto.CLPMCameraActivity;

/** "相册": switches from the camera to the album picker once storage may be read. */
public final class AlbumClickListener implements View.OnClickListener {
    public final CLPMCameraActivity activity;

    public AlbumClickListener(CLPMCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestStoragePermission();
    }
}
