/*
 * Draws a scanner overlay: a translucent dark layer with a transparent window cut out. Without a
 * corner radius, the window gets a faint border plus four yellow corner marks. With a radius, it
 * gets a thick rounded yellow outline, an optional red hint square and a centred line of hint
 * text. setFrameParams fits the requested window into the measured view via layoutFrame, derives
 * the hint square and text bounds, and invalidates. onDraw paints everything into an offscreen
 * bitmap and then copies it to the screen, so the CLEAR cut-out only erases the overlay's own
 * pixels. setFrameParams must run after measurement, because layoutFrame does nothing at zero size
 * and onMeasure does not redo it.
 */
package com.dratetia.support.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.support.base.update.AppUtils;

public class ScanMask extends View {

    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Stroke widths and corner length are pixel values computed once, at construction, from dp.
     */
    public int thinStrokeWidth = AppUtils.dpToPxSystemInt(1.5f);
    public int thickStrokeWidth = AppUtils.dpToPxSystemInt(2f);
    public int cornerLength = AppUtils.dpToPxSystemInt(16f);

    /**
     * buffer and bufferCanvas are created together on the first draw, sized from the measurement
     * at that time, and reused afterwards.
     */
    public Bitmap buffer;

    public Canvas bufferCanvas;
    /**
     * frameRect is the window in view pixels after fitting. An empty rect means no window has been
     * laid out.
     */
    public RectF frameRect = new RectF();
    public RectF hintRect = new RectF();

    public float cornerRadiusX, cornerRadiusY;

    public boolean cornersDirty = true; //角落点（四个L路径）是否需要重新计算
    public boolean hasHint = false;
    public Path topLeftPath = new Path();
    public Path topRightPath = new Path();
    public Path bottomLeftPath = new Path();
    public Path bottomRightPath = new Path();

    /**
     * The requested size before fitting. frameWidth is also the denominator for hintScale.
     */
    public int frameWidth;
    public int frameHeight;

    public CharSequence text;
    public Rect textBounds;

