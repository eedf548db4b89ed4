package lib.support.photo.master.camera;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;

import com.dratetia.support.calravik.CLPMException;
import com.dratetia.support.calravik.takephoto.CLPMCameraActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves the shot as a JPEG in the cache, adds its path to imagePaths and shows it with the
 * retake and complete buttons.
 */
public final class PictureCallbackImpl implements Camera.PictureCallback {
    public final CLPMCameraActivity activity;

    public PictureCallbackImpl(CLPMCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            File dir = new File(activity.getCacheDir(), "calravik_camera");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            activity.imagePaths.add(file.getAbsolutePath());
            activity.splashShown = true;
            activity.showImage.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
            activity.showContainer.setVisibility(View.VISIBLE);
            activity.bottomButtons.setVisibility(View.VISIBLE);
            activity.takeButton.setVisibility(View.GONE);
            activity.albumText.setVisibility(View.GONE);
            activity.takeButton.setEnabled(true);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.putExtra("exception", new CLPMException(1, e));
            activity.setResult(4444, intent);
            activity.finish();
        }
    }
}
