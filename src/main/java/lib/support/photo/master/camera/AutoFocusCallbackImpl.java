package lib.support.photo.master.camera;

import android.hardware.Camera;

/** After a tap-to-focus the camera goes back to its continuous focus mode. */
public final class AutoFocusCallbackImpl implements Camera.AutoFocusCallback {
    public static final AutoFocusCallbackImpl INSTANCE = new AutoFocusCallbackImpl();

    private AutoFocusCallbackImpl() {
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        camera.cancelAutoFocus();
    }
}
