/*
 * Shows a non-cancelable two-button dialog whose title, content and button labels come from the
 * title, content, left and right arguments. Each button runs its optional callback, onLeftClick or
 * onRightClick, and then dismisses.
 */
package app.ui.reward

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dratetia.rentaria.R

class ViolationSupportDialog : DialogFragment(R.layout.dialog_violation_support) {

    /**
     * Each access looks the view up again through requireView and asserts it is non-null, throwing
     * if the layout lacks the id.
     */
    private val exitButton
        get() = requireView().findViewById<TextView>(R.id.exit_button)!!

    private val getRedPacketButton
        get() = requireView().findViewById<TextView>(R.id.get_button)!!

    private val listTitle get() = requireView().findViewById<TextView>(R.id.list_title)!!

    private val listContent get() = requireView().findViewById<TextView>(R.id.list_content)!!

    var onLeftClick: (() -> Unit)? = null

    var onRightClick: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        exitButton.setOnClickListener {
            onLeftClick?.invoke()
            dismissAllowingStateLoss()
        }

        getRedPacketButton.setOnClickListener {
            onRightClick?.invoke()
            dismissAllowingStateLoss()
        }
        // A missing title or content shows empty text.
        listTitle.text = arguments?.getString("title") ?:""
        listContent.text = arguments?.getString("content") ?: ""

        // A missing or blank label falls back to 取消 on the left button and 确定 on the right.
        arguments?.getString("left").let {
            exitButton.text = if (it.isNullOrBlank()) "取消" else it
        }

        arguments?.getString("right").let {
            getRedPacketButton.text = if (it.isNullOrBlank()) "确定" else it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog)
    }

    companion object
}
