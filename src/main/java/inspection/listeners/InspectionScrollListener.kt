/*
 * Drives the inspection start screen's title bar from scrolling. It adds each vertical scroll
 * delta to activity.statusCode and turns the absolute total into a fraction capped at 1 over 80dp.
 * At full scroll the bar switches to dark icons, dark text and a visible mask, and below it uses
 * white ones. The toolbar is also tinted between the two gradient colors.
 */
package inspection.listeners

import android.graphics.Color
import android.view.View
import androidx.core.widget.NestedScrollView
import app.common.util.AppUtils
import app.support.base.update.AppUtils.dpToPxSystem
import com.dratetia.rentaria.R
import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity
import kotlin.math.abs

class InspectionScrollListener(
    private val activity: CLCSInspectionStartActivity
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // 按累计滚动距离计算渐变比例，最大为1
        activity.statusCode += scrollY - oldScrollY
        // If 80dp converts to 240px, an accumulated 120px gives 0.5 and 480px gives 2, which is
        // capped to 1.
        val s = abs(activity.statusCode) / dpToPxSystem(80f)
        val per = if (s > 1) 1f else s

        activity.run {
            when {
                // This when and the one below cover per >= 1 and per < 1, so each scroll event
                // applies exactly one style. The style is reapplied on every event, even when it
                // has not changed.
                per >= 1f -> {
                    titleBar.setNavigationIcon(R.drawable.clcs_svg_generic_back_btn)
                    AppUtils.updateActionProvider(inspectionMenuItem, Color.parseColor("#333333"))
                    titleBar.setMiddleTitleTextColor(Color.parseColor("#333333"))
                    viewMask.visibility = View.VISIBLE
                }
            }

            when {
                per < 1f -> {
                    titleBar.setNavigationIcon(R.drawable.clcs_svg_generic_back_white_btn)
                    AppUtils.updateActionProvider(inspectionMenuItem, Color.WHITE)
                    titleBar.setMiddleTitleTextColor(Color.WHITE)
                    viewMask.visibility = View.GONE
                }
            }

            // Because per is capped at 1, the color stops at gradientColors[1] once scrolled 80dp
            // or more.
            val color = evaluator.evaluate(per, gradientColors[0], gradientColors[1]) as Int
            toolbar?.setBackgroundColor(color)
        }
    }
}
