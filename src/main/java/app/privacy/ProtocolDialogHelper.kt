/*
 * Shows a protocol or agreement text in a dialog fragment that cannot be dismissed by back or by
 * an outside tap, and reports the choice to the caller. show() builds the fragment, gives it the
 * arguments bundle and the two listeners, and swaps it in under a fixed tag. onCreateView reads
 * the bundle and picks one of three content sources. applyUrlSpans then turns every link into a
 * ColoredUrlSpan that opens the browser route. A button tap dismisses the dialog first and then
 * calls the matching listener. onStart sizes the window.
 */
package app.privacy

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.router.CourierRouter
import app.router.RouteRequest
import com.dratetia.rentaria.R

class ProtocolDialogHelper : DialogFragment(), View.OnClickListener {

    companion object {
        /**
         * 显示协议对话框，标题、内容和描述由 bundle 提供
         */
        @JvmStatic
        fun show(
                baseActivity: FragmentActivity,
                bundle: Bundle?,
                mPositiveButtonListener: DialogInterface.OnClickListener,
                mNegativeButtonListener: DialogInterface.OnClickListener
        ) {
            // Nothing is shown for an activity that is finishing, and the listeners are not
            // called.
            if (!baseActivity.isFinishing) {
                val privacyDialog = ProtocolDialogHelper()
                privacyDialog.arguments = bundle
                // The listeners are held only in fields of this instance, not in arguments. A
                // fragment that the system recreates from saved state has none, and its buttons
                // only dismiss it.
                privacyDialog.positiveListener = mPositiveButtonListener
                privacyDialog.negativeListener = mNegativeButtonListener
                privacyDialog.isCancelable = false
                val manager = baseActivity.supportFragmentManager
                val transaction = baseActivity.supportFragmentManager.beginTransaction()
                // Any earlier dialog under the same tag is removed in the same transaction, so at
                // most one is attached. commitAllowingStateLoss lets this commit even after the
                // activity has saved its state.
                val oldFragment = manager.findFragmentByTag("CLPrivacyAgreementDialog")
                if (oldFragment != null) {
                    transaction.remove(oldFragment)
                }
                transaction.add(privacyDialog, "CLPrivacyAgreementDialog").commitAllowingStateLoss()
            }
        }
    }

    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val titleString = arguments?.getString("protocol_title", null)
        // getInt returns 0 when the key is missing, so this is null only when there are no
        // arguments. The choice below then depends on content_format_args.
        val contentStringId = arguments?.getInt("protocol_content")
        val contentTextString = arguments?.getString("protocol_content_text")
        val formatArgsList = arguments?.getStringArrayList("content_format_args")
        val descriptionString = arguments?.getString("protocol_des")

        val view = inflater.inflate(R.layout.clp_protocol_dialog, container, false)
        view.findViewById<View>(R.id.clp_button_confirm).setOnClickListener(this)
        view.findViewById<View>(R.id.clp_button_cancel).setOnClickListener(this)

        val titleView = view.findViewById<TextView>(R.id.cl_textview_title)
        if (titleString != null) {
            titleView.text = titleString
        } else {
            titleView.visibility = View.GONE
        }
        val contentTextView = view.findViewById<TextView>(R.id.cl_textview_content)
        val content: Spannable
        // Priority: non-blank HTML text first, then a format resource with arguments, then the
        // built-in text.
        if (!contentTextString.isNullOrBlank()) {
            content = HtmlCompat.fromHtml(contentTextString, 0) as Spannable
            applyUrlSpans(content)
            contentTextView.text = content
            // LinkMovementMethod is needed so that taps reach the spans' onClick.
            contentTextView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            content = if (contentStringId != null && formatArgsList != null) {
                // The format arguments are substituted into the resource string first, and the
                // result is then parsed as HTML. Markup inside the arguments is therefore parsed
                // too.
                Html.fromHtml(resources.getString(contentStringId, *formatArgsList.toTypedArray())) as Spannable
            } else {
                val spannableStringBuilder = SpannableStringBuilder("欢迎您使用示例App！" +
                        "为帮助您安全使用产品和服务，在您同意并授权的基础上，我们可能会对您的部分个人信息进行收集、使用和共享。" +
                        "请您在使用前务必仔细阅读 ")
                // If the fragment is detached, activity is null and the link text comes back
                // empty, so only the surrounding sentences show.
                spannableStringBuilder.append(ActivityNavigator.buildLoginProtocolText(activity))
                        .append(" 并确定了解我们对您个人信息的处理规则。")
                spannableStringBuilder
            }
            // This also finds the spans that buildLoginProtocolText set, because they subclass
            // URLSpan. Its blue colour is replaced here by clTextColorLink.
            applyUrlSpans(content)
            contentTextView.text = content
            contentTextView.movementMethod = LinkMovementMethod.getInstance()
        }

        val detailTextView = view.findViewById<TextView>(R.id.cl_textview_detail)
        // A missing description leaves the detail view empty but visible.
        detailTextView.text = descriptionString ?: ""

        return view
    }

    /**
     * Called from onCreateView, where the fragment is attached, so requireContext does not throw
     * there.
     */
    private fun applyUrlSpans(spannable: Spannable) {
        val urlSpanList = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        val color: Int = ContextCompat.getColor(requireContext(), R.color.clTextColorLink)
        for (span in urlSpanList) {
            val url = span.url
            spannable.setSpan(ColoredUrlSpan(color, span, url), spannable.getSpanStart(span), spannable.getSpanEnd(span), spannable.getSpanFlags(span))
            spannable.removeSpan(span)
        }
    }

    /**
     * Draws with the given colour and no underline, and routes a click to the in-app browser. The
     * span argument is not used by this class.
     */
    class ColoredUrlSpan(private val color: Int, span: URLSpan, url: String) : URLSpan(url) {

        override fun onClick(view: View) {
            val bundle = Bundle()
            bundle.putInt("extra_type", 1)
            bundle.putString("news_url", getURL())
            val builder = RouteRequest.Builder()
            builder.target = "main"
            builder.module = "browser"
            builder.extras = bundle
            CourierRouter.instance.open(view.context, builder.build())
        }

        /**
         * super is not called, so only the colour and the underline flag are set on the paint.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }

    }

    /**
     * A click on a view with any other id only dismisses the dialog.
     */
    override fun onClick(v: View) {
        dismissAllowingStateLoss()
        when (v.id) {
            R.id.clp_button_confirm -> positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            R.id.clp_button_cancel -> negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE drops the framework title bar, so the layout's own title view is the only
        // title.
        setStyle(STYLE_NO_TITLE, R.style.clp_captcha_dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val dm = resources.displayMetrics
            val params = window.attributes
            // Leaves 100 dp in total as margin. For example, 1080 px wide at density 3 gives 1080
            // − 300 = 780 px.
            params.width = (dm.widthPixels - 100 * dm.density).toInt()
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
        // Together with isCancelable = false set in show(), neither an outside tap nor back closes
        // the dialog.
        dialog?.setCanceledOnTouchOutside(false)
    }

}
