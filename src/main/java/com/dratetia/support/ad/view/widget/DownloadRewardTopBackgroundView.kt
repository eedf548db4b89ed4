/*
 * Paints a full-width top background whose bottom edge curves downward, filled with a vertical
 * gradient between two fixed colors. onLayout rebuilds the path and shader on each layout pass,
 * and onDraw only fills that path.
 */
package com.dratetia.support.ad.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.common.DeviceInfo2
import app.support.base.update.AppUtils

class DownloadRewardTopBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs, 0) {

    /**
     * The curve height comes from the screen height, not the view height; for example, a 2000px
     * screen puts both sides of the curve at 300px.
     */
    private val curveHeight = DeviceInfo2.getScreenHeight(context) * 0.15f
    private val curveOffset = AppUtils.dpToPxSystem(20f)
    private val gradientStart = Color.parseColor("#6FB1FF")
    private val gradientEnd = Color.parseColor("#E659FF")

    init {
        // This makes sure onDraw is not skipped for this view.
        setWillNotDraw(false)
    }

    private val path = Path()
    private val paint = Paint().apply {
        isAntiAlias = true
    }
    override fun onDraw(canvas: Canvas) {
        // The path stays empty until the first layout pass has built it.
        canvas.drawPath(path, paint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 顶部矩形，底边为向下弯曲的三次贝塞尔曲线，并填充竖直渐变
        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(width.toFloat(), 0f)
        path.lineTo(width.toFloat(), curveHeight)
        // The control points sit at 2/3 and 1/3 of the width and curveOffset lower than the ends,
        // so the middle dips below curveHeight while the curve runs from right to left.
        path.cubicTo(
            width / 3f * 2,
            curveHeight + curveOffset,
            width / 3f,
            curveHeight + curveOffset,
            0f,
            curveHeight
        )
        path.lineTo(0f, 0f)
        // The gradient spans 0 to curveHeight, and CLAMP keeps the end color in the dip below
        // curveHeight.
        val shader = LinearGradient(
            width / 2f,
            0f,
            width / 2f,
            curveHeight,
            gradientStart,
            gradientEnd,
            Shader.TileMode.CLAMP
        )
        paint.shader = shader
    }
}
