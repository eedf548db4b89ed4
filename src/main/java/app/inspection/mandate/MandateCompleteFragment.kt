/*
 * Shows the completed state of a mandate inspection order. onCreateView inflates and binds the
 * lateinit views once. onActivityCreated then fills them from the RefundOrder in the "orderDetail"
 * argument: a fixed HTML return-shipping note, the express line and the first logistics entry.
 * When the argument is missing, it finishes the host activity instead.
 */
package app.inspection.mandate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.carservice.base.BroadcastFragment
import app.carservice.model.RefundOrder
import app.util.AppUtils
import com.dratetia.rentaria.R

class MandateCompleteFragment : BroadcastFragment() {

    /**
     * Cached after the first inflate so findViewById binding happens only once.
     */
    private var contentView: View? = null

    private lateinit var expressInfoTextView: TextView
    private lateinit var logisticsStatusTextView: TextView
    private lateinit var logisticsSummaryTextView: TextView
    private lateinit var logisticsLayout: ViewGroup
    private lateinit var expressDescTextView: TextView

    /**
     * Assigned only when the argument is present, so it must not be read before onActivityCreated
     * or after the finish branch.
     */
    lateinit var orderDetail: RefundOrder

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val orderDetailTemp: RefundOrder? = arguments?.getParcelable("orderDetail")
        if (orderDetailTemp != null) {
            orderDetail = orderDetailTemp
            // Rendered as HTML so the highlighted word keeps its font color.
            expressDescTextView.text =
                    HtmlCompat.fromHtml(
                            "为确保完成材料安全送达您手中，所以选择回寄材料<font color='#FF6666'>到付</font>" +
                                    "，还望您谅解", HtmlCompat.FROM_HTML_MODE_LEGACY)

            val express = orderDetail.express
            if (express != null) {
                expressInfoTextView.text = HtmlCompat.fromHtml(
                        AppUtils.appendTwoStrings(StringBuilder().append(express.name).append("快递单号  <font color='#333333'>"), express.number, "</font>"), HtmlCompat.FROM_HTML_MODE_LEGACY)

                val logistics = express.logistics
                // Both checks are needed before index 0 is read; a null or empty list hides the
                // block.
                if (logistics != null && logistics.isNotEmpty()) {
                    logisticsLayout.visibility = View.VISIBLE

                    val summary = express.logistics[0].desc
                    // For example, a first entry whose desc contains 签收 sets 已签收; any other desc
                    // sets 运输中.
                    if (summary.contains("签收")) {
                        logisticsStatusTextView.text = "已签收"
                    } else {
                        logisticsStatusTextView.text = "运输中"
                    }

                    logisticsSummaryTextView.text = express.logistics[0].desc

                    // The listener is set only when entries exist, so a hidden block or a null
                    // express gets none.
                    logisticsLayout.setOnClickListener(OrderDetailClickListener(this@MandateCompleteFragment))
                } else {
                    logisticsLayout.visibility = View.GONE
                }
            }
        } else {
            // With no order argument there is nothing to show, so the host activity is closed.
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.clcs_fragment_inspection_mandate_complete, container, false)

            contentView?.run {
                expressInfoTextView = findViewById(R.id.clcs_inspection_mandate_complete_express_number)
                logisticsStatusTextView = findViewById(R.id.clcs_inspection_mandate_complete_express_info_logistics_summary_status)
                logisticsSummaryTextView = findViewById(R.id.clcs_inspection_mandate_complete_express_logistics_summary)
                logisticsLayout = findViewById(R.id.clcs_inspection_mandate_complete_logistics)
                expressDescTextView = findViewById(R.id.clcs_inspection_mandate_complete_express_desc)
            }
        }
        return contentView
    }

}
