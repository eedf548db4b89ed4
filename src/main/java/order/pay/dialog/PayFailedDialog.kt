/*
 * Shows a no-title dialog about a failed payment, sized to 80% of the screen width and centred.
 * Callers set onConfirm and then call showDialog, which first removes any fragment already held
 * under this class's tag. The view is inflated once and kept in contentView. One button only
 * dismisses the dialog; the other dismisses it and then runs onConfirm.
 */
package order.pay.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dratetia.rentaria.R

class PayFailedDialog : DialogFragment() {
    lateinit var contentView: View

    var onConfirm: (() -> Unit)? = null

    /**
     * Commits with state loss allowed, so calling this after the host has saved its state does not
     * throw, but the change may be lost on restore.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag(PayFailedDialog::class.java.simpleName)
        if (prev != null) {
            transaction.remove(prev)
        }
        // A dialog that is already attached is shown again rather than added a second time.
        if (isAdded)
            transaction.show(this)
        else
            transaction.add(this, PayFailedDialog::class.java.simpleName)
        transaction.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.clbc_custom_dialog_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation and listener setup happen only on the first call; later calls return the same
        // view with the same listeners.
        if (!::contentView.isInitialized) {
            contentView = inflater.inflate(R.layout.clbc_dialog_pay_failed, container, false)

            contentView.findViewById<View>(R.id.clbc_pay_think_again).setOnClickListener {
                dismissAllowingStateLoss()
            }
            contentView.findViewById<View>(R.id.clbc_pay_continue_btn).setOnClickListener {
                dismissAllowingStateLoss()
                // Runs after the dismissal; nothing happens when onConfirm is unset.
                onConfirm?.invoke()
            }
        }
        return contentView
    }

    override fun onStart() {
        super.onStart()

        dialog?.let {
            val displayMetrics = resources.displayMetrics
            it.window?.let { window ->
                val params = window.attributes
                // For example, a screen 1080 px wide gives a dialog 864 px wide.
                params.width = (displayMetrics.widthPixels * 0.8f).toInt()
                params.gravity = Gravity.CENTER
                window.attributes = params
            }
        }
    }
}
