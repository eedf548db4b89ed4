/*
 * Draws a circular progress ring on top of a text view. The constructor reads styled attributes by
 * position, builds a stroke paint and a text paint, then calls setProgress to derive sweepAngle
 * from progress and max. onDraw paints an optional fill, a background ring over the part not yet
 * covered, a percent label in style 0, then the progress arc as a stroke or a filled wedge.
 * setProgress and setProgressByAnim change progress, sweepAngle and startAngle, which onDraw reads
 * on the next redraw; the animated path drives sweepAngle through ValueAnimator callbacks.
 */
package com.dratetia.rentaria.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.Logger2;
import app.res.ids.ResourceIds;

/**
 * 带有中心点的进度条
 */
public class RoundProgressBar extends AppCompatTextView {

    /**
     * Reset and refilled on every draw instead of allocating a new rectangle each frame.
     */
    public final RectF arcBounds = new RectF();

    // 画笔对象
    public Paint textPaint;
    public Paint circlePaint;

    // 字的颜色，字的字号
    public int textColor;
    public float textSize;

    // 弧度
    public float sweepAngle;
    // 轮廓的颜色，圆环的颜色，圆环的宽度，圆环的最大数值，圆环的进度，圆环起始的角度
    public int circleColor;
    public int circleProgressColor;
    public float roundWidth;
    public int max;
    public int progress;
    public float startAngle;
    //内采颜色
    public int fillColor;
    // 显示的文字是否显示百分比,进度的风格：实心或者空心
    public boolean showText;
    public int progressStyle;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attributes are read by index into ResourceIds.ids, so each index below must match that
        // array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ids);

        circleColor = typedArray.getColor(5, 0xFFFF0000);
        circleProgressColor = typedArray.getColor(6, 0xFF00FF00);
        textColor = typedArray.getColor(2, 0xFF00FF00);
        // getDimension returns pixels; the defaults 15 and 5 are used as raw pixel values, not dp.
        textSize = typedArray.getDimension(3, 15);
        roundWidth = typedArray.getDimension(7, 5);
        max = typedArray.getInteger(0, 100);
        showText = typedArray.getBoolean(9, true);
        progressStyle = typedArray.getInt(8, 0);
        progress = typedArray.getInt(1, 0);
        fillColor = typedArray.getColor(4, Color.TRANSPARENT);
        typedArray.recycle();

        // Canvas angles run clockwise from three o'clock, so -90 starts the arc at twelve o'clock.
        startAngle = -90L;

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(roundWidth);
        circlePaint.setAntiAlias(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // Derives sweepAngle from the attribute value; a negative progress attribute throws here,
        // and a value above max is clamped to max.
        setProgress(progress);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the width serves as both x and y of the centre: width 200 with roundWidth 10 gives
        // radius 190/2, i.e. 90, and bounds from 10 to 190.
        int centre = getWidth() / 2;
        // Subtracting the full stroke width keeps the stroke, which straddles the path, inside the
        // view with roundWidth/2 to spare.
        int radius = (int) (centre - roundWidth);// 圆环的半径
        arcBounds.setEmpty();
        arcBounds.set(centre - radius, centre - radius, centre + radius, centre + radius);

        // Fill is drawn first so both rings paint over it.
        if (fillColor != Color.TRANSPARENT) {
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(fillColor);

            canvas.drawOval(arcBounds, circlePaint);
        }

        // Restores stroke style, since the fill step above leaves the shared paint set to FILL.
        circlePaint.setStyle(Paint.Style.STROKE);

        // 绘制背景圆环
        circlePaint.setColor(circleColor);
        // Starts where the progress arc ends and covers the rest: sweep 90 gives a background arc
        // from 0° spanning 270°, so the two never overlap.
        canvas.drawArc(arcBounds, startAngle + sweepAngle, 360 - sweepAngle, false, circlePaint);

        // 绘制进度文字
        if (showText && progressStyle == 0) {
            // Truncates toward zero: progress 1 of max 3 shows 33%; with max 0, progress is 0 and
            // 0/0 is NaN, which casts to 0.
            int percent = (int) (((float) progress / (float) max) * 100);
            float textWidth = textPaint.measureText(percent + "%");

            // Offset from the vertical centre to the baseline so the text's ascent-to-descent box
            // is centred on the view.
            float textHeight = (textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) / 2 - textPaint.getFontMetrics().descent;
            canvas.drawText(percent + "%", centre - textWidth / 2, getHeight() / 2f + textHeight, textPaint);
        }

        // 绘制进度
        circlePaint.setColor(circleProgressColor);
        // Style 0 draws a stroked arc, style 1 a filled wedge to the centre; any other value draws
        // no progress arc.
        switch (progressStyle) {
            case 0:
                circlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(arcBounds, startAngle, sweepAngle, false, circlePaint);
                break;
            case 1:
                circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Skipped when progress is 0, so in style 1 nothing is drawn even while a spin
                // animation has sweepAngle above zero.
                if (progress != 0) {
                    canvas.drawArc(arcBounds, startAngle, sweepAngle, true, circlePaint);
                }
                break;
        }
    }

