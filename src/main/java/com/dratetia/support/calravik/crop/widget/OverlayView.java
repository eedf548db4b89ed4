package com.dratetia.support.calravik.crop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dratetia.rentaria.R;

import lib.photo.picker.core.crop.base.OverlayChangeListener;

/**
 * The crop frame over the picture: the largest rectangle of the target ratio that fits the view,
 * centred, with the outside dimmed, an optional grid inside and an optional frame line.
 */
public class OverlayView extends View {

    public final RectF cropViewRect = new RectF();
    public float targetAspectRatio;
    public boolean showCropGrid;
    public int cropGridRowCount = 2;
    public int cropGridColumnCount = 2;
    public boolean showCropFrame = true;
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int dimmedColor;
    public OverlayChangeListener overlayViewChangeListener;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimmedColor = ContextCompat.getColor(context, R.color.clpm_default_crop_dimmed);
        gridPaint.setStyle(Paint.Style.STROKE);
        framePaint.setStyle(Paint.Style.STROKE);
    }

    public void setOverlayViewChangeListener(OverlayChangeListener listener) {
        overlayViewChangeListener = listener;
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
    }

    public void setCropGridStrokeWidth(int width) {
        gridPaint.setStrokeWidth(width);
    }

    public void setCropGridRowCount(int count) {
        cropGridRowCount = count;
    }

    public void setCropGridColumnCount(int count) {
        cropGridColumnCount = count;
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (getWidth() > 0) {
            setupCropBounds();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && targetAspectRatio > 0) {
            setupCropBounds();
        }
    }

    /** Fits the frame to the view inside its padding and tells the image view. */
    public void setupCropBounds() {
        if (targetAspectRatio <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float frameHeight = width / targetAspectRatio;
        if (frameHeight > height) {
            float frameWidth = height * targetAspectRatio;
            float left = getPaddingLeft() + (width - frameWidth) / 2;
            cropViewRect.set(left, getPaddingTop(), left + frameWidth, getPaddingTop() + height);
        } else {
            float top = getPaddingTop() + (height - frameHeight) / 2;
            cropViewRect.set(getPaddingLeft(), top, getPaddingLeft() + width, top + frameHeight);
        }
        if (overlayViewChangeListener != null) {
            overlayViewChangeListener.onCropRectUpdated(cropViewRect);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropViewRect.isEmpty()) {
            return;
        }
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropViewRect, Path.Direction.CW);
        Paint dimPaint = new Paint();
        dimPaint.setColor(dimmedColor);
        canvas.drawPath(outside, dimPaint);
        if (showCropGrid) {
            for (int i = 1; i <= cropGridRowCount; i++) {
                float y = cropViewRect.top + cropViewRect.height() * i / (cropGridRowCount + 1);
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
            }
            for (int i = 1; i <= cropGridColumnCount; i++) {
                float x = cropViewRect.left + cropViewRect.width() * i / (cropGridColumnCount + 1);
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropViewRect, framePaint);
        }
    }
}
