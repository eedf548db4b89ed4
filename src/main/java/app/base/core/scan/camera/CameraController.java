package app.base.core.scan.camera;

/**
 * Owns the camera session of a preview view while the view is attached.
 */
public class CameraController {
    public final CameraSession cameraSession = new CameraSession();
}
