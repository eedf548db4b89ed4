package lib.photo.picker.core.crop.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

import calravik.picker.CalraVikUtilsKt;

/**
 * An image view moved, scaled and rotated through its image matrix. The corners of the image as
 * drawn are kept in currentImageCorners (8 floats: left-top, right-top, right-bottom, left-bottom).
 */
public class TransformImageView extends AppCompatImageView {

    /** Told when a loaded picture is laid out, or when loading it failed. */
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);
    }

    public final float[] currentImageCorners = new float[8];
    public final float[] currentImageCenter = new float[2];
    public float[] initialImageCorners;
    public float[] initialImageCenter;
    public final Matrix currentImageMatrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public TransformImageListener transformImageListener;
    public boolean bitmapDecoded;
    public boolean bitmapLaidOut;
    public int maxBitmapSize;
    public String imageInputPath;
    public String imageOutputPath;
    /** Rotation in degrees read from the picture's EXIF data. */
    public int exifInfo;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    /** Largest side a loaded bitmap may have: the screen diagonal. */
    public int getMaxBitmapSize() {
        if (maxBitmapSize <= 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            maxBitmapSize = (int) Math.sqrt(Math.pow(metrics.widthPixels, 2) + Math.pow(metrics.heightPixels, 2));
        }
        return maxBitmapSize;
    }

    public String getImageInputPath() {
        return imageInputPath;
    }

    public String getImageOutputPath() {
        return imageOutputPath;
    }

    public int getExifInfo() {
        return exifInfo;
    }

    public Bitmap getViewBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmapDecoded = bm != null;
        bitmapLaidOut = false;
        super.setImageBitmap(bm);
        if (bitmapDecoded && getWidth() > 0 && getHeight() > 0) {
            layoutImage();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bitmapDecoded && (changed || !bitmapLaidOut)) {
            layoutImage();
        }
    }

    private void layoutImage() {
        Drawable drawable = getDrawable();
        RectF initialRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        initialImageCorners = CalraVikUtilsKt.cornerPoints(initialRect);
        initialImageCenter = CalraVikUtilsKt.centerPoint(initialRect);
        bitmapLaidOut = true;
        onImageLaidOut();
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    /** Places the picture once it and the view have sizes. */
    protected void onImageLaidOut() {
        currentImageMatrix.reset();
        setImageMatrix(currentImageMatrix);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        currentImageMatrix.set(matrix);
        if (initialImageCorners != null) {
            currentImageMatrix.mapPoints(currentImageCorners, initialImageCorners);
            currentImageMatrix.mapPoints(currentImageCenter, initialImageCenter);
        }
    }

    public float getCurrentScale() {
        currentImageMatrix.getValues(matrixValues);
        return (float) Math.sqrt(Math.pow(matrixValues[Matrix.MSCALE_X], 2) + Math.pow(matrixValues[Matrix.MSKEW_Y], 2));
    }

    public float getCurrentAngle() {
        currentImageMatrix.getValues(matrixValues);
        return (float) -(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentImageMatrix);
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            currentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(currentImageMatrix);
        }
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            currentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(currentImageMatrix);
        }
    }
}