    public ScanMask(Context context, AttributeSet attrs) {
        super(context, attrs,0);

        borderPaint.setStrokeWidth(thinStrokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#44ffffff"));


        highlightPaint.setColor(Color.parseColor("#FFF564"));
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(thinStrokeWidth);

        clearPaint.setColor(0x0);
        clearPaint.setStrokeWidth(thinStrokeWidth);
        // CLEAR makes any shape drawn with this paint erase buffer pixels to transparent, which is
        // how the window is cut out.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        errorPaint.setStrokeWidth(thickStrokeWidth);
        errorPaint.setStyle(Paint.Style.STROKE);
        errorPaint.setColor(Color.parseColor("#FF6666"));

        textPaint.setColor(Color.parseColor("#88000000"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,12f,getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.LEFT);

    }

    public static class FrameParams{
        public int frameWidth;
        public int frameHeight;

        public boolean hasHintArea;

        public CharSequence hintText;

        public float cornerRadiusX,cornerRadiusY;
    }

    public void setFrameParams(FrameParams params){
        frameWidth = params.frameWidth;
        frameHeight = params.frameHeight;
        // Clearing first is required, because layoutFrame returns early whenever frameRect is
        // already set.
        frameRect.setEmpty();
        layoutFrame(frameWidth,frameHeight);

        hasHint = params.hasHintArea;
        if(hasHint) {
            float hintScale = frameRect.width() / frameWidth; //展示区域可能已缩放，hint的位置和大小也需要对应缩放

            // The hint square is 50dp on each side, sits 17dp in from the frame's left edge, and
            // has its bottom 15dp above the frame's bottom, with every offset scaled by hintScale.
            // If the frame could not be laid out, frameRect is empty and the hint rect ends up
            // empty too.
            int left = (int) (frameRect.left + AppUtils.dpToPxSystemInt(17f) * hintScale);
            int top = (int) (frameRect.bottom - AppUtils.dpToPxSystemInt(15f) * hintScale - AppUtils.dpToPxSystemInt(50f) * hintScale);
            int right = (int) (left + AppUtils.dpToPxSystemInt(50f) * hintScale);
            int bottom = (int) (top + AppUtils.dpToPxSystemInt(50f) * hintScale);

            hintRect.set(left,top,right,bottom);
        }else {
            hintRect.setEmpty();
        }

        text = params.hintText;
        // textBounds is never null after this call. With empty text it keeps a zero-size rect.
        Rect rect = new Rect();
        if(!TextUtils.isEmpty(text)) {
            textPaint.getTextBounds(text.toString(), 0, text.length(), rect);
        }
        textBounds = rect;

        cornerRadiusX = params.cornerRadiusX;
        cornerRadiusY = params.cornerRadiusY;

        // The corner paths are built from frameRect, so they must be rebuilt on the next draw.
        cornersDirty = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if(buffer == null) {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
        }
        // SRC replaces every buffer pixel, which wipes the previous cut-out and outlines before
        // redrawing.
        bufferCanvas.drawColor(Color.parseColor("#66000000"), PorterDuff.Mode.SRC);

        // Returning here also skips the final drawBitmap, so without a laid-out frame nothing is
        // drawn at all.
        if(frameRect.isEmpty()){
            return;
        }

        // Only this sharp-corner branch draws the corner marks, and it draws neither the hint
        // square nor the text.
        if(cornerRadiusX == 0 && cornerRadiusY == 0) {
            // The width is reset on every draw because the rounded branch switches this shared
            // paint to the thick width.
            highlightPaint.setStrokeWidth(thinStrokeWidth);

            // The hole is cleared first, and the faint border is then drawn on its edge.
            bufferCanvas.drawRect(frameRect.left,frameRect.top,frameRect.right,frameRect.bottom,clearPaint);
            bufferCanvas.drawRect(frameRect.left, frameRect.top, frameRect.right, frameRect.bottom, borderPaint);
            RectF f = frameRect;
            Paint p = highlightPaint;
            // The L-shaped paths are cached and rebuilt only after setFrameParams marks them
            // dirty. Each one runs cornerLength along both edges that meet at its corner.
            if(cornersDirty) {
                topLeftPath.reset();
                topLeftPath.moveTo(f.left, f.top + cornerLength);
                topLeftPath.lineTo(f.left, f.top);
                topLeftPath.lineTo(f.left + cornerLength,f.top);
                topRightPath.reset();
                topRightPath.moveTo(f.right - cornerLength, f.top);
                topRightPath.lineTo(f.right, f.top);
                topRightPath.lineTo(f.right, f.top + cornerLength);
                bottomLeftPath.reset();
                bottomLeftPath.moveTo(f.left, f.bottom - cornerLength);
                bottomLeftPath.lineTo(f.left, f.bottom);
                bottomLeftPath.lineTo(f.left + cornerLength,f.bottom);
                bottomRightPath.reset();
                bottomRightPath.moveTo(f.right - cornerLength, f.bottom);
                bottomRightPath.lineTo(f.right, f.bottom);
                bottomRightPath.lineTo(f.right,f.bottom - cornerLength);

                cornersDirty = false;
            }
            bufferCanvas.drawPath(topLeftPath, p);
            bufferCanvas.drawPath(topRightPath,p);
            bufferCanvas.drawPath(bottomLeftPath,p);
            bufferCanvas.drawPath(bottomRightPath,p);
        }else {
            highlightPaint.setStrokeWidth(thickStrokeWidth);

            // The cut-out and the outline use the same radii, so the outline follows the hole's
            // edge exactly.
            bufferCanvas.drawRoundRect(frameRect,cornerRadiusX,cornerRadiusY,clearPaint);
            bufferCanvas.drawRoundRect(frameRect,cornerRadiusX,cornerRadiusY,highlightPaint);

            if(!hintRect.isEmpty()){
                bufferCanvas.drawRect(hintRect.left, hintRect.top, hintRect.right, hintRect.bottom, errorPaint);
            }

            if(!TextUtils.isEmpty(text)) {
                bufferCanvas.save();
                // Shifts the origin horizontally so that text of width w starts at frameRect.left
                // + (frameRect.width() - w)/2. For example, a frame 900 wide at left 90 with text
                // 300 wide starts the text at x 390. The y values below stay absolute.
                bufferCanvas.translate(frameRect.left + (frameRect.width() - textBounds.width())/2f, 0f);
                float x = 0;
                if((text instanceof Spannable)){
                    int start = 0;
                    while (start < text.length()){
                        // Walks the text in runs that end wherever a CharacterStyle span starts or
                        // ends. x advances by each run's measured width, so the runs sit end to
                        // end.
                        int end = ((Spannable)text).nextSpanTransition(start,text.length(), CharacterStyle.class);
                        float nextX = x + textPaint.measureText(text,start,end);

                        ForegroundColorSpan spans[] = ((Spannable)text).getSpans(start,end, ForegroundColorSpan.class);
                        // A run takes the color of its first ForegroundColorSpan. The paint's
                        // default color is restored afterwards so later runs and later draws are
                        // unaffected.
                        if(spans.length > 0){
                            int defColor = textPaint.getColor();
                            textPaint.setColor(spans[0].getForegroundColor());
                            // The baseline sits 15dp below the frame top plus half the text's
                            // measured height, the same as in the two other drawText calls.
                            bufferCanvas.drawText(text,start,end,x,frameRect.top + AppUtils.dpToPxSystemInt(15f) + textBounds.height()/2f,textPaint);
                            textPaint.setColor(defColor);
                        }else {
                            bufferCanvas.drawText(text,start,end,x,frameRect.top + AppUtils.dpToPxSystemInt(15f) + textBounds.height()/2f,textPaint);
                        }

                        start = end;
                        x = nextX;
                    }
                }else {
                    bufferCanvas.drawText(text.toString(),0f,frameRect.top + AppUtils.dpToPxSystemInt(15f) + textBounds.height()/2f,textPaint);
                }
                bufferCanvas.restore();
            }
        }


        // Drawn with a null paint, the buffer's transparent hole shows whatever lies beneath this
        // view.
        canvas.drawBitmap(buffer,0,0,null);
    }

    /**
     * Returns the field itself, not a copy, so a caller sees later layouts, and any change it
     * makes alters what is drawn.
     */
    public RectF getRectF(){
        return frameRect;
    }

    /**
     * Fits a frame of the requested size into the measured view and centres it, recursing with a
     * scaled size until both sides are strictly smaller than the view. It does nothing if the view
     * is unmeasured, either requested side is zero, or frameRect is already set.
     */
    public final void layoutFrame(int newWidth,int newHeight){
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if(measuredWidth == 0 || measuredHeight == 0 || newWidth == 0 || newHeight == 0 || !frameRect.isEmpty()){
            return;
        }

        // Centring only happens when the frame is strictly smaller than the view in both
        // directions.
        if(measuredWidth > newWidth) {
            if(measuredHeight > newHeight) {
                float dx = (measuredWidth - newWidth)/2f;
                float dy = (measuredHeight - newHeight)/2f;
                frameRect.set(dx, dy, dx + newWidth, dy + newHeight);
            }else {
                // Here the width fits but the height does not. The height becomes the view height
                // minus a 30dp margin on each side, the width is scaled by the same ratio, and the
                // result is fitted again.
                int finalHeight = measuredHeight - AppUtils.dpToPxSystemInt(30f) * 2;
                float rate = 1f*finalHeight / newHeight;
                int finalWidth = (int) (rate * newWidth);

                layoutFrame(finalWidth, finalHeight);
            }
        }else {
            // Here the width does not fit. A frame that fits vertically, or is wider than tall, is
            // scaled to the view width minus two 30dp margins. For example, if
            // dpToPxSystemInt(30f) returns 90, a 1080x1920 view and a 1200x800 frame give width
            // 900, rate 0.75 and height 600, and the recursive call centres that at (90, 660, 990,
            // 1260).
            if(measuredHeight > newHeight || newWidth > newHeight) {
                int finalWidth = measuredWidth - AppUtils.dpToPxSystemInt(30f) * 2;
                float rate = 1f*finalWidth / newWidth;
                int finalHeight = (int) (rate * newHeight);

                layoutFrame(finalWidth, finalHeight);
            }else {
                // A frame that is taller than both the view and its own width is instead scaled so
                // its height fits within the vertical margins.
                int finalHeight = measuredHeight - AppUtils.dpToPxSystemInt(30f) * 2;
                float rate = 1f*finalHeight / newHeight;
                int finalWidth = (int) (rate * newWidth);

                layoutFrame(finalWidth, finalHeight);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
