/*
 * Runs a crop screen that steps through a list of source images one at a time, using the options
 * parcel from the launching intent. Each step rebuilds the gesture crop view inside the crop
 * container and applies the grid, frame, gesture and aspect settings. It then loads the image
 * through a background task while a loading dialog shows. The positive button snapshots the
 * current image state and starts a background crop task. A clickable overlay view covers the
 * content below the title bar. When the index passes the last source, the result path list is
 * returned with result code 2222, and failures return code 4444 with a wrapped exception.
 */
package com.dratetia.support.calravik.crop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.support.calravik.CLPMCropOptions;
import com.dratetia.support.calravik.CLPMException;
import com.dratetia.support.calravik.crop.widget.CropView;
import com.dratetia.support.calravik.crop.widget.GestureCropImageView;
import com.dratetia.support.calravik.crop.widget.OverlayView;

import calravik.picker.CalraVikUtilsKt;
import lib.photo.picker.core.crop.CropCompleteCallback;
import lib.photo.picker.core.crop.CropTransformListener;
import lib.photo.picker.core.crop.base.CropBoundsChangeListener;
import lib.photo.picker.core.crop.base.ImageLoadCallback;
import lib.photo.picker.core.crop.base.OverlayChangeListener;
import lib.photo.picker.core.crop.base.TransformImageView;
import lib.photo.picker.core.crop.model.CropParameters;
import lib.photo.picker.core.crop.model.ImageState;
import lib.photo.picker.core.crop.task.BitmapCropTask;
import lib.photo.picker.core.crop.task.BitmapLoadTask;
import app.ui.dialog.LoadingDialog;
import app.ui.base2.BaseActivity;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class CLPMCropImageActivity extends BaseActivity {

    public CropView cropView;
    public GestureCropImageView cropImageView;
    public OverlayView overlayView;
    public TextView positiveButton;
    public TextView negativeButton;
    public View blockingView;

    /**
     * Returned as the "photoData" extra when cropNextImage runs past the last source.
     */
    public ArrayList<String> resultPaths;
    /**
     * Index into options.sourcePaths of the image on screen; it starts at -1 so the first
     * cropNextImage call moves it to 0.
     */
    public int currentIndex;
    public TransformImageView.TransformImageListener transformListener;
    /**
     * Set when the positive button starts a crop; while it is set, the negative button no longer
     * resets the image.
     */
    public boolean positiveClicked;
    public LoadingDialog loadingDialog;
    public CLPMCropOptions options;

    @Override
    public void init() {
        options = getIntent().getParcelableExtra("cropOptions");
        // A missing parcel or an empty source list ends the screen at once with error code 2,
        // before any view is looked up.
        if (options == null || options.sourcePaths.isEmpty()) {
            finishWithError(new CLPMException(2, "no inputs"));
            finish();
            return;
        }
        cropView = findViewById(R.id.clpm_crop_view);
        positiveButton = findViewById(R.id.clpm_crop_positive_tv);
        negativeButton = findViewById(R.id.clpm_crop_negative_tv);
        loadingDialog = new LoadingDialog(this);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        resultPaths = new ArrayList<>();
        currentIndex = -1;

        transformListener = new CropTransformListener(this);

        //覆盖整个View，截取点击事件    在裁剪时防止重复点击
        if (blockingView == null) {
            // Positioned below the title bar, so only the area under it is covered.
            blockingView = new View(this);
            RelativeLayout.LayoutParams params = AppUtils.makeRelativeParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.BELOW,
                    R.id.clpm_title_bar);
            blockingView.setLayoutParams(params);
            blockingView.setClickable(true);
        }
        RelativeLayout root = findViewById(R.id.clpm_crop_root);
        // Added last, so it draws above the root's other children; because it is clickable, it
        // consumes taps that land on it.
        root.addView(blockingView);

        cropNextImage();
    }

    /**
     * 裁剪下一张图片
     */
    public final void cropNextImage() {
        // Done once currentIndex has reached the last index. With three sources, the call made
        // while currentIndex is 2 returns the results, since 3 - 1 <= 2.
        if (options.sourcePaths.size() - 1 <= currentIndex) {
            Intent data = new Intent();
            data.putExtra("photoData", resultPaths);
            setResult(2222, data);
        } else {
            currentIndex++;

            //重建裁剪控件
            cropView.removeView(cropView.cropImageView);
            // A fresh image view is made for each image so no transform carries over from the
            // previous one. Its listeners are rewired the same way the CropView constructor does
            // it, and it is inserted at index 0 so the overlay stays drawn on top.
            cropView.cropImageView = new GestureCropImageView(cropView.getContext());
            cropView.cropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener(cropView));
            cropView.overlayView.setOverlayViewChangeListener(new OverlayChangeListener(cropView));
            cropView.cropImageView.setCropRect(cropView.getOverlayView().getCropViewRect());
            cropView.addView(cropView.cropImageView, 0);
            overlayView = cropView.getOverlayView();

            overlayView.setShowCropGrid(options.circular);
            overlayView.setCropGridStrokeWidth(options.gridStrokeWidth);
            overlayView.setCropGridRowCount(options.cropY);
            overlayView.setCropGridColumnCount(options.cropX);
            overlayView.setCropGridColor(options.gridColor);
            overlayView.setShowCropFrame(options.showGrid);
            overlayView.setCropFrameStrokeWidth(options.frameStrokeWidth);
            overlayView.setCropFrameColor(options.frameColor);

            cropImageView = cropView.getCropImageView();
            // maxCount is read as flags: bit value 2 enables rotation and bit value 1 enables
            // scaling, so 3 enables both.
            if ((options.maxCount & 2) == 2) {
                cropImageView.setRotateEnabled(true);
            }
            if ((options.maxCount & 1) == 1) {
                cropImageView.setScaleEnabled(true);
            }
            cropImageView.setMaxScaleMultiplier(options.aspectRatio);

            // Both dimensions must be positive to fix a ratio; otherwise 0 is passed.
            if (options.maxWidth > 0 && options.maxHeight > 0) {
                cropImageView.setTargetAspectRatio(options.maxWidth / options.maxHeight);
            } else {
                cropImageView.setTargetAspectRatio(0);
            }
            cropImageView.setTransformImageListener(transformListener);
            // sizes and labels are indexed per image and may be shorter than the source list.
            // Missing entries fall back to 0 and to the default title.
            if (options.sizes.length > currentIndex) {
                cropImageView.setCropBoxResource(options.sizes[currentIndex]);
            } else {
                cropImageView.setCropBoxResource(0);
            }

            // On the last image the button reads as complete; on earlier images it reads as next
            // photo.
            if (currentIndex >= options.sourcePaths.size() - 1) {
                positiveButton.setText(getString(R.string.clpm_complete));
            } else {
                positiveButton.setText(getString(R.string.clpm_next_photo));
            }
            if (options.labels.length > currentIndex && !TextUtils.isEmpty(options.labels[currentIndex])) {
                setTitle(options.labels[currentIndex]);
            } else {
                setTitle("裁剪");
            }

            String selected = options.sourcePaths.get(currentIndex);
            Uri imageUri = Uri.fromFile(new File(selected));
            String outputPath = CalraVikUtilsKt.createTimestampName();
            String outputExt = "jpg";
            // Strips any dots and prefixes one, so "jpg" becomes ".jpg".
            outputExt = "." + outputExt.replaceAll("\\.", "");
            File outputFile = CalraVikUtilsKt.getPhotoDir(this, "crop", outputPath + outputExt);
            if (!outputFile.getParentFile().exists()) {
                outputFile.getParentFile().mkdirs();
            }
            Uri outputUri = Uri.fromFile(outputFile);
            try {
                loadingDialog.show();
                int maxBitmapSize = cropImageView.getMaxBitmapSize();
                Context context = cropImageView.getContext();
                ImageLoadCallback loadCallback = new ImageLoadCallback(cropImageView);
                // Decoding is capped at the view's max bitmap size in both dimensions, and the
                // callback is bound to the new image view. Returning here keeps the activity open
                // while the load runs.
                new BitmapLoadTask(context, imageUri, outputUri, maxBitmapSize, maxBitmapSize, loadCallback).execute();
                return;
            } catch (Exception e) {
                // finishWithError has already set code 4444 and finished; execution then falls
                // through to the finish call below.
                finishWithError(e);
            }
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            // Re-arms the blocking overlay so taps are consumed while the crop runs.
            blockingView.setClickable(true);
            positiveClicked = true;
            loadingDialog.show();
            CropCompleteCallback callback = new CropCompleteCallback(this);
            cropImageView.cancelAllAnimations();
            // Animations are stopped and setImageToWrapCropBounds is called before the crop rect,
            // image corners, scale and angle are captured for the crop task.
            cropImageView.setImageToWrapCropBounds(false);
            ImageState imageState = new ImageState(cropImageView.cropRect,
                    CalraVikUtilsKt.rectFromPoints(cropImageView.currentImageCorners),
                    cropImageView.getCurrentScale(), cropImageView.getCurrentAngle());
            CropParameters cropParameters = new CropParameters(0, 0, cropImageView.getImageInputPath(),
                    cropImageView.getImageOutputPath(), cropImageView.getExifInfo());
            new BitmapCropTask(cropImageView.getContext(), cropImageView.getViewBitmap(), imageState,
                    cropParameters, callback).execute();
        } else if (v == negativeButton) {
            // The negative button only resets the image and never finishes the screen; after a
            // crop has started it does nothing.
            if (!positiveClicked) {
                if (cropImageView != null) {
                    cropImageView.resetImage(false);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.clpm_activity_crop_image;
    }

    /**
     * Dismisses the dialog and returns code 4444 with a CLPMException under "exception". Any other
     * throwable is wrapped with code 5 first, then the screen finishes.
     */
    public final void finishWithError(Throwable t) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        Intent data = new Intent();
        if (t instanceof CLPMException) {
            data.putExtra("exception", t);
        } else {
            data.putExtra("exception", new CLPMException(5, t));
        }
        setResult(4444, data);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers an init that exited early before any image view was taken from the
        // container.
        if (cropImageView != null) {
            cropImageView.cancelAllAnimations();
        }
    }
}
