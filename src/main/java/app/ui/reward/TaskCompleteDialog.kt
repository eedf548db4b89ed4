/*
 * Non-cancelable dialog showing a finished task's reward from a TaskCashModel passed in arguments
 * under "task", plus an optional ad view taken from an AdBannerController. The host sets
 * onTaskSelected and adController before the view is created, because onViewCreated reads them
 * then. TaskButtonListener routes button clicks back through onTaskSelected and dismisses the
 * dialog. The controller is destroyed with the view, and showDialog adds or re-shows the fragment
 * under its class-name tag.
 */
package app.ui.reward

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics2.Analytics
import app.violation.car2.AdBannerController
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.TaskCashModel
import com.dratetia.rentaria.widget.AdCountDownView
import com.facebook.drawee.view.SimpleDraweeView

class TaskCompleteDialog : DialogFragment(R.layout.dialog_red_packet_task_complete) {

    lateinit var topImage: SimpleDraweeView
    lateinit var title: TextView
    lateinit var contentMoney: TextView
    lateinit var taskButton: TextView
    lateinit var close: ImageView

    /**
     * Receives the model's taskId when a type "1" button is clicked. If null, those clicks only
     * log and dismiss.
     */
    var onTaskSelected: ((String?) -> Unit)? = null

    /**
     * Supplies the ad view and its clicked flag. It is destroyed in onDestroyView, so one
     * controller serves one view lifetime.
     */
    var adController: AdBannerController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topImage = view.findViewById(R.id.top_image)
        title = view.findViewById(R.id.title)
        contentMoney = view.findViewById(R.id.content_money)
        taskButton = view.findViewById(R.id.task_button)
        close = view.findViewById(R.id.close_iv)
        val adContainer = view.findViewById<FrameLayout>(R.id.car_guardian_dialog_ad_container)
        val adCountDownView = view.findViewById<AdCountDownView>(R.id.adCountDownView)
        close.setOnClickListener {
            Analytics.onEventValue(context, "100_reward_alert", "关闭")
            dismissAllowingStateLoss()
        }
        val model = arguments?.getParcelable<TaskCashModel>("task")
        if (model != null) {
            topImage.setImageURI(model.icon)
            title.text = model.title ?: ""
            contentMoney.text = model.reap ?: ""
            val button = model.button
            // The button is hidden when there is no button or its text is blank. A non-null button
            // still gets a listener even while hidden.
            if (button?.txt.isNullOrBlank()) {
                taskButton.visibility = View.GONE
            } else {
                taskButton.visibility = View.VISIBLE
            }
            if (button != null) {
                taskButton.text = button.txt ?: ""
                taskButton.setOnClickListener(TaskButtonListener(button, model, this))
            }
        }
        adController?.run {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.RIGHT
            // A View can have only one parent, and addView throws if the child is still attached,
            // so the ad view is detached from its previous parent first.
            if (adView?.parent != null) {
                val p = adView?.parent as ViewGroup
                p.removeView(adView)
            }
            if (adView != null) {
                adContainer.addView(adView, params)
                // After an ad click, the countdown dismisses the dialog and the same callback is
                // stored as end. Close is only made visible in the other branches.
                if (clicked) {
                    adCountDownView.visibility = View.VISIBLE
                    val callback: () -> Unit = {
                        dismissAllowingStateLoss()
                    }
                    adCountDownView.end = callback
                    adCountDownView.countDown(callback)
                } else {
                    close.visibility = View.VISIBLE
                }
            } else {
                close.visibility = View.VISIBLE
            }
        }
        // Replaces the controller's onAdLoaded with a handler that does nothing, after the ad view
        // has been placed.
        adController?.onAdLoaded = NoOpCallback
        Analytics.onEventValue(context, "100_reward_alert", "弹出")
    }

    /**
     * Removes any other fragment under this class's tag in the same transaction before adding or showing
     * this one. It commits allowing state loss, so it can run after state is saved.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        val trans = fragmentManager.beginTransaction()
        val prev =
            fragmentManager.findFragmentByTag(TaskCompleteDialog::class.java.canonicalName)
        if (prev != null && prev !== this) {
            trans.remove(prev)
        }
        // A fragment already added is only shown again, since adding the same fragment twice
        // throws.
        if (isAdded) {
            trans.show(this)
        } else {
            trans.add(this, TaskCompleteDialog::class.java.canonicalName)
        }
        trans.commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adController?.destroy()
    }
}
