package com.dratetia.support.clsan;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.TextView;

import app.base.core.scan.DecoderThread;
import app.scan.decode.CameraPreview;
import app.scan.decode.DecodeSession;
import app.scan.decode.Frame;
import app.scan.decode.ResultCallback;

/**
 * Camera preview that feeds its frames to a DecoderThread while decoding is started.
 */
public class BarcodeView extends CameraPreview {
    public int scanMode;
    public DecoderThread decoderThread;
    public DecodeSession decodeSession;
    public ResultCallback callback;
    public TextView tipsView;

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startDecoding() {
        if (decoderThread == null && callback != null) {
            decoderThread = new DecoderThread(callback);
        }
        decodeSession = new DecodeSession();
        decodeSession.framingRect = getPreviewFramingRect();
        decodeSession.decodeMode = decodeMode;
        decoding = true;
    }

    public void stopDecoding() {
        decoding = false;
    }

    @Override
    public void applyDecodeMode() {
        super.applyDecodeMode();
        if (decodeSession != null) {
            decodeSession.decodeMode = decodeMode;
        }
    }

    @Override
    protected void onFrame(Frame frame) {
        // The decoder thread ends with each pause; frames after a resume start a new one.
        if (decoderThread == null && callback != null) {
            decoderThread = new DecoderThread(callback);
        }
        if (decoderThread != null) {
            if (decodeSession != null && decodeSession.framingRect != null) {
                decoderThread.cropRect = decodeSession.framingRect;
            }
            decoderThread.decode(frame);
        }
    }

    /** The framing rectangle in preview-frame coordinates (the preview is turned by 90 degrees). */
    public Rect getPreviewFramingRect() {
        Rect rect = getFramingRect();
        if (rect == null || cameraController == null || !cameraController.cameraSession.isOpen()) {
            return rect;
        }
        Camera.Size size = cameraController.cameraSession.camera.getParameters().getPreviewSize();
        float scaleX = size.width / (float) getHeight();
        float scaleY = size.height / (float) getWidth();
        return new Rect((int) (rect.top * scaleX), (int) (rect.left * scaleY),
                (int) (rect.bottom * scaleX), (int) (rect.right * scaleY));
    }

    public void setTipsView(TextView tipsView) {
        this.tipsView = tipsView;
    }

    public void setTorch(boolean on) {
        if (cameraController != null && cameraController.cameraSession.isOpen()) {
            Camera camera = cameraController.cameraSession.camera;
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public int getMaxZoom() {
        if (cameraController == null || !cameraController.cameraSession.isOpen()) {
            return 0;
        }
        return cameraController.cameraSession.camera.getParameters().getMaxZoom();
    }

    public int getZoom() {
        if (cameraController == null || !cameraController.cameraSession.isOpen()) {
            return 0;
        }
        return cameraController.cameraSession.camera.getParameters().getZoom();
    }

    @Override
    public void pause() {
        super.pause();
        if (decoderThread != null) {
            decoderThread.stop();
            decoderThread = null;
        }
    }
}
