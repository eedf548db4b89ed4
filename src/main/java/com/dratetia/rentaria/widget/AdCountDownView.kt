/*
 * A white, padded frame holds one small centered label that counts down seconds for an ad. Calling
 * countDown starts a chain of one-second posts on the main thread that lowers remainingSeconds and
 * rewrites the label until it reaches zero. At zero it fires countDownEnd and, if closeClickable,
 * makes the label run the given callback on click. When closing is not clickable, each touch-down
 * on the view is reported through dispatchEventDown instead. Detaching clears the handler so
 * pending ticks stop.
 */
package com.dratetia.rentaria.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import app.support.base.update.AppUtils

import com.dratetia.rentaria.R

class AdCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var closeClickable = true
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This is the starting count, and each tick lowers it by one: from 3 the label reads 3, 2 and
     * 1, then turns into the close label about three seconds after countDown is called.
     */
    var remainingSeconds = 3
    val countDownText = TextView(context)

    var end: (() -> Unit)? = null
    var countDownEnd: (() -> Unit)? = null
    var dispatchEventDown: (() -> Unit)? = null

    init {
        setPadding(AppUtils.dpToPxSystemInt(30f), AppUtils.dpToPxSystemInt(10f), AppUtils.dpToPxSystemInt(10f), 0)
        setBackgroundColor(Color.WHITE)

        countDownText.layoutParams = FrameLayout.LayoutParams(AppUtils.dpToPxSystemInt(50f), ViewGroup.LayoutParams.WRAP_CONTENT)
        countDownText.setTextColor(Color.parseColor("#ffffff"))
        countDownText.setPadding(0, AppUtils.dpToPxSystemInt(3f), 0, AppUtils.dpToPxSystemInt(3f))
        countDownText.textSize = 10f

        countDownText.gravity = Gravity.CENTER
        countDownText.setBackgroundResource(R.drawable.shape_trans_mask_bg)
        countDownText.text = "剩余${remainingSeconds}秒"

        addView(countDownText)
    }

    // Ticks once per second until the counter reaches zero, then turns the label into a close button.
    fun countDown(callback: () -> Unit) {
        if (remainingSeconds <= 0) {
            countDownEnd?.invoke()
            countDownText.text = "关闭"
            if (closeClickable) {
                // Without this listener the close label does nothing, and touches are reported
                // only through dispatchEventDown.
                countDownText.setOnClickListener(OnClickCallback(callback))
            }
        } else {
            countDownText.text = StringBuilder("剩余").append(remainingSeconds).append('秒').toString()

            mainHandler.postDelayed({
                remainingSeconds--
                countDown(callback)
            }, 1000L)
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (!closeClickable) {
                dispatchEventDown?.invoke()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops queued ticks, so the countdown chain stops and no callbacks run after detach.
        mainHandler.removeCallbacksAndMessages(null)
    }

    class OnClickCallback(private val callback: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            callback.invoke()
        }
    }
}
