package app.base.core.scan.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * One opened back camera: open() starts the preview on a surface, close() releases it.
 */
public class CameraSession {
    public Camera camera;

    public boolean isOpen() {
        return camera != null;
    }

    public void open(SurfaceHolder holder, Camera.PreviewCallback previewCallback) throws Exception {
        camera = Camera.open();
        if (camera == null) {
            throw new IllegalStateException("no camera");
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    public boolean isZoomSupported() {
        return isOpen() && camera.getParameters().isZoomSupported();
    }

    public void close() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
