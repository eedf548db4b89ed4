/*
 * Draws a full-width loading animation: a horizontally tiled background, a body, a tilted car, a
 * rotating arm and a bouncing ball, with both edges fading into a shadow colour. onMeasure lays
 * every layer out in the unscaled pixel space of the background bitmap and sets scale so that
 * space fits targetWidth. onDraw scales the canvas and adds the per-frame offsets and angles held
 * in the public fields. Those fields are written by the TimeAnimator's time listener while it runs
 * and zeroed by reset(). On attach, the shadow colour can be taken from the nearest ancestor whose
 * background colour is readable.
 */
package com.dratetia.libraries.clui.tips

import android.animation.Animator
import android.animation.TimeAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.dratetia.rentaria.R
import ui.loading.animation.EmptyAnimatorListener
import ui.loading.animation.PageLoadingUpdater

/**
 * [全屏]加载等待框。
 */
class CLPageLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs, 0) {

    //中景层
    private val backgroundBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.clui_page_loading_bg)
    private val carBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.clui_page_loading_car)

    //前景
    private val armBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.clui_page_loading_arm)
    private val ballBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.clui_page_loading_ball)
    private val bodyBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.clui_page_loading_body)

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private val matrix = Matrix()

    /**
     * REPEAT tiling lets backgroundX shift the image sideways by any amount without leaving empty
     * gaps inside backgroundRect.
     */
    private val bitmapShader: BitmapShader =
        BitmapShader(backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    private val shaderPaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        shader = this@CLPageLoadingView.bitmapShader
    }

    //动画总时长
    @JvmField val animationDuration = 800

    private val animator: Animator

    @JvmField var backgroundX = 0f
    private var backgroundY = 0f
    private val backgroundRect = Rect()

    @JvmField var scale = 1f

    private var carX = 0f
    private var carBaseY = 0f
    @JvmField var carOffsetY = 0f

    @JvmField val baseSize = 400
    @JvmField var groundOffset = 0f

    @JvmField val aspectRatio = 1.3f

    private var bodyX = 0f
    private var bodyY = 0f
    @JvmField var bodyOffsetY = 0f

    private var armX = 0f
    private var armY = 0f
    @JvmField var armOffsetY = 0f
    @JvmField var armStartY = 0f
    @JvmField var armAngle = 0f
    @JvmField val armPadding = 8f
    @JvmField val ballSize = 400

    private var ballX = 0f
    private var ballY = 0f
    @JvmField var ballOffsetY = 0f
    @JvmField var ballMargin = 0f
    @JvmField var ballStartY = 0f

    @JvmField val carSize = 400
    @JvmField val groundSpacing = carSize * 0.4f
    @JvmField val endSpacing = groundSpacing + 133

    @JvmField val carSpacing = carSize * 0.4f
    @JvmField var carAngle = 0f
    @JvmField val bodySize = 400
    /**
     * Guards start() against restarting an animator that is already running. It also tells
     * onAttachedToWindow whether to resume after a detach.
     */
    private var running = false

    private val shadowPaint = Paint()
    private var shadowWidth = 0f
    private val leftShadowRect = Rect()
    private val rightShadowRect = Rect()

    /**
     * The default -1 is opaque white (0xFFFFFFFF). Changing the colour does not set shadowDirty,
     * so the gradients keep the colour they were built with until targetWidth changes.
     */
    @get:ColorInt
    @setparam:ColorInt
    var shadowColor: Int = -0x1
        /**
         * 阴影颜色，设置后不再自动获取
         */
        set(value) {
            field = value
            // onAttachedToWindow also assigns through this setter, so the ancestor lookup runs on
            // the first attach only, unless setAutoShadowColorEnabled(true) is called again.
            setAutoShadowColorEnabled(false)
        }
    private var autoShadowColor = true
    private var shadowDirty = true
    private lateinit var leftShadowShader: Shader
    private lateinit var rightShadowShader: Shader

    /**
     * 140 dp converted to pixels with the display density. onMeasure always uses this value as the
     * measured width, whatever the parent's measure spec.
     */
    var targetWidth: Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 140f, resources.displayMetrics
        ).toInt()
        set(value) {
            field = value
            //调整控件宽度，将导致阴影重绘
            shadowDirty = true
            requestLayout()
        }

    init {
        setWillNotDraw(false)

        if (!isInEditMode) {
            // In edit mode a plain ValueAnimator with no listener is used, so the preview shows
            // the frame with all offsets at zero.
            animator = TimeAnimator()
            animator.setTimeListener(PageLoadingUpdater(this))
            animator.addListener(EmptyAnimatorListener())
        } else {
            animator = ValueAnimator()
        }
    }

    /**
     * 开始动画
     */
    fun start() {
        if (!running) {
            running = true
            animator.start()
        }
    }

    /**
     * 重置动画状态
     */
    fun reset() {
        // Only the per-frame offsets and angles are cleared. Positions computed in onMeasure stay
        // as they are, so no new layout pass is needed.
        if (running) {
            animator.end()
            running = false
        }
        matrix.reset()
        backgroundX = 0f
        carOffsetY = 0f
        carAngle = 0f
        bodyOffsetY = 0f
        armAngle = 0f
        armOffsetY = 0f
        ballOffsetY = 0f
        invalidate()
    }

    /**
     * Bind动画到View上
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow ends the animator but leaves running true, so the animation resumes
        // here after reattachment.
        if (running) {
            animator.start()
        }
        if (autoShadowColor) {
            //逐级向上查找父布局的背景色，找不到时为白色
            var group = parent as? ViewGroup
            var color = -1
            // Walks up the parents and keeps the first colour getDrawableColor can read. Reaching
            // the root or a parent that is not a ViewGroup ends the loop with the white fallback.
            while (group != null) {
                val backgroundColor = getDrawableColor(group.background)
                if (backgroundColor != null) {
                    color = backgroundColor
                    break
                }
                group = group.parent as? ViewGroup
            }
            shadowColor = color
        }
    }

    /**
     * 从[Drawable]获取color属性
     *
     * @return color值，范围0x00000000~0xFFFFFFFF
     */
    fun getDrawableColor(drawable: Drawable?): Int? {
        // A null result lets the caller keep searching further up. GradientDrawable.getColor()
        // exists only from API 24 and returns null for a gradient fill, so both cases yield null
        // here, as do unknown drawable types.
        return when (drawable) {
            is ColorDrawable ->
                //父类为ColorDrawable
                drawable.color
            is ShapeDrawable ->
                //父类为ShapeDrawable
                drawable.paint.color
            is StateListDrawable ->
                // 父类为StateListDrawable，即<selector>，深入一层
                getDrawableColor(drawable.current)
            is GradientDrawable ->
                // 父类为GradientDrawable
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) null
                else drawable.color?.defaultColor
            else ->
                // 父类未知，放弃
                null
        }
    }

    /**
     * View需要在WrapContent下的的定高
     */
    fun getFixedHeight(): Int {
        // Before layout it falls back to 0.55 of targetWidth, the same ratio onMeasure uses. For
        // example, a targetWidth of 280 gives 154.
        return if (height > 0) {
            height
        } else {
            (targetWidth * 0.55f).toInt()
        }
    }

    /**
     * View需要在WrapContent下的的定宽
     */
    fun getFixedWidth(): Int {
        return if (width > 0) {
            width
        } else {
            targetWidth
        }
    }

    /**
     * 动画结束
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.end()
    }

    /**
     * Bitmap绘制
     */
    public override fun onDraw(canvas: Canvas) {
        // All coordinates below are in background-bitmap pixels; this scale maps them onto the
        // measured width.
        canvas.scale(scale, scale)

        //背景：图片平铺绘制
        matrix.setTranslate(backgroundX, backgroundY)
        bitmapShader.setLocalMatrix(matrix)
        canvas.drawRect(backgroundRect, shaderPaint)

        //车身：竖直方向偏移绘制
        matrix.setTranslate(bodyX, bodyY + bodyOffsetY)
        canvas.drawBitmap(bodyBitmap, matrix, bitmapPaint)

        //车：倾斜一个角度绘制
        matrix.setRotate(
            carAngle,
            carBitmap.width / 2.0f,
            carBitmap.height / 2.0f
        )
        // postTranslate applies after the rotation, so carAngle tilts the car about its own centre
        // before it is moved to carX and to carBaseY plus the bounce offset.
        matrix.postTranslate(carX + 0f, carBaseY + carOffsetY)
        canvas.drawBitmap(carBitmap, matrix, bitmapPaint)

        //机械手：旋转一个角度
        matrix.setRotate(
            armAngle,
            armBitmap.width * 0.2f,
            armBitmap.height / 2.0f
        )
        // The arm pivots at 20% of its width and half its height, then moves to its anchor on the
        // body.
        matrix.postTranslate(armX, armY + armOffsetY)
        canvas.drawBitmap(armBitmap, matrix, bitmapPaint)

        //球：竖直上下滚动
        matrix.setTranslate(ballX, ballY + ballOffsetY)
        canvas.drawBitmap(ballBitmap, matrix, bitmapPaint)

        // The shadows are drawn last so they fade every layer near the left and right edges.
        shadowPaint.shader = leftShadowShader
        canvas.drawRect(leftShadowRect, shadowPaint)

        shadowPaint.shader = rightShadowShader
        canvas.drawRect(rightShadowRect, shadowPaint)
    }

    /**
     * Measure specs are ignored. Example: a 560 px wide background and a targetWidth of 280 give
     * scale 0.5, h 308 and a measured height of 154.
     */
    @SuppressLint("DrawAllocation")
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //画布的宽度w与高度h，以背景图宽度为准
        val w = backgroundBitmap.width
        // The logical canvas height is fixed at 55% of the background width, matching
        // getFixedHeight.
        val h = w * 0.55f
        scale = targetWidth.toFloat() / backgroundBitmap.width
        setMeasuredDimension(targetWidth, (scale * h).toInt())

        //背景层
        backgroundY = (h - backgroundBitmap.height) / 2f
        // The background strip is vertically centred in h. If the bitmap is taller than h,
        // backgroundY goes negative and the strip is cropped.
        backgroundRect.set(0, backgroundY.toInt(), w, (backgroundY + backgroundBitmap.height).toInt())

        //中间层
        carX = (w - carBitmap.width) / 2f
        // The car's bottom sits 5% of h above the canvas bottom. groundOffset keeps the same 5% as
        // the start value for the arm and ball.
        carBaseY = h - carBitmap.height - h * 0.05f
        groundOffset = h * 0.05f

        //后景层
        bodyX = ((w - bodyBitmap.width) / 2f) - carBitmap.width * 0.04f//body+car居中
        // The body is centred, then nudged left by 4% of the car width. Its top sits 58% of its
        // own height above the car's top, so the two bitmaps overlap.
        bodyY = carBaseY - bodyBitmap.height * 0.58f

        //机械手
        armStartY = groundOffset
        armX = bodyX + bodyBitmap.width * 0.43f
        armY = bodyY + bodyBitmap.height * 0.7f

        //球
        ballStartY = armStartY
        ballX = bodyX + bodyBitmap.width * 0.1f
        // The ball rests above the body with a gap of 2% of the body height. ballMargin is the
        // full distance from the ball's top to the body's top.
        ballY = bodyY - ballBitmap.height - bodyBitmap.height * 0.02f
        ballMargin = ballBitmap.height + bodyBitmap.height * 0.02f

        // Gradients and shadow rectangles are rebuilt only while shadowDirty is set, which happens
        // initially and after targetWidth changes.
        if (shadowDirty) {
            shadowDirty = false
            shadowWidth = w / 4f
            // Each edge fades from shadowColor at the border to transparent a quarter of the width
            // inward. CLAMP keeps the colours at the two ends constant outside that span.
            leftShadowShader = LinearGradient(
                0f,
                0f,
                shadowWidth,
                0f,
                shadowColor,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP
            )
            rightShadowShader = LinearGradient(
                w.toFloat(),
                0f,
                (w - shadowWidth),
                0f,
                shadowColor,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP
            )
            leftShadowRect.set(0, 0, shadowWidth.toInt(), h.toInt())
            rightShadowRect.set((w - shadowWidth).toInt(), 0, w, h.toInt())
        }
    }

    /**
     * Only records the flag. The ancestor lookup itself happens at the next onAttachedToWindow.
     */
    fun setAutoShadowColorEnabled(enabled: Boolean) {
        autoShadowColor = enabled
    }
}
