/*
 * Hosts the scanning screen: a camera preview that either decodes barcodes live or takes a photo
 * for recognition, plus a tab group that switches among six bit-flag scan types. The constructor
 * inflates the layout, fills a status text per type and builds the loading and plate-result
 * dialogs. startScan must run next to wire the CaptureManager, torch, zoom bar and tab listener.
 * setShowType prunes the tabs to an allowed mask, setType records the active type and tells
 * resultListener, and refreshView reconfigures views and decoder for that type. Live decodes
 * return through barcodeCallback, and photos go through recognizePicture.
 */
package com.dratetia.support.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.support.clsan.CompoundBarcodeView;

import app.scan.decode.CameraPreview;
import app.base.scan.decode.CaptureManager;
import app.scan.decode.DecodeResult;
import app.scan.decode.ResultCallback;
import app.base.scan.decode.camera.CameraInstance;
import app.scan.recognize.CarPlateMaskRunnable;
import app.scan.recognize.DismissLogger;
import app.scan.recognize.DrivingLicenseCopyMaskRunnable;
import app.scan.recognize.DrivingLicenseMaskRunnable;
import app.scan.recognize.ImageRecognizer;
import app.scan.recognize.MaskSizeUpdater;
import app.scan.recognize.PreviewFrameTask;
import app.scan.recognize.ProgressDecreaseListener;
import app.scan.recognize.ProgressIncreaseListener;
import app.scan.recognize.RescanClickListener;
import app.scan.recognize.ScanDecodeThread;
import app.scan.recognize.ScanErrorCallback;
import app.scan.recognize.ScanEventListener;
import app.scan.recognize.ScanMapCallback;
import app.scan.recognize.ScanResultCallback;
import app.scan.recognize.ScanTextCallback;
import app.scan.recognize.TorchToggleListener;
import app.scan.recognize.UploadOnDismissListener;
import app.scan.recognize.CarPlateResultDialog;
import ui.tips.dialog.TipsDialog;
import app.result.ScanResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public class ScanView extends RelativeLayout {

    /**
     * Receives type changes and scan results; every use in this view checks it for null, so it may
     * stay unset.
     */
    public ScanEventListener resultListener;
    public TextView pictureTips;
    public ToggleButtonGroupTableLayout tabLayout;
    public CompoundBarcodeView barcodeView;
    public ScanMask scanMask;
    public View takePictureButton;
    public PreviewView picturePreview;
    public CaptureManager captureManager;
    public TextView takePictureTips;
    public View takePictureLayout;
    public TextView recognizeTips;
    public CarPlateResultDialog resultDialog;
    public TipsDialog loadingDialog;
    public View seekBarLayout;
    public SeekBar zoomSeekBar;

    /**
     * Status text keyed by single type flag, filled in the constructor; a combined mask has no
     * entry.
     */
    public SparseArray<CharSequence> statusTexts = new SparseArray<>();
    /**
     * Serves both as the zoom level that refreshView resets to and as the no-tab value in
     * checkTypeButton.
     */
    public static final int NONE = 0;
    public boolean cropEnabled = true;
    /**
     * Bit mask of the types whose tabs may show; 125 is 1+4+8+16+32+64, which allows all six
     * types.
     */
    public int showType = 125;
    /**
     * Holds one flag at a time; this class changes it only through setType, so listeners are
     * notified.
     */
    public int scanType = ScanView.DRIVE_LICENSE;
    /**
     * Set from the camera's zoom support when the preview starts, and decides whether the zoom bar
     * is shown.
     */
    public boolean hasTorch;

    // 扫描类型，可按位组合
    private static final int DRIVE_LICENSE = 1;
    /**
     * Each flag is a distinct power of two, so showType can combine them with OR and refreshView
     * and checkTypeButton can test them with AND; 2 is not among them.
     */
    private static final int DRIVE_LICENSE_COPY = 4;
    private static final int TICKET_BARCODE = 8;
    private static final int BARCODE = 16;
    private static final int CARPLATE = 32;
    private static final int CAR_REGISTER = 64;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true must come before the findViewById calls below, which
        // search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.scan_main_view, this, true);
        statusTexts.append(DRIVE_LICENSE, "将行驶证主页置于此区域，并对齐左下角发证机关印章");
        statusTexts.append(DRIVE_LICENSE_COPY, "将驾驶证副页置于此区域");
        statusTexts.append(TICKET_BARCODE, "将扫描框对准罚单条形码");
        statusTexts.append(BARCODE, getResources().getString(R.string.zxing_msg_default_status));
        statusTexts.append(CARPLATE, "对准车辆，点击按钮拍照识别");
        statusTexts.append(CAR_REGISTER, "对准车辆，点击按钮拍照识别");

        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        scanMask = findViewById(R.id.recognize_rect);
        tabLayout = findViewById(R.id.tab_layout);
        takePictureButton = findViewById(R.id.takePicture);
        pictureTips = findViewById(R.id.picture_tips);
        takePictureTips = findViewById(R.id.takePicture_tips);
        recognizeTips = findViewById(R.id.p_tips);
        seekBarLayout = findViewById(R.id.seek_bar_layout);
        picturePreview = findViewById(R.id.preview_picture);
        takePictureLayout = findViewById(R.id.takePicture_layout);
        zoomSeekBar = findViewById(R.id.seek_bar);

        loadingDialog = new TipsDialog(getContext());
        loadingDialog.setOnDismissListener(DismissLogger.INSTANCE);

        resultDialog = new CarPlateResultDialog(getContext());
        resultDialog.setOnDismissListener(new UploadOnDismissListener(this));
        resultDialog.resultCallback = new ScanErrorCallback(this);
    }

    public void startScan(Intent intent, Bundle bundle) {
        View flashButton = findViewById(R.id.scan_flash);
        flashButton.setOnClickListener(new TorchToggleListener(this));

        // Keeps the flash button's selected state in step with the torch, whatever turned it on or
        // off.
        barcodeView.setTorchListener(new CompoundBarcodeView.TorchListener() {
            @Override
            public void onTorchOn() {
                flashButton.setSelected(true);
            }

            @Override
            public void onTorchOff() {
                flashButton.setSelected(false);
            }
        });

        // The context is cast to Activity, so this view must be hosted directly by one; startScan
        // must run after the constructor has found barcodeView.
        captureManager = new CaptureManager((Activity) getContext(), this.barcodeView);
        captureManager.initFromIntent(intent, bundle);
        captureManager.setResultCallback(barcodeCallback);
        // The live preview starts hidden and stopped; refreshView starts it only for the two
        // barcode types.
        barcodeView.hideAndStop();

        // Gives the photo preview its parent so onKeyDown can resume decoding through
        // picturePreview.parentView.
        picturePreview.setParent(this);

        CameraPreview cameraPreview = barcodeView.getBarcodeView();
        // Zoom setup waits for onPreviewStarted because the camera instance and its maximum zoom
        // are read only once the preview runs; onPreviewSized triggers a refreshView.
        cameraPreview.stateListeners.add(new ZoomCallback() {
            @Override
            public void onPreviewStarted() {
                CameraInstance cameraInstance = barcodeView.cameraPreview.cameraInstance;
                // A null camera instance counts as no zoom support, which hides the zoom bar.
                hasTorch = cameraInstance == null ? false : cameraInstance.cameraManager.isZoomSupported();
                zoomSeekBar.setVisibility(hasTorch ? VISIBLE : GONE);
                // The current progress is applied before setMax, so a position kept from an
                // earlier preview is restored first.
                barcodeView.setZoom(zoomSeekBar.getProgress());
                zoomSeekBar.setMax(barcodeView.getMaxZoom());

                zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        barcodeView.setZoom(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                View leftImage = findViewById(R.id.seek_bar_sub);
                View rightImage = findViewById(R.id.seek_bar_add);
                // Here this is the ZoomCallback, whose scanView field lets these button listeners
                // reach the view.
                leftImage.setOnClickListener(new ProgressDecreaseListener(this));
                rightImage.setOnClickListener(new ProgressIncreaseListener(this));
            }

            @Override
            public void onPreviewSized() {
                refreshView();
            }

            @Override
            public void onCameraError(Exception e) {
            }

            @Override
            public void onCameraClosed() {
            }
        });

        takePictureButton.setOnClickListener(new RescanClickListener(this));
        // RadioGroup reports a check change by id; the isChecked test keeps only a button that is
        // now checked, and the type comparison skips reselecting the active type.
        tabLayout.setOnCheckedChangeListener((radioGroup, viewId) -> {
            int type = typeForViewId(viewId);
            RadioButton button = radioGroup.findViewById(viewId);
            if (scanType != type && button.isChecked()) {
                setType(type);
                refreshView();
            }
        });
        // Passes showType as a type: for a single flag such as 8 this checks that tab and sets
        // type 8; for a mask like 125 no case matches, viewId stays 0 and nothing changes.
        checkTypeButton(showType);
    }

    /**
     * Stops pending capture work by flagging the manager destroyed, cancelling its timer and
     * clearing all handler messages; it may run before startScan, since a null manager is skipped.
     */
    public void release() {
        if (captureManager != null) {
            captureManager.destroyed = true;
            captureManager.timer.cancel();
            captureManager.handler.removeCallbacksAndMessages(null);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Resets zoom and every overlay, then shows what the active scanType needs. In single-type
     * mode the photo button goes from INVISIBLE to GONE and the recognition tips from GONE to
     * INVISIBLE; a scanType matching no case gets only the reset.
     */
    public void refreshView() {
        // 还原未进行缩放的默认状态
        zoomSeekBar.setProgress(NONE);
        barcodeView.setZoom(NONE);
        seekBarLayout.setVisibility(GONE);
        takePictureButton.setVisibility(INVISIBLE);
        if (isSingleType()) {
            takePictureButton.setVisibility(GONE);
        }
        takePictureTips.setVisibility(GONE);
        pictureTips.setVisibility(GONE);
        recognizeTips.setVisibility(GONE);
        if (isSingleType()) {
            recognizeTips.setVisibility(INVISIBLE);
        }
        // Null unless scanType is one of the six single flags.
        CharSequence status = statusTexts.get(scanType);
        switch (scanType) {
            case DRIVE_LICENSE_COPY: {
                showViews();
                recognizeTips.setVisibility(VISIBLE);

                // Photo types stop the live decoder; the mask sizing is posted to scanMask so it
                // runs on a later pass of the UI thread, after the visibility changes above.
                barcodeView.hideAndStop();
                pictureTips.setText(status);
                scanMask.post(new DrivingLicenseCopyMaskRunnable(this));
                break;
            }
            case DRIVE_LICENSE: {
                showViews();
                recognizeTips.setVisibility(VISIBLE);

                barcodeView.hideAndStop();
                pictureTips.setText(status);
                scanMask.post(new DrivingLicenseMaskRunnable(this));
                break;
            }
            // The two barcode types differ only in the decodeMode value, and only the ticket type
            // shows the zoom bar, when hasTorch is set.
            case TICKET_BARCODE: {
                scanMask.setVisibility(GONE);
                seekBarLayout.setVisibility(hasTorch ? VISIBLE : GONE);
                barcodeView.startScanning();
                barcodeView.setStatusText(status);
                CameraPreview cameraPreview = barcodeView.cameraPreview;
                cameraPreview.decodeMode = 1;
                cameraPreview.applyDecodeMode();
                break;
            }
            case BARCODE: {
                scanMask.setVisibility(GONE);
                barcodeView.startScanning();
                barcodeView.setStatusText(status);
                CameraPreview cameraPreview = barcodeView.cameraPreview;
                cameraPreview.decodeMode = 2;
                cameraPreview.applyDecodeMode();
                break;
            }
            // Car plate shows the photo views but then hides the mask itself, while
            // MaskSizeUpdater still runs.
            case CARPLATE: {
                showViews();
                scanMask.setVisibility(GONE);
                barcodeView.hideAndStop();

                pictureTips.setText(status);
                scanMask.post(new MaskSizeUpdater(this));
                break;
            }
            case CAR_REGISTER: {
                showViews();

                barcodeView.hideAndStop();
                pictureTips.setText(status);
                scanMask.post(new CarPlateMaskRunnable(this));
                break;
            }
        }
    }

    public void resetDecoder() {
        barcodeView.cameraPreview.resumeDecoding();
    }

    /**
     * Live-decode callback handed to the CaptureManager; as a ScanViewCallback it lets helpers
     * such as PreviewFrameTask reach the view through scanView.
     */
    public ResultCallback barcodeCallback = new ScanViewCallback() {
        @Override
        public void onBarcodeFound(DecodeResult result) {
            String text = result.result.getText();
            // An empty decode resumes decoding so scanning continues; a non-empty result while a
            // non-barcode type is active is dropped without resuming.
            if (TextUtils.isEmpty(text)) {
                resetDecoder();
                return;
            }
            BarcodeFormat format = result.result.getBarcodeFormat();
            if (scanType == ScanView.TICKET_BARCODE) {
                if (resultListener != null) {
                    resultListener.onTicketBarcodeResult(text);
                }
            } else if (scanType == ScanView.BARCODE) {
                if (resultListener != null) {
                    resultListener.onBarcodeResult(text);
                }
            }
        }

        @Override
        public void onTextResult(ScanResult result) {
            if (scanType == ScanView.CARPLATE) {
                String resultText = result.text;
                resultDialog.setPlateNumber(resultText);
                // The plate text is editable only when a listener exists and reports that editing
                // is allowed.
                resultDialog.setEditable(resultListener != null && resultListener.isEditable());
                resultDialog.show();
            }
        }

        @Override
        public void onRawFrame(final byte[] imageByteArr) {
            // Each raw frame starts its own thread, so recognition runs off the calling thread.
            Thread decodeThread = new Thread(new PreviewFrameTask(this, imageByteArr));
            decodeThread.start();
        }

        @Override
        public void onResultPoints(List<ResultPoint> points) {
        }
    };

    /**
     * Routes a photo by type: the two driving-licence types and CAR_REGISTER go to ImageRecognizer
     * with a callback bound to this view, while the barcode and plate types are decoded on a
     * ScanDecodeThread; both paths show the loading dialog first.
     */
    public void recognizePicture(String picturePath) {
        if (scanType != TICKET_BARCODE && scanType != BARCODE
                && scanType != CARPLATE) {
            loadingDialog.showLoading("正在识别...");
            switch (scanType) {
                case DRIVE_LICENSE:
                    getContext();
                    ImageRecognizer.recognizeDrivingLicense(picturePath, new ScanResultCallback(this), 1);
                    break;
                case DRIVE_LICENSE_COPY:
                    getContext();
                    ImageRecognizer.recognizeDrivingLicenseCopy(picturePath, new ScanMapCallback(this));
                    break;
                case CAR_REGISTER:
                    getContext();
                    ImageRecognizer.recognizeVehicle(picturePath, new ScanTextCallback(this));
                    break;
            }
        } else {
            loadingDialog.showLoading("正在处理图片");
            new ScanDecodeThread(this, scanType, picturePath).start();
        }
    }

    /**
     * While the photo preview is up, any key closes it and resumes live decoding, consuming the
     * event; otherwise the barcode view handles the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (picturePreview.getVisibility() == VISIBLE) {
            // 拍照识别界面返回事件
            picturePreview.setVisibility(GONE);
            picturePreview.parentView.resetDecoder();
            return true;
        }
        return barcodeView.onKeyDown(keyCode, event);
    }

    /**
     * 设置可显示的扫描类型
     *
     * @param showType 可显示扫描类型的按位组合
     */
    public void setShowType(int showType) {
        // A single flag sets that type, clears every tab and darkens the photo area. Otherwise
        // tabs whose type falls outside the mask are removed, and if the active type is not
        // allowed, the first remaining tab becomes active.
        this.showType = showType;
        // True when scanType has a bit the new mask lacks; for example mask 48 (16|32) with
        // scanType 1 gives 48 & 1 = 0, not 1, so true.
        boolean showDeclaredType = (showType & scanType) != scanType;
        if (isSingleType()) {
            setType(this.showType);
            tabLayout.removeAllViews();
            takePictureLayout.setBackgroundColor(Color.parseColor("#66000000"));
            return;
        }
        int count = tabLayout.getChildCount();
        List<View> hideList = new ArrayList<>();
        // Views are collected first and removed afterwards, so removal does not shift the indices
        // being walked; a child with an unknown id maps to the current scanType.
        for (int i = 0; i < count; i++) {
            View view = tabLayout.getChildAt(i);
            if (view != null) {
                int id = view.getId();
                int type = typeForViewId(id);
                if ((this.showType & type) != type) {
                    hideList.add(view);
                }
            }
        }
        for (int i = 0; i < hideList.size(); i++) {
            tabLayout.removeView(hideList.get(i));
        }
        int newCount = tabLayout.getChildCount();
        if (newCount <= 0) {
            // A mask that leaves no tab gives nothing to select, so it is rejected.
            throw new IllegalStateException("illegal type");
        }
        if (showDeclaredType) {
            int defaultViewId = tabLayout.getChildAt(0).getId();
            int type = typeForViewId(defaultViewId);
            setType(type);
            checkTypeButton(scanType);
        }
    }

    /**
     * Listeners hear only real changes; setting the active type again does nothing.
     */
    private void setType(int type) {
        if (scanType != type) {
            this.scanType = type;
            if (resultListener != null) {
                resultListener.onTypeChanged(type);
            }
        }
    }

    public final void showViews() {
        takePictureButton.setVisibility(VISIBLE);
        takePictureTips.setVisibility(VISIBLE);
        pictureTips.setVisibility(VISIBLE);
        scanMask.setVisibility(VISIBLE);
    }

    /**
     * Checks the tab for one type flag if showType allows it; a combined or unknown value leaves
     * viewId at NONE and does nothing.
     */
    public void checkTypeButton(int scanType) {
        if ((showType & scanType) != scanType) {
            return;
        }
        int viewId = NONE;
        switch (scanType) {
            case DRIVE_LICENSE:
                viewId = R.id.ic_scan_q;
                break;
            case DRIVE_LICENSE_COPY:
                viewId = R.id.ic_scan_p;
                break;
            case ScanView.TICKET_BARCODE:
                viewId = R.id.ic_scan_f;
                break;
            case BARCODE:
                viewId = R.id.ic_scan_e;
                break;
            case CARPLATE:
                viewId = R.id.ic_scan_n;
                break;
            case CAR_REGISTER:
                viewId = R.id.ic_scan_r;
                break;
        }
        if (viewId > 0) {
            tabLayout.check(viewId);
            setType(scanType);
        }
    }

    /**
     * Unknown ids return the current scanType, so callers comparing against scanType treat them as
     * no change.
     */
    public final int typeForViewId(int id) {
        int type = scanType;
        if (id == R.id.ic_scan_q) {
            type = ScanView.DRIVE_LICENSE;
        } else if (id == R.id.ic_scan_p) {
            type = ScanView.DRIVE_LICENSE_COPY;
        } else if (id == R.id.ic_scan_f) {
            type = ScanView.TICKET_BARCODE;
        } else if (id == R.id.ic_scan_e) {
            type = ScanView.BARCODE;
        } else if (id == R.id.ic_scan_n) {
            type = ScanView.CARPLATE;
        } else if (id == R.id.ic_scan_r) {
            type = ScanView.CAR_REGISTER;
        }
        return type;
    }

    /**
     * True only when showType equals exactly one flag, for example 8; masks such as 24 or 125 give
     * false.
     */
    public final boolean isSingleType() {
        return showType == ScanView.DRIVE_LICENSE ||
                showType == ScanView.DRIVE_LICENSE_COPY ||
                showType == ScanView.TICKET_BARCODE ||
                showType == ScanView.BARCODE ||
                showType == ScanView.CARPLATE ||
                showType == ScanView.CAR_REGISTER;
    }

    public int getSelectId() {
        return tabLayout.getCheckedRadioButtonId();
    }

    public void setCrop(boolean crop) {
        this.cropEnabled = crop;
    }

    public void setResultBack(ScanEventListener listener) {
        this.resultListener = listener;
    }

    /** The barcode callback, through which the frame helpers reach this view. */
    public abstract class ScanViewCallback implements ResultCallback {
        public final ScanView scanView = ScanView.this;
    }

    /** The preview listener whose zoom buttons reach this view. */
    public abstract class ZoomCallback implements CameraPreview.CameraCallback {
        public final ScanView scanView = ScanView.this;
    }
}
