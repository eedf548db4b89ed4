/*
 * Shows a back-camera preview on a TextureView, draws an optional per-page mask, description text
 * and hint bar over it, and reports failures to the caller through a result intent carrying a
 * CLPMException. init reads the options from the launching intent and wires the click listeners;
 * once the texture has a surface, onSurfaceTextureAvailable opens the camera, sets its display
 * orientation, calls configureCamera to choose picture and preview sizes and the view transform,
 * then refreshOverlays draws the overlay for the current pageIndex. onStop detaches the
 * TextureView and onStart re-attaches it, which destroys and recreates its surface, so the camera
 * is released and reopened through the surface callbacks. The public fields (camera, viewWidth,
 * viewHeight, previewRect, pageIndex, the views) are shared state that the listener classes built
 * with this activity can reach.
 */
package com.dratetia.support.calravik.takephoto;

import android.Manifest;
import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dratetia.rentaria.R;
import com.dratetia.support.calravik.CLPMCameraOptions;
import com.dratetia.support.calravik.CLPMException;
import com.dratetia.support.calravik.widget.CLPMHintBar;

import permission.ui.PermissionDialog;
import calravik.picker.ExtraOptions;
import app.ui.base2.BaseActivity;
import lib.support.photo.master.camera.AlbumClickListener;
import lib.support.photo.master.camera.AutoFocusCallbackImpl;
import lib.support.photo.master.camera.CompleteClickListener;
import lib.support.photo.master.camera.OpenSettingsListener;
import lib.support.photo.master.camera.PermissionDeniedListener;
import lib.support.photo.master.camera.PermissionResultCallback;
import lib.support.photo.master.camera.PermissionRetryListener;
import lib.support.photo.master.camera.PictureCallbackImpl;
import lib.support.photo.master.camera.PictureSizeComparator;
import lib.support.photo.master.camera.PreviewTouchListener;
import lib.support.photo.master.camera.RetakeClickListener;
import lib.support.photo.master.camera.TakePhotoClickListener;
import app.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CLPMCameraActivity extends BaseActivity implements TextureView.SurfaceTextureListener {

    /**
     * Zero; used as the first index into the size lists and into the permissions array.
     */
    public static final int initialValue = 0;
    public String extraText;
    /**
     * 图片选择是是否显示相册
     */
    public boolean showAlbum;
    /**
     * 控制显示
     */
    public boolean hasMasks, hasDescs, hasHint, splashShown = false;
    /**
     * One-based page counter: refreshOverlays reads tags[pageIndex - 1] and sizes[pageIndex - 1],
     * so it must stay at least 1; init starts it at 1.
     */
    public int pageIndex;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public FrameLayout surfaceContainer;
    public TextureView previewTexture;
    public View splashView;
    public ImageView maskImage;
    public TextView bottomDescText;
    public ImageView showImage;
    public ImageView takeButton;
    public RelativeLayout bottomButtons;
    public TextView albumText;
    public Button retakeButton;
    public Button completeButton;
    public CLPMHintBar hintBar;
    public Camera camera;
    /**
     * Area in view pixels where the mask is drawn, or the whole view when there is no mask;
     * rebuilt on every refreshOverlays call.
     */
    public Rect previewRect;
    /**
     * Texture size stored by onSurfaceTextureAvailable; configureCamera and refreshOverlays read
     * these, so that callback must run before either.
     */
    public int viewWidth, viewHeight;
    /**
     * Reused for every configureCamera call and reset at its start, so no earlier transform
     * carries over.
     */
    public Matrix transformMatrix = new Matrix();
    public LinearLayout showContainer;
    public LoadingDialog activityHelper;
    public CLPMCameraOptions cameraOptions;
    public ExtraOptions compressOptions;
    public Animator animator;

    /**
     * Both callbacks are set in init: the autofocus one is a shared singleton, while the picture
     * callback is bound to this activity.
     */
    public Camera.AutoFocusCallback autoFocusCallback;
    public Camera.PictureCallback pictureCallback;


    @Override
    public int getLayoutId() {
        return R.layout.clpm_activity_take_papers;
    }

    /**
     * The camera-feature check comes before any view lookup, so a device without a camera finishes
     * at once with result code 4444 and a CLPMException extra, and nothing else here runs.
     */
    @Override
    public void init() {
        // 判断是否有摄像头设备
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent intent = new Intent();
            intent.putExtra("exception",
                    new CLPMException(1, "no camera!"));
            setResult(4444, intent);
            finish();
            return;
        }

        /* 半透明导航栏 */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        surfaceContainer = (FrameLayout) findViewById(R.id.clpm_camera_surface_container);
        previewTexture = (TextureView) findViewById(R.id.clpm_camera_sv);
        splashView = findViewById(R.id.clpm_splash_view);
        maskImage = (ImageView) findViewById(R.id.clpm_mask_iv);
        bottomDescText = (TextView) findViewById(R.id.clpm_bottom_desc_tv);
        showImage = (ImageView) findViewById(R.id.clpm_show_iv);
        takeButton = (ImageView) findViewById(R.id.clpm_take_btn_tv);
        bottomButtons = (RelativeLayout) findViewById(R.id.clpm_bottom_buttons_rl);
        albumText = (TextView) findViewById(R.id.clpm_album_tv);
        retakeButton = (Button) findViewById(R.id.clpm_retake_btn);
        completeButton = (Button) findViewById(R.id.clpm_complete_btn);
        hintBar = (CLPMHintBar) findViewById(R.id.clpm_hint_bar);
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.clpm_camera_content_rl);
        showContainer = (LinearLayout) findViewById(R.id.clpm_show_ll);


        activityHelper = new LoadingDialog(this);
        // Later lines read cameraOptions fields without a null check, so the launching intent must
        // carry this extra.
        cameraOptions = getIntent().getParcelableExtra("cameraOptions");
        compressOptions = getIntent().getParcelableExtra("compressOptions");
        showAlbum = getIntent().getBooleanExtra("showAlbum", false);
        pageIndex = 1;
        autoFocusCallback = AutoFocusCallbackImpl.INSTANCE;
        pictureCallback = new PictureCallbackImpl(this);

        takeButton.setOnClickListener(new TakePhotoClickListener(this));
        retakeButton.setOnClickListener(new RetakeClickListener(this));
        completeButton.setOnClickListener(new CompleteClickListener(this));

        albumText.setOnClickListener(new AlbumClickListener(this));

        // Registering this listener is what starts the camera: the camera is opened only once the
        // TextureView reports an available surface.
        previewTexture.setSurfaceTextureListener(this);
        previewTexture.setOnClickListener(new PreviewTouchListener(this));

        // hasDescs is true only for a non-empty tags array, and hasMasks below is derived from
        // sizes in the same way.
        hasDescs = cameraOptions.tags != null && cameraOptions.tags.length > 0;
        // A non-empty savePath is shown as the hint message with flags as its level; hasHint
        // records the choice so refreshOverlays can restore the hint bar later.
        if (!TextUtils.isEmpty(cameraOptions.savePath)) {
            hasHint = true;
            hintBar.setVisibility(View.VISIBLE);
            hintBar.setMessage(cameraOptions.savePath);
            hintBar.setLevel(cameraOptions.flags);
        } else {
            hasHint = false;
            hintBar.setVisibility(View.GONE);
        }
        albumText.setVisibility(showAlbum ? View.VISIBLE : View.GONE);
        hasMasks = cameraOptions.sizes != null && cameraOptions.sizes.length > 0;
    }

    /**
     * When both read and write storage are already granted, the activity finishes at once with
     * result code 5555; otherwise a PermissionDialog asks for both and hands its outcome to a
     * PermissionResultCallback.
     */
    public final void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            setResult(5555);
            finish();
        } else {
            final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionDialog permissionDialog = PermissionDialog.show(permissions, null, getSupportFragmentManager());
            permissionDialog.setListener(new PermissionResultCallback(this, permissions));
        }
    }

    /**
     * Chooses a picture size, then a preview size with the same aspect ratio, then a transform
     * that makes the preview fill the view, then a focus mode, and applies them all in one
     * setParameters call. Needs camera opened and viewWidth and viewHeight set.
     */
    public final void configureCamera(int width, int height) {
        Camera.Size preferPreviewSize = null;
        Camera.Size preferPictureSize = null;
        Camera.Parameters cameraParams = camera.getParameters();
        int viewHeight = this.viewHeight;
        int viewWidth = this.viewWidth;
        List<Camera.Size> pictureSizes = cameraParams.getSupportedPictureSizes();
        if (pictureSizes != null && pictureSizes.size() != 0) {
            // After sorting by PictureSizeComparator, the fallback below takes the first entry in
            // that order.
            Collections.sort(pictureSizes, PictureSizeComparator.INSTANCE);
            // View height over width, compared with sensor width over height; e.g. a 1080x1920
            // portrait view gives 1.778, which matches a 16:9 sensor size.
            float previewRatio = viewHeight * 1f / viewWidth;
            List<Camera.Size> availableSizes = new ArrayList<>();
            for (Camera.Size size : pictureSizes) {
                float ratio = (float) size.width / size.height;
                // Keeps only sizes within 0.01 of 4:3 or 16:9 that have more pixels than the view;
                // for a 1080x1920 view (2,073,600 px), 4000x3000 passes while 1280x720 (921,600
                // px) is dropped.
                if ((Math.abs(ratio - 04f / 3) < 0.01 || Math.abs(ratio - 16f / 9) < 0.01)
                        && size.width * size.height > viewWidth * viewHeight) {
                    availableSizes.add(size);
                }
            }
            if (availableSizes.size() > 0) {
                int minIndex = initialValue;
                // Picks the kept size whose ratio is closest to previewRatio; the strict
                // comparison keeps the earlier index on ties, e.g. with 1.778 a 4:3 size (gap
                // 0.444) loses to a 16:9 size (gap 0).
                float minGap = Math.abs((float) availableSizes.get(0).width / availableSizes.get(0).height - previewRatio);
                for (int i = 1; i < availableSizes.size(); i++) {
                    float calc = Math.abs((float) availableSizes.get(i).width / availableSizes.get(i).height - previewRatio);
                    if (calc < minGap) {
                        minIndex = i;
                        minGap = calc;
                    }
                }
                preferPictureSize = availableSizes.get(minIndex);
            } else {
                preferPictureSize = pictureSizes.get(initialValue);
            }
        }
        cameraParams.setPictureSize(preferPictureSize.width, preferPictureSize.height);
        List<Camera.Size> previewSizes = cameraParams.getSupportedPreviewSizes();
        // The preview must match the picture's ratio so the framing seen on screen matches the
        // captured image.
        double previewTargetRatio = (double) preferPictureSize.width / preferPictureSize.height;
        if (previewSizes != null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point deviceSize = new Point();
            display.getSize(deviceSize);
            // Target is the shorter screen side, e.g. 1080 on a 1080x2340 screen; among same-ratio
            // preview sizes the one whose height is nearest 1080 wins.
            int previewMinTarget = Math.min(deviceSize.x, deviceSize.y);
            double minGap = Double.MAX_VALUE;
            for (Camera.Size size : previewSizes) {
                if (Math.abs((double) size.width / size.height - previewTargetRatio) <= 0.01
                        && Math.abs(size.height - previewMinTarget) < minGap) {
                    preferPreviewSize = size;
                    minGap = Math.abs(size.height - previewMinTarget);
                }
            }
            // When no preview size shares the picture ratio, the ratio test is dropped and only
            // the height distance decides.
            if (preferPreviewSize == null) {
                minGap = Double.MAX_VALUE;
                for (Camera.Size size : previewSizes) {
                    if (Math.abs(size.height - previewMinTarget) < minGap) {
                        preferPreviewSize = size;
                        minGap = Math.abs(size.height - previewMinTarget);
                    }
                }
            }
        }

        // The preview size is set only when it differs from the current one.
        if (!cameraParams.getPreviewSize().equals(preferPreviewSize)) {
            cameraParams.setPreviewSize(preferPreviewSize.width, preferPreviewSize.height);
        }

        // Preview sizes are landscape, so preview height maps to view width and preview width to
        // view height. The first scale undoes the TextureView's stretch to the view, the translate
        // centres the buffer, and the uniform postScale by the larger factor fills the view,
        // cropping overflow. E.g. view 1080x2000, preview 1920x1080: scaleX 1, scaleY about 1.042,
        // so the image scales by 1.042 and about 45 px of width is cropped.
        transformMatrix.reset();
        transformMatrix.setScale((float) preferPreviewSize.height / width, (float) preferPreviewSize.width / height);
        transformMatrix.postTranslate((width - preferPreviewSize.height) / 2f, (height - preferPreviewSize.width) / 2f);

        float scaleX = (float) width / preferPreviewSize.height;
        float scaleY = (float) height / preferPreviewSize.width;

        if (scaleX >= scaleY) {
            transformMatrix.postScale(scaleX, scaleX, width / 2f, height / 2f);
        } else {
            transformMatrix.postScale(scaleY, scaleY, width / 2f, height / 2f);
        }
        previewTexture.setTransform(transformMatrix);
        // Continuous-picture focus is preferred, continuous-video is the fallback, and otherwise
        // the camera's default mode is left unchanged.
        List<String> focusModes = cameraParams.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            // Autofocus mode is supported
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // None of the parameter changes above take effect until this call.
        camera.setParameters(cameraParams);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 8854 is handled here; the code reads results for two permissions,
        // matching the two storage permissions requested.
        if (requestCode == 8854) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                setResult(5555);
                finish();
            } else {
                // The rationale check uses only the first permission: when it returns true, the
                // dialog offers a retry; when it returns false, the dialog instead points the user
                // to system settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[initialValue])) {
                    String permissionName = "存储权限";
                    final String deniedPermission = permissions[initialValue];
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle(String.format("请允许获取%s", permissionName));
                    builder.setMessage(String.format("我们需要获取%s,否则您将无法正常使用。", permissionName));
                    builder.setNegativeButton("取消", new PermissionDeniedListener(this, deniedPermission));
                    builder.setPositiveButton("确认", new PermissionRetryListener(this));
                    builder.create().show();
                } else {
                    String permissionName = "存储权限";
                    // 权限被拒绝，且勾选了不再提示，引导用户到系统设置中手动设置权限
                    final String deniedPermission = permissions[initialValue];
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle(String
                            .format("请允许获取%s", permissionName));
                    // getAppName fills both the app name in the message and the settings path; it
                    // can return null if the label lookup throws.
                    builder.setMessage(String.format(
                            "由于%s无法获取%s，不能正常运行，请开启权限后再使用。\n设置路径：系统设置->%s->权限",
                            getAppName(), permissionName, getAppName()));
                    builder.setNegativeButton("拒绝", new PermissionDeniedListener(this, deniedPermission));
                    builder.setPositiveButton("去设置", new OpenSettingsListener(this));
                    builder.create().show();
                }
            }
        }
    }

    /**
     * The outer try catches failures from opening the camera and from setPreviewTexture and
     * startPreview, and reports a fixed message; the inner try wraps the original exception from
     * orientation and configuration. Either way the caller gets result code 4444.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (camera == null) {
                Intent intent = new Intent();
                intent.putExtra("exception",
                        new CLPMException(1, "cannot get camera!"));
                setResult(4444, intent);
                finish();
            }
            // The size is stored even when the camera failed to open, just before returning.
            this.viewWidth = width;
            this.viewHeight = height;
            if (camera == null) {
                return;
            }
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
                Display display = getWindowManager().getDefaultDisplay();
                int rotation = display.getRotation();
                int degrees = 0;
                switch (rotation) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }

                try {
                    // Adding 360 keeps the value non-negative before the modulo; e.g. a sensor
                    // orientation of 90 gives 90 at ROTATION_0, and (90 - 270 + 360) % 360 = 180
                    // at ROTATION_270.
                    camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
                } catch (Exception e) {
                }
                configureCamera(width, height);
                // refreshOverlays runs only while splashShown is false, and it sets that flag back
                // to false itself.
                if (!splashShown) {
                    refreshOverlays();
                }

                // Re-enables the shutter that onSurfaceTextureDestroyed disabled when the previous
                // surface went away.
                if (!takeButton.isEnabled()) {
                    takeButton.setEnabled(true);
                }
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.putExtra("exception",
                        new CLPMException(1, e));
                setResult(4444, intent);
                finish();
            }

            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.putExtra("exception",
                    new CLPMException(1, "camera initialize failed!"));
            setResult(4444, intent);
            finish();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Recomputes sizes and the transform for the new size; viewWidth and viewHeight are not
        // updated here, so picture-size selection still uses the size stored when the surface
        // became available.
        configureCamera(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            if (camera != null) {
                // The preview callback is cleared before stopping, and release comes last, after
                // which the field is nulled so later code sees no camera.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }

        // Disabled so the shutter cannot be used while no camera is open.
        takeButton.setEnabled(false);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Resets the screen to its shooting state for the current pageIndex: tag text, mask, shutter
     * visible, and the review buttons and result container hidden.
     */
    public final void refreshOverlays() {
        splashShown = false;
        if (hasDescs) {
            if (cameraOptions.tags.length >= pageIndex) {
                // Tags are parsed as HTML so they can carry markup; once pageIndex passes the
                // array length the text is hidden.
                bottomDescText.setText(Html.fromHtml(cameraOptions.tags[pageIndex - 1]));
                bottomDescText.setVisibility(View.VISIBLE);
            } else {
                bottomDescText.setVisibility(View.GONE);
            }
        } else {
            bottomDescText.setVisibility(View.GONE);
        }
        if (hasMasks && cameraOptions.sizes.length >= pageIndex) {
            maskImage.setImageResource(cameraOptions.sizes[pageIndex - 1]);
            maskImage.setVisibility(View.VISIBLE);
            Drawable image;
            // The drawable is loaded only for its intrinsic size, which sets the aspect ratio used
            // below.
            image = getResources().getDrawable(cameraOptions.sizes[pageIndex - 1]);
            int imageHeight = image.getIntrinsicHeight();
            int imageWidth = image.getIntrinsicWidth();
            int rectHeight;
            int rectWidth;
            // A portrait mask fills the view height and a landscape or square one fills the width;
            // e.g. 600x900 in a 1080x1920 view gives 1280x1920, and the set call below clamps left
            // from -100 to 0 and right from 1180 to 1080.
            if (imageHeight > imageWidth) {
                rectHeight = viewHeight;
                rectWidth = (int) ((float) (rectHeight * imageWidth) / imageHeight);
            } else {
                rectWidth = viewWidth;
                rectHeight = (int) ((float) (rectWidth * imageHeight) / imageWidth);
            }
            previewRect = new Rect();
            previewRect.set(
                    (viewWidth / 2 - rectWidth / 2 < 0) ?
                            0 : (viewWidth / 2 - rectWidth / 2),
                    (viewHeight / 2 - rectHeight / 2 < 0) ?
                            0 : (viewHeight / 2 - rectHeight / 2),
                    (viewWidth / 2 + rectWidth / 2 > viewWidth) ?
                            viewWidth : (viewWidth / 2 + rectWidth / 2),
                    (viewHeight / 2 + rectHeight / 2 > viewHeight) ?
                            viewHeight : (viewHeight / 2 + rectHeight / 2)
            );
            // A full-view bitmap is filled with the background colour and the mask is drawn into
            // previewRect in SRC mode, which replaces destination pixels including alpha, so
            // transparent parts of the mask become holes showing the preview.
            Bitmap canvasWrapper = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasWrapper);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            canvas.drawColor(getResources().getColor(R.color.clpm_camera_backgroud));
            canvas.drawBitmap(BitmapFactory
                            .decodeResource(getResources(),
                                    cameraOptions.sizes[pageIndex - 1]),
                    new Rect(0, 0, imageWidth, imageHeight), previewRect, paint);
            Drawable result = new BitmapDrawable(getResources(), canvasWrapper);
            maskImage.setImageDrawable(result);
        } else {
            // Clearing hasMasks here means later pages show no mask either, because the branch
            // above checks it first.
            hasMasks = false;
            maskImage.setVisibility(View.GONE);
            previewRect = new Rect();
            previewRect.set(0, 0, viewWidth, viewHeight);
        }
        takeButton.setVisibility(View.VISIBLE);
        bottomButtons.setVisibility(View.GONE);
        showContainer.setVisibility(View.INVISIBLE);
        albumText.setVisibility(showAlbum ? View.VISIBLE : View.GONE);
        if (hasHint) {
            hintBar.setVisibility(View.VISIBLE);
        } else {
            hintBar.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the application's label resource to text; any exception during lookup is printed
     * and null is returned.
     */
    public final String getAppName() {
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return this.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The parent check avoids adding the view twice on the first start, when the layout
        // already contains it; re-adding it after onStop gives a new surface and so reopens the
        // camera.
        if (previewTexture.getParent() == null) {
            surfaceContainer.addView(previewTexture);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching the TextureView destroys its surface, which runs onSurfaceTextureDestroyed and
        // releases the camera while the activity is stopped.
        surfaceContainer.removeView(previewTexture);
    }
}
