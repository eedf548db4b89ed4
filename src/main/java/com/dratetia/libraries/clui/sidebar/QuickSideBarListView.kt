/*
 * Draws a vertical column of letters and turns touches on it into letter selections. onMeasure
 * computes topOffset so that letters.size rows of mItemHeight sit vertically centred.
 * dispatchTouchEvent maps a touch's y to a row index, stores it in choosePointIndex and, on each
 * row change, passes the letter, index and a y position to the InputListener. onDraw paints every
 * letter, and the chosen one uses its own colour and size over a filled circle. The public size
 * and colour fields carry no defaults beyond zero, so the owner must set them.
 */
package com.dratetia.libraries.clui.sidebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import ui.input.InputListener
import app.util.AppUtils

class QuickSideBarListView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    // 列表绘制使用的所有字母表
    var letters: List<Char> = listOf('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z')
        set(value) {
            field = value
            // onMeasure centres the letters by their count.
            requestLayout()
            invalidate()
        }
    /**
     * A value of -1 means no letter is highlighted. Only ACTION_UP sets it back to -1.
     */
    private var choosePointIndex = -1
    // 画笔
    private val textPaint = Paint()
    private val circlePaint = Paint()
    /**
     * This is a scratch rect reused by getTextBounds in both touch handling and drawing.
     */
    private val textBounds = Rect()

    // 字体大小
    var mTextSize = 0f
    // 选择字体大小
    var mTextSizeChoose = 0f
    // 字体颜色
    var mTextColor = 0
    // 选择字体颜色
    var mTextColorChoose = 0
    // 每个字母项的高度
    var mItemHeight = 0f
    // 绘制大圆的背景颜色
    var backgroundChoose = 0
    // 绘制圆的半径
    var radius: Float = 0f
    // 本尺寸
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Set in onMeasure. It goes negative when the rows are taller than the view.
     */
    private var topOffset = 0f

    init {
        initPaint()
    }

    private fun initPaint() {
        circlePaint.isAntiAlias = true
        textPaint.isAntiAlias = true
    }

    private var listener: InputListener? = null

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.y
        val oldChoose = choosePointIndex
        // Example: with topOffset 50 and mItemHeight 30, y 125 gives 75/30 = 2.5, which truncates
        // to row 2. Because toInt truncates toward zero, y 40 gives -0.33, which becomes row 0
        // rather than -1.
        val c = ((y - topOffset) / mItemHeight).toInt()
        if (action != MotionEvent.ACTION_UP) {
            // Listeners and redraws fire only when the row changes, so several MOVE events inside
            // one row notify once.
            if (oldChoose != c) {
                if (c >= 0 && c < letters.size) {
                    choosePointIndex = c
                    listener?.apply {
                        // The bounds are measured with whatever text size textPaint last received
                        // in onDraw.
                        textPaint.getTextBounds(letters[c].toString(), 0, letters[choosePointIndex].toString().length, textBounds)
                        val itemHeight = mItemHeight
                        // This uses the same scaleValue call as onDraw. After subtracting half the
                        // glyph height, the reported y equals the centre onDraw uses for the
                        // highlight circle, so the tip lines up with it.
                        val lineY = AppUtils.scaleValue(itemHeight, textBounds.height().toFloat(), 0.5F, choosePointIndex * itemHeight)
                        this.onKeyInput(letters[c], choosePointIndex, topOffset + lineY - textBounds.height() * 0.5f)
                    }
                }
                // This redraws on any row change. An out-of-range row leaves choosePointIndex at
                // its previous value.
                invalidate()
            }
            // CANCEL hides the tip but does not clear choosePointIndex.
            if (event.action == MotionEvent.ACTION_CANCEL) {
                listener?.onModeChanged(false)
            } else {
                when (event.action) {
                    // A DOWN or MOVE outside the rows returns early without showing the tip. The
                    // method still returns true, so the view keeps receiving the gesture.
                    MotionEvent.ACTION_DOWN -> if (c < 0 || c >= letters.size) {
                        return true
                    } else {
                        listener?.onModeChanged(true)
                    }
                    MotionEvent.ACTION_MOVE -> if (c < 0 || c >= letters.size) {
                        return true
                    } else {
                        listener?.onModeChanged(true)
                    }
                }
            }
        } else {
            // Releasing the finger clears the highlight and hides the tip.
            choosePointIndex = -1
            listener?.onModeChanged(false)
            invalidate()
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        circlePaint.color = backgroundChoose
        for (i in letters.indices) {
            textPaint.color = mTextColor
            textPaint.textSize = mTextSize
            textPaint.getTextBounds(letters[i].toString(), 0, letters[i].toString().length, textBounds)
            // Centres the glyph horizontally. For example, width 40 with a 10px-wide glyph gives x
            // 15.
            val offsetX = viewWidth.minus(textBounds.width())
                .times(0.5).toInt().toFloat()
            val itemHeight = mItemHeight
            val lineY = AppUtils.scaleValue(itemHeight, textBounds.height().toFloat(), 0.5F, i * itemHeight)
            val offsetY = topOffset + lineY

            if (i == choosePointIndex) {
                // The chosen letter switches to its own colour and size. Its bounds, and so the
                // circle's y, were already measured at the normal size. The circle's x centre is
                // radius, so it touches the left edge.
                textPaint.color = mTextColorChoose
                textPaint.textSize = mTextSizeChoose
                //绘制背景圆
                canvas.drawCircle(radius, offsetY - textBounds.height() * 0.5f, radius, circlePaint)
            }
            canvas.drawText(letters[i].toString(), offsetX, offsetY, textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewHeight = measuredHeight
        // Example: a 500px view with 26 rows of 15px (390) gives a topOffset of 55.
        viewWidth = measuredWidth
        // 按照View的高度计算字母列表的顶部偏移，使其垂直居中
        topOffset = (viewHeight - (mItemHeight * letters.size)) / 2
    }

    fun setOnQuickSideBarTouchListener(listener: InputListener) {
        // Only one listener is kept; a new one replaces the old.
        this.listener = listener
    }
}
