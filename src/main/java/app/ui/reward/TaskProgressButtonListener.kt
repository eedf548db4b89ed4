package app.ui.reward

import android.view.View
import app.analytics2.Analytics
import com.dratetia.rentaria.model.TaskListStatusModel

class TaskProgressButtonListener(
    val model: TaskListStatusModel,
    val dialog: TaskProgressDialog
) :  View.OnClickListener {
    /**
     * The button link, not a task id, is what goes to onLinkClick. With no link, the click only
     * logs and dismisses.
     */
    override fun onClick(v: View) {
        model.button?.link?.let {
            dialog.onLinkClick?.invoke(it)
        }
        Analytics.onEventValue(dialog.context, "100_renwu", "任务弹框-去完成-${dialog.taskName}")
        dialog.dismissAllowingStateLoss()
    }
}
