/*
 * Asks the user whether to grant access to a third party named by the "serverName" argument, in a
 * dialog that cannot be cancelled. The caller sets the two public listeners before showing it.
 * onCreateView inflates and wires the layout once and caches it. onActivityCreated then fills in
 * the message. A tap on either button dismisses the dialog, then calls the matching listener with
 * the matching button constant.
 */
package app.privacy

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dratetia.rentaria.R

/**
 * 第三方权限授权对话框
 */
class ThirdPartyGrantDialog : DialogFragment(), View.OnClickListener {

    /**
     * Plain fields that are not saved with the fragment. They must be set again if the fragment is
     * recreated.
     */
    var confirmListener: DialogInterface.OnClickListener? = null
    var cancelListener: DialogInterface.OnClickListener? = null

    private lateinit var contentView: View
    private lateinit var contentTextView: TextView
    private lateinit var confirmTextView: TextView
    private lateinit var cancelTextView: TextView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so contentTextView is set. "第三方" is used when serverName is
        // missing or null in the bundle.
        contentTextView.text =
                getString(
                        R.string.clp_third_part_dialog_content,
                        arguments?.getString("serverName", "第三方")
                )
    }

    override fun onClick(v: View?) {
        dismissAllowingStateLoss()
        // Matches by view identity against the cached buttons, so only these two views trigger a
        // listener.
        when (v) {
            confirmTextView -> confirmListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            cancelTextView -> cancelListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.clp_captcha_dialog)
        // Blocks dismissal by the back key. onStart blocks outside taps.
        isCancelable = false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view is inflated only on the first call, and every later call returns the same
        // cached view.
        if (!::contentView.isInitialized) {
            contentView =
                    inflater.inflate(R.layout.clp_third_part_grant_dialog, container, false)
            contentTextView = contentView.findViewById(R.id.textview_content)
            confirmTextView = contentView.findViewById(R.id.button_confirm)
            cancelTextView = contentView.findViewById(R.id.button_cancel)
            confirmTextView.setOnClickListener(this)
            cancelTextView.setOnClickListener(this)
        }
        return contentView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val dm = resources.displayMetrics
            val params = window.attributes
            // Leaves a total horizontal margin of 100 dp, for example 1080 − 300 = 780 px at
            // density 3.
            params.width = (dm.widthPixels - 100 * dm.density).toInt()
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

}
