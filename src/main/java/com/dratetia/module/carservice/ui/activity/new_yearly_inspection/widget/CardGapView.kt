/*
 * Draws a vertical gap between two cards: a dark filled rectangle with a dashed line down its
 * middle and a light half-circle notch at its top and bottom edges. onMeasure stores the exact
 * sizes it is given in mWidthSize and mheightSize, and onDraw uses only those fields, not getWidth
 * or getHeight. If no exact size is given, the fields keep their earlier values, which start at
 * zero.
 */
package com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.support.base.update.AppUtils

//自定义卡片间隔view
class CardGapView(context: Context ?, attrs: AttributeSet ?) : View(context, attrs) {

    var mWidthSize = 0
    var mheightSize = 0

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas ?) {
        super.onDraw(canvas)

        val paint = Paint()
        //抗锯齿
        paint.isAntiAlias = true
        //颜色和样式设置
        paint.color = Color.parseColor("#333333")
        paint.style = Paint.Style.FILL

        //整体矩形
        val mRectF = RectF(0f, 0f, mWidthSize.toFloat(), mheightSize.toFloat())
        canvas?.drawRect(mRectF, paint)

        //中间虚线
        //虚线要设置颜色才会显示
        paint.color = Color.parseColor("#5a5a5a")
        // Each dash is one eighth of the height, and dash i starts at 1.5 × i × dotHeight. For a
        // height of 80, dotHeight is 10, so dashes start at 0, 15 and 30 and so on.
        val dotHeight = mheightSize.toFloat() / 8.0f
        val center = mWidthSize.toFloat() / 2.0f
        //几个小矩形+间隔
        for (index in 0..7) {
            // The dash is centred on the middle column and about 1dp wide. Because dpToPxSystemInt
            // returns an Int, each half-width is rounded to whole pixels.
            val mRectF = RectF(
                center - AppUtils.dpToPxSystemInt(0.5f),
                (index * dotHeight * 3) / 2.0f,
                center + AppUtils.dpToPxSystemInt(0.5f),
                (index * dotHeight * 3) / 2.0f + dotHeight
            )
            canvas?.drawRect(mRectF, paint)
        }

        //圆
        paint.color = Color.parseColor("#F8F9FA")
        // Each circle is centred on the top or bottom edge with a radius of half the width, so
        // only half of it falls inside the view and it cuts a notch across the full width.
        canvas?.drawCircle(mWidthSize / 2.0f, 0.0f, mWidthSize / 2.0f, paint)
        canvas?.drawCircle(mWidthSize / 2.0f, mheightSize.toFloat(), mWidthSize / 2.0f, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Only EXACTLY updates the stored size. AT_MOST and UNSPECIFIED keep whatever was stored
        // before.
        when (widthMode) {
            MeasureSpec.EXACTLY -> mWidthSize = widthSize
        }
        when (heightMode) {
            MeasureSpec.EXACTLY -> mheightSize = heightSize
        }
        setMeasuredDimension(mWidthSize, mheightSize)
    }

}
