package app.scan.decode;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.base.core.scan.camera.CameraController;
import app.base.scan.decode.camera.CameraInstance;

/**
 * A surface showing the back camera's preview while the view is attached and resumed. Listeners in
 * stateListeners and cameraCallbacks hear about the preview's states.
 */
public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Preview state callbacks; each listener overrides the states it cares for. */
    public interface CameraCallback {
        default void onPreviewStarted() {}

        default void onPreviewSized() {}

        default void onPreviewChanged() {}

        default void onPreviewPaused() {}

        default void onPreviewResumed() {}

        default void onCameraError(Exception e) {}

        default void onCameraClosed() {}
    }

    public final List<CameraCallback> stateListeners = new ArrayList<>();
    public final List<CameraCallback> cameraCallbacks = new ArrayList<>();
    public CameraController cameraController;
    public CameraInstance cameraInstance;
    /** 1 reads ticket barcodes, 2 any barcode; applyDecodeMode hands it to the decoder. */
    public int decodeMode = 2;
    public boolean decoding;
    public final SurfaceView surfaceView;
    private SurfaceHolder holder;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    /** The centre square that is scanned: 3/5 of the smaller side. */
    public Rect getFramingRect() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public void applyDecodeMode() {
        decoding = decodeMode != 0;
    }

    public void resumeDecoding() {
        decoding = true;
        for (CameraCallback callback : cameraCallbacks) {
            callback.onPreviewResumed();
        }
    }

    public void resume() {
        if (holder == null || (cameraController != null && cameraController.cameraSession.isOpen())) {
            return;
        }
        cameraController = new CameraController();
        try {
            cameraController.cameraSession.open(holder, this);
        } catch (Exception e) {
            cameraController = null;
            for (CameraCallback callback : stateListeners) callback.onCameraError(e);
            for (CameraCallback callback : cameraCallbacks) callback.onCameraError(e);
            return;
        }
        cameraInstance = new CameraInstance(cameraController.cameraSession);
        for (CameraCallback callback : stateListeners) callback.onPreviewSized();
        for (CameraCallback callback : stateListeners) callback.onPreviewStarted();
        for (CameraCallback callback : cameraCallbacks) callback.onPreviewChanged();
    }

    public void pause() {
        if (cameraController != null) {
            cameraController.cameraSession.close();
            cameraController = null;
            cameraInstance = null;
            for (CameraCallback callback : stateListeners) callback.onCameraClosed();
            for (CameraCallback callback : cameraCallbacks) callback.onPreviewPaused();
        }
    }

    /** Called with every preview frame while the camera is open. */
    protected void onFrame(Frame frame) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoding && data != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            onFrame(new Frame(data, size.width, size.height));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        resume();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        pause();
    }
}
