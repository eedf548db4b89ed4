/*
 * Shows a floating badge for either an oil-drop entry or a task entry, chosen by the type of model
 * passed to setData, and stays hidden until one is set. Each model fills the icon and text,
 * replaces the click handler and shows the view. A click hands the model to the listener and logs
 * an analytics event. The bobbing animation follows visibility and window attachment: it starts
 * when the view becomes visible or is attached while visible, and stops when the view is hidden or
 * detached.
 */
package com.dratetia.rentaria.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import app.analytics2.Analytics
import app.braribex.ui.BrariBexState
import app.braribex.ui.ResultCallback
import app.account.LoginChecker
import app.support.base.update.AppUtils
import com.dratetia.rentaria.App
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.MainTaskListModel
import com.dratetia.rentaria.model.OilDropModel
import com.facebook.drawee.view.SimpleDraweeView

class MainHeadFloatView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : FrameLayout(context, set) {

    private val offsetPx = AppUtils.dpToPx(context, 2F)

    lateinit var imageView: SimpleDraweeView
    lateinit var contentView: TextView
    /**
     * Moves translationY from +2dp to -2dp and back, and REVERSE repeats this forever over 1.8s
     * cycles. It is declared before the init block so it already exists when init sets visibility
     * through the overridden setVisibility.
     */
    private val floatAnimator = ObjectAnimator
        .ofFloat(this, "translationY", offsetPx, -offsetPx, offsetPx)
        .apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = LinearInterpolator()
            duration = 1800
        }

    private var listener: ResultCallback? = null

    init {
        inflate(context, R.layout.widget_main_head_float, this)
        imageView = findViewById(R.id.img)
        contentView = findViewById(R.id.content)
        visibility = GONE
    }

    private fun setOilData(b: OilDropModel?) {
        if (b != null) {
            imageView.setActualImageResource(R.drawable.icon_oil_can_get_oil)
            // A null or blank point shows empty text; otherwise "5" becomes "5ml".
            contentView.text = if (b.point.isNullOrBlank()) "" else b.point + "ml"
            b.link = "https://short.example/ztQFiynU"
            // Each call replaces the earlier click handler, so a click reports only the latest
            // model; the oil item goes to the listener with LoadingState.
            setOnClickListener {
                listener?.onResult(b, BrariBexState.LoadingState.INSTANCE)
                Analytics.onEventValue(it.context, "100_renwu", "点击任务-油滴")
            }
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
    }

    private fun setTaskData(b: MainTaskListModel?) {
        if (b != null) {
            imageView.setImageURI(b.icon)
            contentView.text = ""
            // The task item goes to the listener with EmptyState. The analytics label picks its
            // prefix from whether status is "1" and uses show.task, or title when that is null.
            setOnClickListener {
                listener?.onResult(b, BrariBexState.EmptyState.INSTANCE)
                Analytics.onEventValue(
                    it.context,
                    "100_renwu",
                    (if (b.status == "1") "完成任务-" else "点击任务-") + (b.show?.task ?: b.title)
                )
                if (b.aId.isNullOrBlank().not()) {
                    // A missing or non-numeric count is treated as 1, and a count of 0 or less
                    // skips the write. For example, "3" stores "3,<current millis>" under
                    // task_<userId>_<aId> in the "task" preferences.
                    val currentDayClickCount = b.currentDayClickCount?.toIntOrNull() ?: 1
                    if (currentDayClickCount > 0) {
                        val userId = LoginChecker.getUserId(App.appContext)
                        App.appContext.getSharedPreferences("task", Context.MODE_PRIVATE)
                            .edit()
                            .putString(
                                "task_${userId}_${b.aId}",
                                "${currentDayClickCount},${System.currentTimeMillis()}"
                            )
                            .apply()
                    }
                }
            }
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancels the animation, so it is restarted here if the view is still shown.
        if (visibility == View.VISIBLE) {
            floatAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        floatAnimator.cancel()
    }

    /**
     * Only these two model types are handled; null or any other type leaves the current content
     * and visibility unchanged.
     */
    fun setData(item: Any?) {
        when (item) {
            is MainTaskListModel -> setTaskData(item)
            is OilDropModel -> setOilData(item)
        }
    }

    fun setListener(viewClickListener: ResultCallback) {
        listener = viewClickListener
    }

    /**
     * Every visibility change passes through here, including the GONE set in init and by the
     * setters, so the animation stays in step with what is shown.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            floatAnimator.start()
        } else {
            floatAnimator.cancel()
        }
    }
}
