/*
 * A scratch-card view: a cover image is drawn over the view, and finger strokes erase it to show
 * whatever lies beneath. Strokes are recorded as opaque paint in an off-screen bitmap. onDraw
 * draws that bitmap, then draws the cover with SRC_OUT, so the cover shows only where nothing has
 * been stroked. When the finger lifts, a ScratchPercentCalculator runs on AsyncTask's serial
 * executor with this view and its size.
 */
package com.dratetia.module.carservice.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.dratetia.rentaria.R;

import app.carservice.checkout.ui.PrizeDialogFragment;
import app.carservice.checkout.ui.ScratchPercentCalculator;
import app.support.base.update.AppUtils;

public class CLCSScratchOutView extends View {
    /**
     * bitmapPaint composites the two bitmaps in onDraw. strokePaint draws the round, wide erase
     * strokes into scratchBitmap.
     */
    public Paint bitmapPaint, strokePaint;
    public Xfermode srcOutMode;
    public Path erasePath;
    /**
     * Holds every stroke drawn so far. It is recreated at full view size whenever the size
     * changes, which drops any earlier strokes.
     */
    public Bitmap scratchBitmap;
    public Bitmap coverBitmap;
    public int coverResId = R.drawable.clcs_prize_cover_bg;
    /**
     * The part of the cover bitmap that is drawn into viewRect, the padded content area.
     */
    public Rect coverSourceRect;
    public Rect viewRect;
    public Canvas eraseCanvas;
    public float lastX, lastY;
    /**
     * The system touch slop. A move must reach this distance on either axis before a segment is
     * drawn.
     */
    public int touchSlop;
    public OnEraseStatusListener eraseStatusListener;
    public int scratchedPixels;
    /**
     * Defaults to 50. setMaxPercent takes values from 1 to 100.
     */
    public int maxPercent = 50;
    public Handler mainHandler;
    /**
     * Sized to width times height in onSizeChanged, e.g. a 300×200 view gives 60000 ints.
     */
    public int[] pixelBuffer;
    public boolean finished = false;

    public CLCSScratchOutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        bitmapPaint = new Paint();
        bitmapPaint.setColor(Color.BLACK);
        bitmapPaint.setFilterBitmap(true);

        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // The default stroke is 40dp, converted to pixels. setStrokeWidth sets it again in raw
        // pixels.
        strokePaint.setStrokeWidth(AppUtils.dpToPxSystemInt(40.0F));


        erasePath = new Path();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // SRC_OUT keeps the source, the cover, only where the destination, the strokes, is
        // transparent.
        srcOutMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        eraseCanvas = new Canvas(scratchBitmap);