    /**
     * Only stores the colour; onDraw reads it on the next redraw, and nothing here requests one.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
    }

    /**
     * Does not recompute sweepAngle or clamp the current progress; call setProgress afterwards to
     * apply the new max.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * Clamps to max, then uses integer division: progress 1 of max 7 gives 360/7 truncated to 51°;
     * when max is 0, sweep and start become 0 and the progress field is left unchanged.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (max == 0) {
            sweepAngle = 0;
            startAngle = 0;
        } else {
            if (progress <= max) {
                this.progress = progress;

                sweepAngle = 360 * progress / max;
                startAngle = -90;
            } else {
                return;
            }
        }
        // Schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }

    /**
     * Runs an animation that onDraw follows through sweepAngle and startAngle; a call while an
     * earlier animation runs starts another one without stopping it.
     */
    public synchronized void setProgressByAnim(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }

        if (progress > max) {
            progress = max;
        }

        ValueAnimator animator;

        final float tmpProgress = progress;

        // Progress 0, including any progress when max is 0, plays a spin instead.
        if (tmpProgress == 0) {
            this.progress = progress;
            // Set to the full circle before the first animator restarts it from 0 and grows it to
            // 360 over 600 ms.
            sweepAngle = 360;
            startAngle = -90;

            animator = ValueAnimator.ofFloat(0, 360);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    sweepAngle = (Float) animation.getAnimatedValue();

                    Logger2.debug(sweepAngle + "animator");
                    postInvalidate();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the grow phase, a 400 ms phase moves the start from -90 to 270 while
                    // the sweep shrinks from 360 to 0, so the arc retracts clockwise; at value 90
                    // the start is 0 and the sweep 270.
                    ValueAnimator animator1 = ValueAnimator.ofFloat(0, 360);
                    animator1.setInterpolator(new LinearInterpolator());
                    animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {

                            startAngle = -90 + (Float) animation.getAnimatedValue();

                            sweepAngle = 360 - (Float) animation.getAnimatedValue();

                            Logger2.debug(sweepAngle + "animator1");
                            postInvalidate();
                        }
                    });
                    animator1.setDuration(400);
                    animator1.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(600);
        } else {
            if (tmpProgress <= max) {
                this.progress = progress;

                // Target angle uses integer division, then the arc grows from 0 to it over 600 ms:
                // progress 25 of max 100 ends at 90°.
                sweepAngle = 360 * progress / max;
                startAngle = -90;

                float finalApeAngle = sweepAngle;

                animator = ValueAnimator.ofFloat(0, finalApeAngle);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        sweepAngle = (Float) animation.getAnimatedValue();
                        postInvalidate();
                    }
                });
                animator.setDuration(600);
            } else {
                return;
            }
        }


        animator.start();
    }

    /**
     * Changes the stroke and, through roundWidth, the radius onDraw computes; no redraw is
     * requested here.
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        circlePaint.setStrokeWidth(roundWidth);
    }

    /**
     * Overrides the text view method and does not call super, so only the drawn percent label
     * changes colour, not the view's own text.
     */
    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    @Override
    public void setTextSize(float textSize) {
        // Like setTextColor, only the percent label's paint changes; getTextSize returns this
        // stored value, not the text view's own size.
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

}
