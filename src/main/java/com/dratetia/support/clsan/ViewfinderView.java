package com.dratetia.support.clsan;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dratetia.rentaria.R;

import app.resources.ResourceIds;
import app.scan.decode.CameraPreview;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the corner marks and the laser scanner animation.
 */
public class ViewfinderView extends View {
    /**
     * Alpha ramp from 0 up to 255 and back down, eight entries; alphaIndex wraps with modulo, so
     * each value repeats every eight frames.
     */
    public static final int[] ALPHA_STEPS = new int[]{
            0, 64, 128, 192, 255, 192, 128, 64
    };

    public final Paint paint;
    public CameraPreview cameraPreview;
    public final int maskColor;
    public final int resultColor;
    public final int possibleResultColor;
    public final int frameDrawableId;
    public Drawable scannerDrawable;
    public List<ResultPoint> possibleResultPoints;

    /**
     * Scan line offset from framingRect.top in pixels. onDraw keeps it between 50 and frame height
     * minus 50, and wraps back to 50.
     */
    public int scanLineY = 50;
    public int alphaIndex;
    public boolean paused = false;

    public Path topLeftCorner;
    public Path topRightCorner;
    public Path bottomLeftCorner;
    public Path bottomRightCorner;

    public Rect framingRect;
    public boolean pathsDirty;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();

        // Get set custom attributes and recycle them
        TypedArray array = getContext().obtainStyledAttributes(attrs, ResourceIds.attrIds);
        // Indices are positions within ResourceIds.attrIds, so that array's order must match them.
        // Id 0 means no scan line drawable, and nothing is loaded.
        frameDrawableId = array.getResourceId(2, 0);
        maskColor = array.getColor(3, resources.getColor(R.color.zxing_viewfinder_mask));
        resultColor = array.getColor(1, resources.getColor(R.color.zxing_result_view));
        possibleResultColor = array.getColor(0, resources.getColor(R.color.zxing_possible_result_points));
        array.recycle();

