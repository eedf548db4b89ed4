/*
 * Shows a non-cancelable confirmation with an exit button and a get-reward button, each of which
 * runs its optional callback and then dismisses. The companion show sets both callbacks as plain
 * properties and shows the dialog tagged with the class's canonical name. The callbacks are not
 * kept in arguments, so a recreated dialog has them null and its buttons only dismiss.
 */
package app.ui.reward

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dratetia.rentaria.R

class ViolationListBackDialog : DialogFragment(R.layout.dialog_violation_list_back) {

    /**
     * Looked up on every access through requireView, so it is only usable between view creation
     * and destruction.
     */
    private val getRewardButton get() = requireView().findViewById<TextView>(R.id.violation_list_get_button)

    private val exitButton get() =  requireView().findViewById<TextView>(R.id.violation_list_exit_button)

    var onExitClick: (() -> Unit)? = null

    var onGetRewardClick: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        exitButton.setOnClickListener {
            onExitClick?.invoke()
            dismissAllowingStateLoss()
        }

        getRewardButton.setOnClickListener {
            onGetRewardClick?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog)
    }

    override fun onStart() {
        super.onStart()
        // Width is 0.8 of the display width, for example 864 px on a 1080 px display, and the
        // height wraps the content.
        requireDialog().window?.let {
            it.setLayout(
                (requireContext().resources.displayMetrics.widthPixels * 0.8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, onCancel: () -> Unit, onGetReward: () -> Unit) {
            ViolationListBackDialog().apply {
                onExitClick = onCancel
                onGetRewardClick = onGetReward
            }.show(fragmentManager, ViolationListBackDialog::class.java.canonicalName)
        }
    }
}