        // The cover is decoded only once, here or in onMeasure, whichever runs first.
        if (coverBitmap == null) {
            coverBitmap = BitmapFactory.decodeResource(getContext().getResources(), coverResId);
        }
        if (viewRect == null) {
            viewRect = new Rect(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        } else {
            viewRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }

        Point coverBitmapSize = new Point(coverBitmap.getWidth(), coverBitmap.getHeight());
        Point viewSize = new Point(viewRect.width(), viewRect.height());
        // The scale type is fixed to CENTER_CROP, so only the second case group below ever runs.
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        switch (scaleType) {
            case CENTER_INSIDE:
            case FIT_XY:
            case MATRIX: {
                coverSourceRect = new Rect(0, 0, coverBitmapSize.x, coverBitmapSize.y);
                break;
            }
            case CENTER:
            case CENTER_CROP:
            case FIT_START:
            case FIT_END:
            case FIT_CENTER: {
                // 计算图片的大小
                // 通过缩放，适应 View 的长或宽
                float scale;
                // Example: a 600×300 cover and a 300×200 view. The width gap is 300 and the height
                // gap is 100, so scale = 300/200 = 1.5. Then 300×1.5 = 450 fits within 600, so the
                // target is 450×300. The cover is wider than tall, so offsetX = (600-450)/2 = 75,
                // giving source rect (75,0,525,300).
                if (Math.abs(coverBitmapSize.x - viewSize.x) < Math.abs(coverBitmapSize.y - viewSize.y)) {
                    scale = (float) coverBitmapSize.x / viewSize.x;
                    if ((int) (viewSize.y * scale) > coverBitmapSize.y) {
                        scale = (float) coverBitmapSize.y / viewSize.y;
                    }
                } else {
                    scale = (float) coverBitmapSize.y / viewSize.y;
                    if ((int) (viewSize.x * scale) > coverBitmapSize.x) {
                        scale = (float) coverBitmapSize.x / viewSize.x;
                    }
                }

                int targetWidth = (int) (viewSize.x * scale);
                int targetHeight = (int) (viewSize.y * scale);
                int offsetX = 0, offsetY = 0;
                if (scaleType == ImageView.ScaleType.FIT_START) {
                } else if (scaleType == ImageView.ScaleType.FIT_END) {
                    if (coverBitmapSize.x <= coverBitmapSize.y) {
                        offsetY = (coverBitmapSize.y - targetHeight);
                    } else {
                        offsetX = (coverBitmapSize.x - targetWidth);
                    }
                } else {
                    if (coverBitmapSize.x <= coverBitmapSize.y) {
                        offsetY = (coverBitmapSize.y - targetHeight) / 2;
                    } else {
                        offsetX = (coverBitmapSize.x - targetWidth) / 2;
                    }
                }
                coverSourceRect = new Rect(offsetX, offsetY, offsetX + targetWidth, offsetY + targetHeight);
                break;
            }
        }

        pixelBuffer = new int[w * h];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                // The listener is cast to PrizeDialogFragment.EraseListener, and its host's
                // openText is hidden as soon as scratching starts.
                if (eraseStatusListener != null) {
                    ((PrizeDialogFragment.EraseListener) eraseStatusListener).host.openText.setVisibility(View.GONE);
                }

                // Each gesture starts a new path at the touch point.
                erasePath.reset();
                erasePath.moveTo(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                int moveX = (int) Math.abs(x - lastX);
                int moveY = (int) Math.abs(y - lastY);

                // Each segment is drawn into scratchBitmap right away. The path is then reset to
                // start at the new point, so the path itself only ever holds the latest segment.
                if (moveX >= touchSlop || moveY >= touchSlop) {
                    lastX = x;
                    lastY = y;
                    erasePath.lineTo(x, y);
                    eraseCanvas.drawPath(erasePath, strokePaint);
                    erasePath.reset();
                    erasePath.moveTo(lastX, lastY);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // The gesture state is cleared before the scratched share is measured off the UI
                // thread. The serial executor runs these checks one at a time.
                lastX = 0;
                lastY = 0;
                erasePath.reset();

                int w = getWidth();
                int h = getHeight();
                AsyncTask.SERIAL_EXECUTOR.execute(new ScratchPercentCalculator(this, w, h));
                invalidate();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An off-screen layer is needed so SRC_OUT composites against the strokes alone and not
        // against whatever is already drawn behind the view.
        int saveLayerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(scratchBitmap, getPaddingLeft(), getPaddingTop(), bitmapPaint);
        bitmapPaint.setXfermode(srcOutMode);
        canvas.drawBitmap(coverBitmap, coverSourceRect, viewRect, bitmapPaint);
        bitmapPaint.setXfermode(null);
        // In the layout editor the layer is not restored.
        if (!isInEditMode()) {
            canvas.restoreToCount(saveLayerId);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (coverBitmap == null) {
            coverBitmap = BitmapFactory.decodeResource(getContext().getResources(), coverResId);
        }
        // Prefers the cover bitmap's own size, limited by the parent's measure spec.
        setMeasuredDimension(View.resolveSize(coverBitmap.getWidth(), widthMeasureSpec),
                View.resolveSize(coverBitmap.getHeight(), heightMeasureSpec));
    }

    /**
     * Has no methods. It serves as a type tag for the listener passed in.
     */
    public interface OnEraseStatusListener {
    }

    public void setMaxPercent(@IntRange(from = 1, to = 100) int maxPercent) {
        this.maxPercent = maxPercent;
    }

    public void setEraseStatusListener(OnEraseStatusListener eraseStatusListener) {
        this.eraseStatusListener = eraseStatusListener;
    }

    public void setStrokeWidth(int strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
    }
}