        // Get drawable from resource id
        if (frameDrawableId > 0) {
            scannerDrawable = ContextCompat.getDrawable(getContext(), frameDrawableId);
            if (scannerDrawable != null) {
                // If frameDrawable is a bitmap(BitmapDrawable)
                if (scannerDrawable instanceof BitmapDrawable) {
                    // Enable dithering and smooth scaling for the drawable
                    final BitmapDrawable bitmapDrawable = (BitmapDrawable) scannerDrawable;
                    bitmapDrawable.setDither(true);
                    bitmapDrawable.setFilterBitmap(true);
                    bitmapDrawable.setGravity(255);

                    bitmapDrawable.getBitmap();

                } else if (scannerDrawable instanceof ColorDrawable) {
                    // Try to get color from ColorDrawable
                    ((ColorDrawable) scannerDrawable).getColor();
                }

            }
        }
        alphaIndex = 0;
        possibleResultPoints = new ArrayList<>(5);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn and no redraw is scheduled here. The animation restarts only when
        // something else calls invalidate, such as onPreviewChanged.
        if (cameraPreview == null || cameraPreview.getFramingRect() == null) {
            return;
        }
        Rect frame = cameraPreview.getFramingRect();
        if (frame == null) {
            return;
        }
        // Rect.equals compares coordinates, so corner paths are rebuilt only when the frame
        // actually moves or resizes.
        if (framingRect == null || !framingRect.equals(frame)) {
            // frame changed, update corner path
            pathsDirty = true;
            framingRect = frame;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, framingRect.top, paint);
        // Drawn rects exclude their right and bottom edges. The side strips run to bottom + 1 and
        // the lower strip starts there, so the frame's own pixels stay unmasked.
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom + 1, paint);
        canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, paint);
        canvas.drawRect(0, framingRect.bottom + 1, width, height, paint);

        // Scan frame size
        final int scanFrameHeight = framingRect.bottom - framingRect.top;
        final int scanFrameWidth = framingRect.right - framingRect.left;

        Paint correctPaint = this.paint;
        correctPaint.setColor(possibleResultColor);
        correctPaint.setStyle(Paint.Style.FILL);
        // Each corner is an L shape with 50 px arms that are 5 px thick, drawn as a closed, filled
        // polygon.
        final int cornerLength = 50;
        final int thickness = 5;

        if (topLeftCorner == null || pathsDirty) {
            topLeftCorner = new Path();
            topLeftCorner.moveTo(frame.left, frame.top);
            topLeftCorner.lineTo(frame.left + cornerLength, frame.top);
            topLeftCorner.lineTo(frame.left + cornerLength, frame.top + thickness);
            topLeftCorner.lineTo(frame.left + thickness, frame.top + thickness);
            topLeftCorner.lineTo(frame.left + thickness, frame.top + cornerLength);
            topLeftCorner.lineTo(frame.left, frame.top + cornerLength);
            topLeftCorner.close();

            topRightCorner = new Path();
            topRightCorner.moveTo(frame.right, frame.top);
            topRightCorner.lineTo(frame.right, frame.top + cornerLength);
            topRightCorner.lineTo(frame.right - thickness, frame.top + cornerLength);
            topRightCorner.lineTo(frame.right - thickness, frame.top + thickness);
            topRightCorner.lineTo(frame.right - cornerLength, frame.top + thickness);
            topRightCorner.lineTo(frame.right - cornerLength, frame.top);
            topRightCorner.close();

            bottomLeftCorner = new Path();
            bottomLeftCorner.moveTo(frame.left, frame.bottom);
            bottomLeftCorner.lineTo(frame.left, frame.bottom - cornerLength);
            bottomLeftCorner.lineTo(frame.left + thickness, frame.bottom - cornerLength);
            bottomLeftCorner.lineTo(frame.left + thickness, frame.bottom - thickness);
            bottomLeftCorner.lineTo(frame.left + cornerLength, frame.bottom - thickness);
            bottomLeftCorner.lineTo(frame.left + cornerLength, frame.bottom);
            bottomLeftCorner.close();

            bottomRightCorner = new Path();
            bottomRightCorner.moveTo(frame.right, frame.bottom);
            bottomRightCorner.lineTo(frame.right, frame.bottom - cornerLength);
            bottomRightCorner.lineTo(frame.right - thickness, frame.bottom - cornerLength);
            bottomRightCorner.lineTo(frame.right - thickness, frame.bottom - thickness);
            bottomRightCorner.lineTo(frame.right - cornerLength, frame.bottom - thickness);
            bottomRightCorner.lineTo(frame.right - cornerLength, frame.bottom);
            bottomRightCorner.close();
            pathsDirty = false;
        }

        canvas.drawPath(topLeftCorner, correctPaint);
        canvas.drawPath(topRightCorner, correctPaint);
        canvas.drawPath(bottomLeftCorner, correctPaint);
        canvas.drawPath(bottomRightCorner, correctPaint);

        int scanLineDrawableHeight = thickness; // default height
        // While paused, the scan line is not drawn and no further redraw is posted, so the
        // animation stops.
        if (!paused) {
            if (scannerDrawable != null) {
                final int scanLineDrawableWidth;
                // Drawables with no intrinsic size, such as a ColorDrawable, report -1. Width then
                // falls back to the frame width minus 20, and height to thickness.
                if (scannerDrawable.getIntrinsicWidth() <= 0) {
                    scanLineDrawableWidth = scanFrameWidth - 20;
                } else {
                    scanLineDrawableWidth = scannerDrawable.getIntrinsicWidth();
                }
                if (scannerDrawable.getIntrinsicHeight() <= 0) {
                    scanLineDrawableHeight = thickness; // default height
                } else {
                    scanLineDrawableHeight = scannerDrawable.getIntrinsicHeight();
                }

                // Scan line left start point
                int scanLineDrawableLeftDiff = scanFrameWidth - scanLineDrawableWidth;
                // When the drawable is at least as wide as the frame, the offset is 0 and the line
                // is clipped to the frame's right edge.
                scanLineDrawableLeftDiff = scanLineDrawableLeftDiff > 0 ? scanLineDrawableLeftDiff : 0;
                final int scanLineDrawableRight;
                if (scanLineDrawableLeftDiff > 0) {   // Scan line drawable width is less than scan frame width
                    // Scan line right end point
                    scanLineDrawableRight = scanLineDrawableWidth + framingRect.left;
                } else {    // Scan line drawable width is greater than scan frame width
                    // Scan line right end point
                    scanLineDrawableRight = framingRect.right; // use scan frame's right border x coord as right end point
                }
                scannerDrawable.setBounds(
                        framingRect.left + (scanLineDrawableLeftDiff / 2),
                        framingRect.top + scanLineY,
                        scanLineDrawableRight,
                        framingRect.top + scanLineY + scanLineDrawableHeight
                );
                scannerDrawable.draw(canvas);
            }
            // Integer step of half the line height. A 5 px line moves 2 px per frame.
            scanLineY += (scanLineDrawableHeight / 2);
            // The modulo divisor is the frame height, kept at 1 or more. For a 500 px frame, Y
            // stays within 50..450 and jumps back to 50 past the end.
            scanLineY = scanLineY % Math.max(1, framingRect.bottom - framingRect.top);
            // Reset scan line y coord
            scanLineY = scanLineY < 50 ? 50 : scanLineY;
            scanLineY = scanLineY > framingRect.bottom - framingRect.top - 50 ? 50 : scanLineY;
            // alphaIndex advances on every unpaused frame, whether or not a drawable exists.
            paint.setAlpha(ALPHA_STEPS[alphaIndex]);

            alphaIndex = (alphaIndex + 1) % ALPHA_STEPS.length;
            // Request another update at the animation interval, but only repaint the laser line, not the entire viewfinder mask.
            final long animationDelay = 4000;
            // Spreads one sweep over about 4000 ms. For a 500 px frame and a 5 px line: (400 / 5)
            // * 2 = 160 steps, and 4000 / 160 = 25 ms. The step count is kept at 1 or more for
            // small frames.
            final long animationIntervalMillis = animationDelay / Math.max(1, (scanFrameHeight - 100) / scanLineDrawableHeight * 2);
            // Only the band between the corner arms is invalidated, so the next onDraw repaints
            // only that clip.
            postInvalidateDelayed(animationIntervalMillis,
                    framingRect.left,
                    framingRect.top + cornerLength,
                    framingRect.right,
                    framingRect.bottom - cornerLength
            );
        }
    }

    /**
     * Attach a {@link CameraPreview} to this view;
     * after that, the {@link ViewfinderView}
     * will be refreshed by {@link #invalidate()} when the {@link CameraPreview}
     * state changes.
     *
     * @param cameraPreview the CameraPreview instance to attach to the ViewfinderView
     */
    public void setCameraPreview(final CameraPreview cameraPreview) {
        // Each call adds another callback. Calling it twice registers two, and a previously
        // attached preview keeps its callback.
        this.cameraPreview = cameraPreview;
        CameraPreview.CameraCallback cameraCallback = new CameraPreview.CameraCallback() {
            @Override
            public void onPreviewChanged() {
                invalidate();
            }

            @Override
            public void onCameraError(Exception e) {

            }

            @Override
            public void onPreviewPaused() {
                // Only blocks the next redraw request. Resuming does not invalidate by itself.
                paused = true;
            }

            @Override
            public void onPreviewResumed() {
                paused = false;
            }
        };
        cameraPreview.cameraCallbacks.add(cameraCallback);
    }
}
