/*
 * Draws a rounded, semi-transparent dark box behind the text of a TextView, with a small
 * upward-pointing triangle above the box. onMeasure stores the measured size, and onDraw uses it
 * to place the box below a strip that is arrowSize tall and the triangle inside that strip. The
 * TextView then draws its text over both shapes. setBgColor changes the fill and asks for a
 * redraw.
 */
package com.dratetia.module.carservice.widget.inspection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.support.base.update.AppUtils;

/**
 * 标签筐的背景 ，圆角矩形，带一个小三角形，三角形的指向标签
 */
public class TagFrameBgView extends AppCompatTextView {

    //背景色
    public int  bgColor = Color.parseColor("#b2000000");
    //小箭头本身的大小 （为三角形高度）
    public int  arrowSize;
    //控件的宽和高
    public int  viewWidth;
    public int  viewHeight;
    //标签的路径
    public Path tagPath = new Path();
    //画笔
    public Paint paint  = new Paint();
    //背景矩形区域
    public RectF bounds = new RectF();

    public TagFrameBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Triangle height in pixels; the rounded box starts this far below the top of the view.
        arrowSize = AppUtils.dpToPxSystemInt(15.0F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        //三角形底边的中心点x坐标
        int center = viewWidth * 5 / 6;

        //背景
        paint.setColor(bgColor);
        // The arrow tip sits at five sixths of the width, so a 600-pixel-wide view puts it at x =
        // 500, and the box fills everything below the arrow strip.
        bounds.set(0, arrowSize, viewWidth, viewHeight);
        canvas.drawRoundRect(bounds, 20, 20, paint);


        //三角形
        tagPath.reset();
        //先画中心点
        tagPath.moveTo(center, 0);
        // The base spans two thirds of arrowSize: with arrowSize 45 it runs from center - 15 to
        // center + 15 at y = 45, where it meets the top edge of the box.
        tagPath.lineTo(center + arrowSize / 3, arrowSize);
        tagPath.lineTo(center - arrowSize / 3, arrowSize);
        tagPath.close();

        canvas.drawPath(tagPath, paint);
        // Called last so the text is painted over the background shapes.
        super.onDraw(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }
}
