/*
 * Click handler for TaskCompleteDialog's task button. Type "1" passes the model's taskId to the
 * dialog's onTaskSelected, and type "2" starts CommonBrowserActivity with the button link when one
 * is set. Every click, including other types, then logs an analytics event and dismisses the
 * dialog.
 */
package app.ui.reward

import android.view.View
import app.analytics2.Analytics
import com.dratetia.rentaria.activity.CommonBrowserActivity
import com.dratetia.rentaria.model.TaskCashButton
import com.dratetia.rentaria.model.TaskCashModel

class TaskButtonListener(
    val button: TaskCashButton,
    val model: TaskCashModel,
    val dialog: TaskCompleteDialog
) :  View.OnClickListener {
    override fun onClick(v: View) {
        when(button.type) {
            "1" -> {
                dialog.onTaskSelected?.invoke(model.taskId)
            }
            "2" -> {
                val link = button.link
                if (link != null) {
                    CommonBrowserActivity.start(
                        dialog.context, link
                    )
                }
            }
        }
        Analytics.onEventValue(dialog.context, "100_reward_alert", "有再领一元/再次签到")
        dialog.dismissAllowingStateLoss()
    }
}
