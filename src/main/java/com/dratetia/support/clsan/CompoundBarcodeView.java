/*
 * Frame that inflates a scanner layout, chosen through an attribute and defaulting to
 * zxing_barcode_scanner. It requires a BarcodeView and a ViewfinderView in that layout, and
 * construction throws otherwise. The viewfinder gets the barcode view as its preview, and the
 * barcode view gets the status text view. Public methods switch decoding modes, control the torch
 * and zoom through the barcode view's camera controller, and map volume keys to the torch.
 * ResultForwarder passes decode callbacks to a delegate and records result points in the
 * viewfinder.
 */
package com.dratetia.support.clsan;

import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import app.resources.ResourceIds;
import app.scan.decode.CameraPreview;
import app.scan.decode.DecodeResult;
import app.base.core.scan.DecoderThread;
import app.scan.decode.ResultCallback;
import app.base.core.scan.camera.CameraController;
import app.base.core.scan.camera.CameraSession;
import app.result.ScanResult;

import com.google.zxing.ResultPoint;

import java.util.List;

public class CompoundBarcodeView extends FrameLayout {

    /**
     * A listener for when the torch is toggled.
     */
    public interface TorchListener {
        void onTorchOn();

        void onTorchOff();

    }

    /**
     * The same object as cameraPreview; both refer to the zxing_barcode_surface view.
     */
    public BarcodeView barcodeView;
    public CameraPreview cameraPreview;
    public ViewfinderView viewfinder;
    public TextView statusView;

    public TorchListener torchListener;

    public CompoundBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read the scanner layout from attributes
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, ResourceIds.extraAttrIds);
        // Index 0 of ResourceIds.extraAttrIds picks the layout; without that attribute the default
        // scanner layout is inflated.
        int scannerLayout = styledAttributes.getResourceId(0, R.layout.zxing_barcode_scanner);
        styledAttributes.recycle();

        // Inflates directly into this frame, so the ids below are looked up among its new
        // children.
        inflate(getContext(), scannerLayout, this);

        barcodeView = (BarcodeView) findViewById(R.id.zxing_barcode_surface);
        cameraPreview = barcodeView;
        if (barcodeView == null) {
            throw new IllegalArgumentException("There is no a com.journeyapps.barcodescanner.BarcodeView on " +
                    "provided layout with the id \"zxing_barcode_surface\".");
        }

        viewfinder = (ViewfinderView) findViewById(R.id.zxing_viewfinder_view);
        if (viewfinder == null) {
            throw new IllegalArgumentException("There is no a com.journeyapps.barcodescanner.ViewfinderView on " +
                    "provided layout with the id \"zxing_viewfinder_view\".");
        }

        viewfinder.setCameraPreview(barcodeView);

        // The status view may be absent from a custom layout; setStatusText tolerates null.
        statusView = (TextView) findViewById(R.id.zxing_status_view);

        barcodeView.setTipsView(statusView);

    }

    /**
     * Shows the viewfinder and switches back to barcode scanning.
     */
    public void startScanning() {
        setStatusText(getResources().getString(R.string.zxing_msg_default_status));

        viewfinder.setVisibility(View.VISIBLE);
        BarcodeView barcodeView = this.barcodeView;
        barcodeView.decodeMode = 2;
        barcodeView.startDecoding();
        if (barcodeView.scanMode != 0) {
            barcodeView.scanMode = 0;
        }
        DecoderThread decoderThread = barcodeView.decoderThread;
        // When a decoder thread exists, its crop rect is refreshed from the current framing rect
        // and its scan mode is reset to 0.
        if (decoderThread != null) {
            decoderThread.cropRect = barcodeView.getPreviewFramingRect();
            barcodeView.decoderThread.scanMode = 0;
        }
    }

    /**
     * Turn the torch off.
     */
    public void turnTorchOff() {
        barcodeView.setTorch(false);
        if (torchListener != null) {
            torchListener.onTorchOff();
        }
    }

    /**
     * Returns false only when there is no camera controller. With a controller but a closed
     * session it changes nothing and still returns true. The value goes to
     * Camera.Parameters.setZoom, whose valid range is 0 to the camera's max zoom.
     */
    public boolean setZoom(int zoom) {
        CameraController cameraController = barcodeView.cameraController;
        if (cameraController == null) {
            return false;
        }
        CameraSession cameraSession = cameraController.cameraSession;
        if (cameraSession.isOpen()) {
            Camera.Parameters parameters = cameraSession.camera.getParameters();
            parameters.setZoom(zoom);
            cameraSession.camera.setParameters(parameters);
        }
        return true;
    }

    /**
     * Returns 0 when there is no controller or the session is closed, so 0 means no zoom is
     * available.
     */
    public int getMaxZoom() {
        CameraController cameraController = barcodeView.cameraController;
        if (cameraController == null || !cameraController.cameraSession.isOpen()) {
            return 0;
        }
        return barcodeView.getMaxZoom();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume down turns the torch off and volume up turns it on, each reporting to
            // torchListener if one is set. Returning true marks the key as handled.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                turnTorchOff();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                barcodeView.setTorch(true);
                if (torchListener != null) {
                    torchListener.onTorchOn();
                }
                return true;
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_FOCUS:
                // Consume these keys so they don't reach the window.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Call when Activity is paused.
     */
    public void pause() {
        // The torch goes off first, which notifies the listener, before the camera is paused.
        turnTorchOff();

        barcodeView.pause();

    }

    /**
     * Hides the viewfinder and stops scanning
     */
    public void hideAndStop() {
        setStatusText("");
        viewfinder.setVisibility(View.INVISIBLE);
        barcodeView.stopDecoding();
    }

    public int getZoom() {
        return barcodeView.getZoom();
    }

    /**
     * Looks the view up again by id instead of returning the cached barcodeView field.
     */
    public BarcodeView getBarcodeView() {
        return (BarcodeView) findViewById(R.id.zxing_barcode_surface);
    }

    public TextView getStatusView() {
        return statusView;
    }

    public void setTorchListener(TorchListener listener) {
        torchListener = listener;
    }

    public ViewfinderView getViewFinder() {
        return viewfinder;
    }

    /**
     * Sets the status text; the status view is hidden when the text is empty.
     */
    public void setStatusText(CharSequence text) {
        if (statusView != null) {
            statusView.setText(text);

            if (TextUtils.isEmpty(text)) {
                // INVISIBLE rather than GONE, so the status view keeps its space in the layout.
                statusView.setVisibility(View.INVISIBLE);
            } else {
                statusView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An inner class so it can reach this view's viewfinder; every callback is passed to delegate
     * unchanged.
     */
    public class ResultForwarder implements ResultCallback {
        public ResultCallback delegate;

        public ResultForwarder(ResultCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onBarcodeFound(DecodeResult result) {
            delegate.onBarcodeFound(result);
        }

        @Override
        public void onRawFrame(byte[] rawFrameData) {
            delegate.onRawFrame(rawFrameData);
        }

        @Override
        public void onResultPoints(List<ResultPoint> resultPoints) {
            for (ResultPoint point : resultPoints) {
                // Once the list exceeds 20 entries, all but the newest 10 are removed. Example: at
                // 21 points, subList(0, 11) is cleared, leaving 10.
                List<ResultPoint> points = viewfinder.possibleResultPoints;
                points.add(point);
                int size = points.size();
                if (size > 20) {
                    points.subList(0, size - 10).clear();
                }
            }
            // The delegate receives the original list after the viewfinder has been updated.
            delegate.onResultPoints(resultPoints);
        }

        @Override
        public void onTextResult(ScanResult text) {
            delegate.onTextResult(text);
        }
    }
}
