package com.dratetia.support.calravik.crop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.content.ContextCompat;

import calravik.picker.CalraVikUtilsKt;
import lib.photo.picker.core.crop.base.CropBoundsChangeListener;
import lib.photo.picker.core.crop.base.TransformImageView;

/**
 * The picture under the crop frame. It is dragged, and pinched or turned where enabled; when a
 * gesture ends the picture is moved and scaled back so that it covers the whole frame.
 */
public class GestureCropImageView extends TransformImageView {

    public final RectF cropRect = new RectF();
    public float targetAspectRatio;
    public float maxScaleMultiplier = 10f;
    public float minScale;
    public float maxScale;
    public boolean scaleEnabled;
    public boolean rotateEnabled;
    public Drawable cropBox;
    public CropBoundsChangeListener cropBoundsChangeListener;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public float lastRotation = Float.NaN;
    public final Runnable wrapCropBoundsRunnable = () -> setImageToWrapCropBounds(false);

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(minScale, Math.min(maxScale, getCurrentScale() * detector.getScaleFactor()));
                postScale(scale / getCurrentScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        cropBoundsChangeListener = listener;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setMaxScaleMultiplier(float multiplier) {
        maxScaleMultiplier = multiplier;
    }

    /** 0 takes the picture's own ratio once it is loaded. */
    public void setTargetAspectRatio(float ratio) {
        Drawable drawable = getDrawable();
        if (ratio == 0 && drawable != null) {
            ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        }
        targetAspectRatio = ratio;
        if (ratio > 0 && cropBoundsChangeListener != null) {
            cropBoundsChangeListener.onCropAspectRatioChanged(ratio);
        }
    }

    /** A picture drawn inside the crop frame as a guide (0: none). */
    public void setCropBoxResource(int resId) {
        cropBox = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /** The overlay's frame: the picture is fitted to cover it. */
    public void setCropRect(RectF rect) {
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        targetAspectRatio = rect.width() / rect.height();
        cropRect.set(rect);
        if (getDrawable() != null && initialImageCorners != null) {
            calculateImageScaleBounds();
            setImageToWrapCropBounds(false);
        }
        invalidate();
    }

    @Override
    protected void onImageLaidOut() {
        Drawable drawable = getDrawable();
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        if (targetAspectRatio == 0) {
            targetAspectRatio = width / height;
        }
        if (cropRect.isEmpty()) {
            float viewRatio = (float) getWidth() / getHeight();
            if (targetAspectRatio > viewRatio) {
                float frameHeight = getWidth() / targetAspectRatio;
                cropRect.set(0, (getHeight() - frameHeight) / 2, getWidth(), (getHeight() + frameHeight) / 2);
            } else {
                float frameWidth = getHeight() * targetAspectRatio;
                cropRect.set((getWidth() - frameWidth) / 2, 0, (getWidth() + frameWidth) / 2, getHeight());
            }
        }
        calculateImageScaleBounds();
        Matrix matrix = new Matrix();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate(cropRect.centerX() - width * minScale / 2, cropRect.centerY() - height * minScale / 2);
        setImageMatrix(matrix);
        if (cropBoundsChangeListener != null) {
            cropBoundsChangeListener.onCropAspectRatioChanged(targetAspectRatio);
        }
    }

    /** The smallest scale covers the frame; the largest is maxScaleMultiplier times that. */
    public void calculateImageScaleBounds() {
        Drawable drawable = getDrawable();
        minScale = Math.max(cropRect.width() / drawable.getIntrinsicWidth(), cropRect.height() / drawable.getIntrinsicHeight());
        maxScale = minScale * maxScaleMultiplier;
    }

    /** Scales the picture up and moves it until it covers the crop frame. */
    public void setImageToWrapCropBounds(boolean animate) {
        if (!bitmapLaidOut || cropRect.isEmpty()) {
            return;
        }
        RectF imageRect = CalraVikUtilsKt.rectFromPoints(currentImageCorners);
        float deltaScale = Math.max(cropRect.width() / imageRect.width(), cropRect.height() / imageRect.height());
        if (deltaScale > 1f) {
            postScale(deltaScale, cropRect.centerX(), cropRect.centerY());
            imageRect = CalraVikUtilsKt.rectFromPoints(currentImageCorners);
        }
        float dx = 0;
        float dy = 0;
        if (imageRect.left > cropRect.left) {
            dx = cropRect.left - imageRect.left;
        } else if (imageRect.right < cropRect.right) {
            dx = cropRect.right - imageRect.right;
        }
        if (imageRect.top > cropRect.top) {
            dy = cropRect.top - imageRect.top;
        } else if (imageRect.bottom < cropRect.bottom) {
            dy = cropRect.bottom - imageRect.bottom;
        }
        postTranslate(dx, dy);
    }

    public void cancelAllAnimations() {
        removeCallbacks(wrapCropBoundsRunnable);
    }

    /** Back to the picture as first laid out. */
    public void resetImage(boolean animate) {
        if (bitmapLaidOut) {
            onImageLaidOut();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!bitmapLaidOut) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelAllAnimations();
        }
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        if (rotateEnabled && event.getPointerCount() > 1) {
            float rotation = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (!Float.isNaN(lastRotation)) {
                postRotate(rotation - lastRotation, cropRect.centerX(), cropRect.centerY());
            }
            lastRotation = rotation;
        } else {
            lastRotation = Float.NaN;
        }
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            post(wrapCropBoundsRunnable);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropBox != null && !cropRect.isEmpty()) {
            cropBox.setBounds((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
            cropBox.draw(canvas);
        }
    }
}
