package app.base.scan.decode.camera;

import app.base.core.scan.camera.CameraSession;

/**
 * The camera a preview has open, as its listeners see it.
 */
public class CameraInstance {
    public final CameraSession cameraManager;

    public CameraInstance(CameraSession cameraManager) {
        this.cameraManager = cameraManager;
    }
}
