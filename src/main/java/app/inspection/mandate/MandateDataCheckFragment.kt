/*
 * Shows the data-check step of a refund order. onCreateView inflates the layout once, caches it in
 * contentView and looks up every lateinit view, so it must run before onActivityCreated touches
 * any of them. onActivityCreated then reads the RefundOrder passed under "orderDetail". For status
 * 4 it fills in the refunded state, including one row per refund entry built by
 * createRefundInfoView. For any other status it only makes the violation-query text clickable
 * through QueryViolationClickListener.
 */
package app.inspection.mandate

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.text.HtmlCompat

import com.dratetia.rentaria.R
import com.dratetia.support.courier.AppCourierClient

import app.carservice.base.BroadcastFragment
import app.carservice.model.RefundInfo
import app.carservice.model.RefundOrder
import app.router.CourierRouter
import app.support.base.update.AppUtils

class MandateDataCheckFragment : BroadcastFragment() {

    /**
     * All lateinit views are assigned in onCreateView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var postPapersTitleTextView: TextView
    lateinit var postPapersDescTextView: TextView
    lateinit var queryViolationGroup: Group

    lateinit var failedReasonTextView: TextView
    lateinit var refundReasonTextView: TextView
    lateinit var refundInfoLayout: LinearLayout
    lateinit var progressIcon: ImageView

    lateinit var queryViolationTextView: TextView

    /**
     * Connector lines of the progress indicator, recolored to the primary color only in the
     * refunded state.
     */
    lateinit var line1: View
    lateinit var line2: View

    /**
     * Cached root view, returned again by later onCreateView calls so the lookups and any text
     * already set are kept.
     */
    lateinit var contentView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates and runs findViewById only the first time; later calls skip straight to
        // returning the cached view.
        if (!this::contentView.isInitialized) {
            // attachToRoot is false, so the container only supplies layout params and the fragment
            // manager adds the view.
            contentView = inflater.inflate(
                R.layout.clcs_fragment_inspection_mandate_data_check,
                container,
                false
            )
            queryViolationTextView = contentView.findViewById(R.id.clcs_inspection_free_mandate_check_check_violation_query)
            queryViolationGroup = contentView.findViewById(R.id.clcs_inspection_free_mandate_data_check_check_violation_group)
            postPapersTitleTextView = contentView.findViewById(R.id.clcs_inspection_free_mandate_check_progress3_title)
            postPapersDescTextView = contentView.findViewById(R.id.clcs_inspection_free_mandate_check_progress3_subtitle)
            line1 = contentView.findViewById(R.id.clcs_inspection_free_mandate_check_progress2_line_bottom)
            line2 = contentView.findViewById(R.id.clcs_inspection_free_mandate_check_progress3_line)
            progressIcon = contentView.findViewById(R.id.clcs_inspection_free_mandate_check_progress3_icon)
            failedReasonTextView = contentView.findViewById(R.id.clcs_inspection_free_mandate_data_check_failed_reason)
            refundReasonTextView = contentView.findViewById(R.id.clcs_inspection_free_mandate_data_check_refund_reason)
            refundInfoLayout = contentView.findViewById(R.id.clcs_inspection_free_mandate_data_check_refund)
        }
        return contentView
    }

    /**
     * Builds one padded, tappable text row for a refund entry, or returns null when the message is
     * null or empty so the caller can skip it.
     */
    fun createRefundInfoView(refundInfo: RefundInfo): View? {
        if (TextUtils.isEmpty(refundInfo.message)) {
            return null
        }
        val textView = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A 5dp bottom margin separates stacked rows inside refundInfoLayout.
        val pixels = AppUtils.dpToPxSystemInt(5f)
        layoutParams.bottomMargin = pixels

        textView.layoutParams = layoutParams
        textView.setBackgroundResource(R.drawable.clcs_selector_default_white_pressed_grey)
        textView.setPadding(
            AppUtils.dpToPxSystemInt(10f),
            AppUtils.dpToPxSystemInt(10f),
            AppUtils.dpToPxSystemInt(10f),
            AppUtils.dpToPxSystemInt(10f)
        )
        textView.textSize = 14f
        // The message is parsed as HTML in legacy mode, so markup in it is rendered rather than
        // shown as text.
        textView.text = HtmlCompat.fromHtml(refundInfo.message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The arrow icon and the click handler are added only when a url is present; otherwise the
        // row is static.
        if (!TextUtils.isEmpty(refundInfo.url)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                R.drawable.clcs_icon_arrow_right_gray, 0
            )
            textView.setOnClickListener {
                // If getService returns null, the safe call skips openUrl and the tap does
                // nothing.
                CourierRouter.instance.getService(AppCourierClient::class.java)
                    ?.openUrl(context, refundInfo.url, "")
            }
        }
        return textView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // Returns early when there are no arguments or no order under the key, leaving the
            // layout's default content.
            val parcelable = arguments?.getParcelable<RefundOrder>("orderDetail") ?: return
            // Status 4: the order has been refunded
            if (parcelable.status.toInt() == 4) {
                postPapersTitleTextView.text = "已退款"
                postPapersDescTextView.text = "退款金额会在2个工作日内退回到您的支付账户，请注意查收"

                line1.setBackgroundResource(R.color.clColorPrimary)
                line2.setBackgroundResource(R.color.clColorPrimary)
                progressIcon.setImageResource(R.drawable.clcs_svg_icon_in_progress_yellow)

                // Hides the violation-query group in the refunded state.
                queryViolationGroup.visibility = View.GONE

                // These views are only ever made visible here, never hidden, so without text they
                // keep the layout's own visibility.
                if (!parcelable.failReason.isNullOrEmpty()) {
                    failedReasonTextView.visibility = View.VISIBLE
                    failedReasonTextView.text = parcelable.failReason
                }
                if (!parcelable.remark.isNullOrEmpty()) {
                    refundReasonTextView.visibility = View.VISIBLE
                    refundReasonTextView.text = parcelable.remark
                }

                val refundInfoList = parcelable.refundInfoList
                // Clears earlier rows so a repeated call does not duplicate them; for example,
                // three entries where one has an empty message produce two rows.
                refundInfoLayout.removeAllViews()
                if (!refundInfoList.isNullOrEmpty()) {
                    refundInfoLayout.visibility = View.VISIBLE
                    for (refundInfo in refundInfoList) {
                        val refundInfoView = createRefundInfoView(refundInfo)
                        if (refundInfoView != null) {
                            refundInfoLayout.addView(refundInfoView)
                        }
                    }
                }
            } else {
                // Any other status leaves every text at its layout default and only makes the
                // violation query clickable.
                queryViolationTextView.setOnClickListener(
                    QueryViolationClickListener(
                        parcelable,
                        this
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception thrown while reading the order or binding views finishes the host
            // activity.
            requireActivity().finish()
        }
    }

    /**
     * Keeps the order and fragment so the click can build a violation-query link that carries the
     * order's carNumber.
     */
    private class QueryViolationClickListener(
        private val orderDetail: RefundOrder,
        private val fragment: MandateDataCheckFragment
    ) : View.OnClickListener {

        /**
         * fragment.context is read at click time and is null if the fragment has been detached by
         * then.
         */
        override fun onClick(v: View?) {
            CourierRouter.instance.getService(AppCourierClient::class.java)?.openUrl(
                fragment.context,
                "autopaiwz://violation/new_open?orderFrom=6年免检&carno=${orderDetail.carNumber}",
                ""
            )
        }
    }
}
