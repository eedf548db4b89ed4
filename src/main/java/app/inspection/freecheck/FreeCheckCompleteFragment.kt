/*
 * Shows the finished state of a free-check inspection order. onCreateView inflates the layout once
 * and binds the lateinit views, so it must run before onActivityCreated, which fills them. The
 * data comes from a RefundOrder in the "orderDetail" argument: the evaluation view, a fixed HTML
 * notice, the express line and the first logistics entry. Without that argument the host activity
 * is finished.
 */
package app.inspection.freecheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.carservice.base.BroadcastFragment
import app.carservice.model.RefundOrder
import app.carservice.model.ServiceType
import app.util.AppUtils
import com.dratetia.rentaria.R
import com.dratetia.module.carservice.widget.EvaluateView

class FreeCheckCompleteFragment : BroadcastFragment() {

    companion object {
        /**
         * Passed to HtmlCompat.fromHtml; 0 is the value of FROM_HTML_MODE_LEGACY.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Once set, later onCreateView calls return this same view without inflating or rebinding.
     */
    private var contentView: View? = null

    private lateinit var mEvaView: EvaluateView
    private lateinit var papersDescTextView: TextView
    private lateinit var expressInfoTextView: TextView
    private lateinit var logisticsStatusTextView: TextView
    private lateinit var logisticsSummaryTextView: TextView
    private lateinit var logisticsLayout: ViewGroup

    /**
     * Assigned only when the argument exists; reading it earlier, or after the finish branch,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var orderDetail: RefundOrder

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val orderDetailTemp: RefundOrder? = arguments?.getParcelable("orderDetail")
        if (orderDetailTemp != null) {
            orderDetail = orderDetailTemp

            mEvaView.loadEvaluate(orderDetail.orderId, ServiceType.HANDLE_YEARLY_INSPECTION.value, "年检代办")

            papersDescTextView.text = HtmlCompat.fromHtml("交通部发布:<br/>\n" +
                    "2017年10月1日起，环保标志已经取消，与年检标志<font color='#FF6666'>合二为一</font><br/>\n" +
                    "2018年7月30日起，办理6年免检车辆领标时，行驶证副业上<font color='#FF6666'>不再加盖检验有效日期</font>", DEFAULT_FLAG)

            val express = orderDetail.express
            if (express != null) {
                // The name and prefix go through a StringBuilder, then to
                // AppUtils.appendTwoStrings with express.number and the closing tag, before HTML
                // rendering.
                expressInfoTextView.text = HtmlCompat.fromHtml(
                        AppUtils.appendTwoStrings(StringBuilder().append(express.name).append("快递单号  <font color='#333333'>"), express.number, "</font>"), DEFAULT_FLAG)

                val logistics = express.logistics
                // The block is shown only for a non-null, non-empty list, so index 0 below is
                // always present; otherwise it is hidden.
                if (logistics != null && logistics.isNotEmpty()) {
                    logisticsLayout.visibility = View.VISIBLE

                    val summary = express.logistics[0].desc
                    // Status depends on the first entry alone: a desc containing 签收 gives 已签收, any
                    // other text gives 运输中.
                    if (summary.contains("签收")) {
                        logisticsStatusTextView.text = "已签收"
                    } else {
                        logisticsStatusTextView.text = "运输中"
                    }

                    logisticsSummaryTextView.text = express.logistics[0].desc
                } else {
                    logisticsLayout.visibility = View.GONE
                }
            }

            // Attached even when express is null or the layout is hidden.
            logisticsLayout.setOnClickListener(OrderDetailDialogClickListener(this@FreeCheckCompleteFragment))
        } else {
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.clcs_fragment_inspection_free_check_complete, container, false)

            contentView?.run {
                mEvaView = findViewById(R.id.eva)
                papersDescTextView = findViewById(R.id.clcs_inspection_free_check_complete_papers_desc)
                expressInfoTextView = findViewById(R.id.clcs_inspection_free_check_complete_express_number)
                logisticsStatusTextView = findViewById(R.id.clcs_inspection_free_check_complete_express_info_logistics_summary_status)
                logisticsSummaryTextView = findViewById(R.id.clcs_inspection_free_check_complete_express_logistics_summary)
                logisticsLayout = findViewById(R.id.clcs_inspection_free_check_complete_logistics)
            }
        }
        return contentView
    }

}
