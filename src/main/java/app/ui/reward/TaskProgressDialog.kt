/*
 * Non-cancelable dialog showing an in-progress task from a MainTaskListModel passed in arguments
 * under "task": its title, plus the show section's icons, reward text and progress values.
 * TaskProgressButtonListener handles the button: it passes the show button's link to onLinkClick
 * and dismisses. taskName, set in onViewCreated, labels the analytics events of both the close
 * icon and the button.
 */
package app.ui.reward

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.analytics2.Analytics
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.MainTaskListModel
import com.facebook.drawee.view.SimpleDraweeView

class TaskProgressDialog : DialogFragment(R.layout.dialog_red_packet_tasking) {

    lateinit var topImage: SimpleDraweeView
    lateinit var title: TextView
    lateinit var content: TextView
    lateinit var taskDescImage: SimpleDraweeView
    lateinit var taskDescCan: TextView
    lateinit var taskProgressTitle: TextView
    lateinit var taskProgressBum: TextView
    lateinit var taskButton: TextView
    lateinit var close: ImageView

    /**
     * The show section's task text, falling back to the model title. It stays null without a
     * model, and then "null" appears in the logged labels.
     */
    var taskName: String? = null

    /**
     * Set by the host before any click. It receives only non-null links, because the listener
     * skips clicks that have none.
     */
    var onLinkClick: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topImage = view.findViewById(R.id.top_image)
        title = view.findViewById(R.id.title)
        content = view.findViewById(R.id.content)
        taskDescImage = view.findViewById(R.id.task_desc_image)
        taskDescCan = view.findViewById(R.id.task_desc_can)
        taskProgressTitle = view.findViewById(R.id.task_progress_title)
        taskProgressBum = view.findViewById(R.id.task_progress_num)
        taskButton = view.findViewById(R.id.task_button)
        close = view.findViewById(R.id.close)
        close.setOnClickListener {
            Analytics.onEventValue(context, "100_renwu", "任务弹框-关闭-$taskName")
            dismissAllowingStateLoss()
        }
        val task = arguments?.getParcelable<MainTaskListModel>("task")
        if (task != null) {
            title.text = task.title ?: ""
            val show = task.show
            // Set before the show check, so the close event has a label even when show is null and
            // the button gets no listener.
            taskName = show?.task ?: task.title
            if (show != null) {
                topImage.setImageURI(show.topIcon)
                content.text = show.task ?: ""
                taskDescImage.setImageURI(show.reward?.icon)
                taskDescCan.text = show.reward?.desc ?: ""
                taskProgressTitle.text = show.speedName
                taskProgressBum.text = show.speed
                val button = show.button
                // Missing or blank button text hides the button. The listener below is still
                // attached whenever show is present and reads its link from show.button.
                if (button?.txt.isNullOrBlank()) {
                    taskButton.visibility = View.GONE
                } else {
                    taskButton.text = button?.txt
                    taskButton.visibility = View.VISIBLE
                }
                taskButton.setOnClickListener(TaskProgressButtonListener(show, this))
            }
        }
    }

}
