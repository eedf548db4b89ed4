/*
 * Inflates a coupon and payment widget, keeps its child views in fields, and provides a static
 * entry point that starts payment for an order response. startPayment checks the order amount
 * first. When the amount is free it calls onFree. Otherwise it builds a PayBuilder from the
 * order's channels and serial number, links it to a fresh PayFlowController, attaches a
 * PayResultCallback that receives the same view, onFree and order, and then restarts the pay flow.
 */
package app.annual.order

import android.app.ProgressDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.carservice.model.InspectionInfo
import app.carservice.model.PayResponse
import app.pay.channel.PayBuilder
import app.pay.channel.PayFlowController
import app.router.CourierRouter
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.flow.FlowLayout
import com.dratetia.support.courier.AppCourierClient
import com.dratetia.support.shadowlayout.ShadowLinearLayout

class CouponPayView(
    context: Context
) : FrameLayout(context) {

    /**
     * Looked up from CourierRouter each time a view is constructed, and kept as a nullable field.
     */
    @JvmField var courierClient: AppCourierClient? = CourierRouter.instance.getService(AppCourierClient::class.java)

    // 优惠卷列表
    var flowLayout: FlowLayout
    val couponLayout: ShadowLinearLayout
    val couponTitle: TextView
    val couponSubtitle: TextView
    val couponTips: TextView

    // 车检数据
    @JvmField var inspectionData: InspectionInfo? = null

    @JvmField var progressDialog: ProgressDialog? = null

    init {
        // Inflation with attachToRoot true must run before the findViewById calls below, because
        // they all read children of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.clcs_widget_inspection_subscribe, this, true)

        flowLayout = findViewById(R.id.flow_coupon)
        couponLayout = findViewById(R.id.coupon_layout)
        couponTitle = findViewById(R.id.coupon_title)
        couponSubtitle = findViewById(R.id.coupon_subtitle)
        couponTips = findViewById(R.id.coupon_tips)
    }

    companion object {
        @JvmStatic
        fun startPayment(view: CouponPayView, orderModel: PayResponse?, onFree: () -> Unit) {
            orderModel?.run {
                try {
                    // An amount such as "0.00" or "-1" converts to 0 or less, so onFree runs and
                    // no payment starts. If the conversion throws, the exception is caught and the
                    // payment flow runs anyway.
                    if (payMoney.toFloat() <= 0) {
                        onFree()
                        return
                    }
                } catch (throwable: Exception) {
                    // 金额无法解析时继续走支付流程
                }

                val payInfo = orderModel.payInfo
                val channels = payInfo.channels
                val ss = channels.toTypedArray()

                val flowController = PayFlowController()
                // The view must have been created with a FragmentActivity context, or this cast
                // throws.
                PayBuilder(flowController, view.context as FragmentActivity, payMoney, orderModel.payInfo.serialNumber).run {
                    // The controller and the builder reference each other. Channels and the
                    // listener are set before restartPay, so the flow starts already configured.
                    flowController.params = this
                    setChannels(*ss)
                    listener = PayResultCallback(view, onFree, orderModel)
                    manager.restartPay()
                }
            }
        }
    }
}
