/*
 * Shows the detail screen of a violation-payment order, identified by the order number passed in
 * the launching intent. `init` checks that number and attaches click listeners and LiveData
 * observers, then asks `OrderDetailViewModel` to load the detail. The listener and observer
 * helpers each get this activity, which exposes its bound views, view models and `orderNumber` to
 * them. EventBus pay events tie this screen to payment: a cancel reloads the detail and a
 * completion closes the screen. The screen registers with EventBus at the end of `init` and
 * unregisters in `onDestroy`.
 */
package com.dratetia.module.carservice.ui.activity.violation_pay

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.livedata.ChangeObserver
import app.ui.base.BaseActivity
import app.carservice.violation.pay.CancelOrderClickListener
import app.carservice.violation.pay.NetworkErrorHandler
import app.carservice.violation.pay.OpenPayOrderClickListener
import app.carservice.violation.pay.OrderDetailRenderer
import app.carservice.violation.pay.OrderDetailResultHandler
import app.carservice.violation.pay.OrderDetailViewModel
import app.carservice.violation.pay.ViolationServiceObserver
import app.router.CourierRouter
import courier.viewfinder.viewFinder as bindView
import e.a.d.ui.ToolbarMenuUtils
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.PageAlertView
import com.dratetia.support.courier.AppCourierClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.account.LoginChecker
import order.lib.core.event.PayCanceledEvent as ViolationPayCanceledEvent
import order.lib.core.event.PayCompletedEvent as ViolationPayCompleteEvent
import app.model.ServiceParams
import app.carservice.share.ServiceType
import app.carservice.ui.UdeskUrlBuilder
import order.viewmodel.ItemViewModel
import order.viewmodel.OrderViewModel

class CLCSViolationOrderDetailActivity : BaseActivity() {

    companion object {

        /**
         * Opens the dialer with the number filled in and returns quietly for a null or blank
         * number; `ACTION_DIAL` only prepares the call and does not place it.
         */
        @JvmStatic
        fun callPhone(activity: CLCSViolationOrderDetailActivity, number: String?) {
            if (number.isNullOrBlank()) return
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel: $number"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        /**
         * Opens the customer service page and returns quietly for a null or blank URL. For a URL
         * containing "udesk", the page is rebuilt from the user id, token and `ServiceType.CheWu`;
         * any other URL is opened as given.
         */
        @JvmStatic
        fun openCustomerService(activity: CLCSViolationOrderDetailActivity, udeskUrl: String?) {
            if (udeskUrl.isNullOrBlank()) return
            // the part after '?' is handed to the udesk url builder
            val data = udeskUrl.split("\\?".toRegex())
            val serviceParams = ServiceParams(
                    LoginChecker.getUserId(activity),
                    LoginChecker.getToken(activity),
                    null,
                    null,
                    ServiceType.CheWu,
                    null,
                    null,
                    0,
            )
            val targetUrl = if (udeskUrl.contains("udesk")) {
                // With "…udesk…?a=1&b=2" the builder gets "a=1&b=2". With no '?' there is no index
                // 1, so it gets an empty string. With two '?' it gets only the text between them.
                UdeskUrlBuilder.buildUrl(activity, serviceParams, data.getOrElse(1) { "" })
            } else {
                udeskUrl
            }
            // If no `AppCourierClient` service is registered, `getService` yields null and nothing
            // opens.
            CourierRouter.instance.getService(AppCourierClient::class.java)?.openUrl(activity, targetUrl, "")
        }
    }

    val orderStatusTextView: TextView by bindView(R.id.clcs_violation_detail_status)

    val orderStatusDescriptionTextView: TextView by bindView(R.id.clcs_violation_detail_status_description)

    val orderStatusImageView: ImageView by bindView(R.id.clcs_violation_detail_status_image)

    val orderInfoLayout: ViewGroup by bindView(R.id.clcs_violation_detail_info_layout)

    val carNumberTextView: TextView by bindView(R.id.clcs_violation_detail_info_car_number)

    val violationCountsTextView: TextView by bindView(R.id.clcs_violation_detail_info_count)

    val fineTextView: TextView by bindView(R.id.clcs_violation_detail_info_fine)

    val serviceMoneyTextView: TextView by bindView(R.id.clcs_violation_detail_info_service_money)

    val discountTextView: TextView by bindView(R.id.clcs_violation_detail_info_discounts)

    val totalMoneyTextView: TextView by bindView(R.id.clcs_violation_detail_info_total_money)

    val violationsLayout: ViewGroup by bindView(R.id.clcs_violation_detail_violations_layout)

    val violationsContainer: LinearLayout by bindView(R.id.clcs_violation_detail_violations_container)

    val commonInfoLayout: ViewGroup by bindView(R.id.clcs_violation_detail_common_layout)

    val orderNumberTextView: TextView by bindView(R.id.clcs_violation_detail_common_order_number)

    val orderTimeTextView: TextView by bindView(R.id.clcs_violation_detail_common_order_time)

    val deliveryTextView: TextView by bindView(R.id.clcs_violation_detail_common_delivery)

    val customerServiceTextView: TextView by bindView(R.id.clcs_violation_order_detail_service)

    val cancelOrderTextView: TextView by bindView(R.id.clcs_violation_order_detail_cancel)

    val payTextView: TextView by bindView(R.id.clcs_violation_order_detail_pay)

    val alertView: PageAlertView by bindView(R.id.clcs_loading)

    /**
     * Set once in `init` and read afterwards by the pay event handlers. It is public so the helper
     * listeners can read it too.
     */
    lateinit var orderNumber: String
        private set

    override fun getLayoutId(): Int {
        return R.layout.clcs_activity_violation_order_detail
    }

    override fun init() {
        // A missing extra becomes an empty string, so both a missing and a blank number take the
        // error path below.
        orderNumber = intent.getStringExtra("orderNumber") ?: ""
        if (orderNumber.isBlank()) {
            ToolbarMenuUtils.showShortToast(this, "订单号错误")
            // The early return leaves the screen before any listener, observer or EventBus
            // registration happens.
            finish()
            return
        }
        cancelOrderTextView.setOnClickListener(CancelOrderClickListener(this))
        payTextView.setOnClickListener(OpenPayOrderClickListener(this))
        toolbar?.title = "订单详情"

        // `NetworkErrorHandler` gets loading-state changes and `OrderDetailRenderer` gets the
        // loaded detail. Both are wrapped in `ChangeObserver`, and both are attached before the
        // load starts.
        viewModel.stateLiveData.observe(this, ChangeObserver(NetworkErrorHandler(this)))
        viewModel.detail.observe(this, ChangeObserver(OrderDetailRenderer(this)))
        viewModel.loadOrderDetail(orderNumber)

        discountViewModel.customerService.observe(this, ViolationServiceObserver(this))
        discountViewModel.udeskTrigger.value = 32
        // The result of a cancel request goes to `OrderDetailResultHandler`.
        payViewModel.cancelResult.observe(this, ChangeObserver(OrderDetailResultHandler(this)))
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onPayCanceled(event: ViolationPayCanceledEvent) {
        viewModel.loadOrderDetail(orderNumber)
    }

    @Subscribe
    fun onPayCompleted(event: ViolationPayCompleteEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds "name: detail" and colours everything after the colon with `clTextColorPrimary`. For
     * example, with name "Fine" and detail "100" the text "Fine: 100" has length 9, and the span
     * covers indices 5 to 9, that is " 100"; "Fine:" keeps the view's default colour.
     */
    fun formatPriceLine(name: String, detail: String): CharSequence {
        val start = name
        val content = "$name: $detail"
        val spanString = SpannableString(content)
        spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.clTextColorPrimary)), start.length + 1, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }

    /**
     * These are created lazily on first access and scoped to this activity, so declaring them
     * after `init` is fine. `viewModel` and `payViewModel` are public for the helper classes that
     * receive this activity.
     */
    val viewModel: OrderDetailViewModel by viewModels()
    private val discountViewModel by viewModels<ItemViewModel>()
    val payViewModel by viewModels<OrderViewModel>()

}
