/*
 * Shows the detail screen for one ticket order, identified by an "orderNumber" intent extra, and
 * closes at once with a toast when that extra is missing or blank. Setup wires click listeners and
 * LiveData observers to three activity-scoped view models, then asks the ticket view model to load
 * the detail. Each handler object receives this activity, so it can reach the activity's public
 * views and methods. EventBus payment events either close the screen or reload the detail.
 * Companion helpers open the phone dialer and a customer service page.
 */
package com.dratetia.module.carservice.ui.activity.violation_pay

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.CLContentLoadingView
import com.dratetia.support.courier.AppCourierClient

import app.ui.base.BaseActivity
import app.carservice.violation.pay.TicketOrderContactObserver
import app.carservice.violation.pay.TicketOrderResultHandler
import app.carservice.violation.pay.TicketOrderCancelClickListener
import app.carservice.violation.pay.PayOrderClickListener
import app.carservice.violation.pay.TicketViewModel
import app.carservice.violation.pay.TicketOrderStateHandler
import app.carservice.violation.pay.TicketOrderDetailRenderer
import app.livedata.ChangeObserver
import app.router.CourierRouter
import courier.viewfinder.viewFinder as findActivityView
import shared.lib.util.toast.showShortToast
import app.account.LoginChecker as AccountHelper
import order.lib.core.event.PayCanceledEvent
import order.lib.core.event.PayCompletedEvent
import app.model.ServiceParams
import app.carservice.share.ServiceType
import app.carservice.ui.UdeskUrlBuilder
import order.viewmodel.ItemViewModel
import order.viewmodel.OrderViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CLCSTicketOrderDetailActivity :  BaseActivity() {

    val orderStatusTextView by findActivityView<TextView>(R.id.clcs_ticket_detail_status)
    val orderStatusDescriptionTextView by findActivityView<TextView>(R.id.clcs_ticket_detail_status_description)
    val orderStatusImageView by findActivityView<ImageView>(R.id.clcs_ticket_detail_status_image)

    val orderInfoLayout by findActivityView<ViewGroup>(R.id.clcs_ticket_detail_info_layout)

    val ticketNumberTextView by findActivityView<TextView>(R.id.clcs_ticket_detail_info_ticket_number)
    val fineTextView by findActivityView<TextView>(R.id.clcs_ticket_detail_fine)
    val serviceMoneyTextView by findActivityView<TextView>(R.id.clcs_ticket_detail_service_money)
    val overdueTextView by findActivityView<TextView>(R.id.clcs_ticket_detail_overdue)
    val discountTextView by findActivityView<TextView>(R.id.clcs_ticket_detail_discount)
    val totalMoneyTextView by findActivityView<TextView>(R.id.clcs_ticket_detail_total_money)

    val commonInfoLayout by findActivityView<ViewGroup>(R.id.clcs_ticket_detail_common_layout)

    val orderNumberTextView by findActivityView<TextView>(R.id.clcs_ticket_detail_common_order_number)
    val orderTimeTextView by findActivityView<TextView>(R.id.clcs_ticket_detail_common_order_time)
    val deliveryTextView by findActivityView<TextView>(R.id.clcs_ticket_detail_common_delivery)

    val customServiceTextView by findActivityView<TextView>(R.id.clcs_ticket_order_detail_service)
    val cancelOrderTextView by findActivityView<TextView>(R.id.clcs_ticket_order_detail_cancel)
    val payOrderTextView by findActivityView<TextView>(R.id.clcs_ticket_order_detail_pay)

    val loadingView by findActivityView<CLContentLoadingView>(R.id.loading_view)

    /**
     * Assigned only in init; reading it before init runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderNumber: String

    val viewModel by viewModels<TicketViewModel>()
    private val paymentViewModel by viewModels<ItemViewModel>()
    val orderViewModel by viewModels<OrderViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.clcs_activity_ticket_order_detail
    }

    override fun init() {
        // orEmpty turns an absent extra into "", so the single isBlank check rejects both a
        // missing value and a whitespace-only one.
        orderNumber = intent.getStringExtra("orderNumber").orEmpty()
        if (orderNumber.isBlank()) {
            showShortToast("订单号错误")
            finish()
            // Returning here skips the listeners, observers, detail load and EventBus registration
            // below.
            return
        }

        cancelOrderTextView.setOnClickListener(TicketOrderCancelClickListener(this))
        payOrderTextView.setOnClickListener(PayOrderClickListener(this))

        toolbar?.setTitle("订单详情")
        viewModel.stateLiveData.observe(this, ChangeObserver(TicketOrderStateHandler(this)))
        viewModel.ticket.observe(this, ChangeObserver(TicketOrderDetailRenderer(this)))
        paymentViewModel.customerService.observe(this, TicketOrderContactObserver(this))
        paymentViewModel.udeskTrigger.value = 32
        orderViewModel.cancelResult.observe(this, ChangeObserver(TicketOrderResultHandler(this)))
        // The same orderNumber is loaded again from onPayCanceled, so a cancelled payment
        // refreshes this screen.
        viewModel.loadTicketDetail(orderNumber)
        // Registration is paired with the unregister in onDestroy, so subscriber methods stop
        // receiving events once the activity is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onPayCompleted(event: PayCompletedEvent) {
        // After a completed payment the screen closes instead of refreshing.
        finish()
    }

    @Subscribe
    fun onPayCanceled(event: PayCanceledEvent) {
        viewModel.loadTicketDetail(orderNumber)
    }

    fun buildLabelSpan(title: String, value: String): CharSequence {
        // Builds the text as title, a colon, a space, then the value.
        val labelText = "$title: $value"
        val s = SpannableString(labelText)
        // The color span covers the space and the value, starting at title.length + 1. For
        // example, title "Fine" and value "200" give "Fine: 200" (9 chars), so indices 5 to 9 ("
        // 200") are colored and "Fine:" keeps the view's default color.
        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.clTextColorPrimary)), title.length + 1, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s
    }

    companion object {

        @JvmStatic
        fun callPhone(activity: CLCSTicketOrderDetailActivity, phone: String?) {
            // A null or blank phone does nothing, with no dialer and no message.
            if (!phone.isNullOrBlank()) {
                // 启动打电话的activity
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel: $phone"))
                // NEW_TASK lets the dialer start as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }

        @JvmStatic
        fun openCustomerService(activity: CLCSTicketOrderDetailActivity, url: String?) {
            if (!url.isNullOrBlank()) {
                // Splitting on the literal "?" puts the query part at index 1. For "a?x=1", urls
                // is ["a", "x=1"].
                val urls = url.split("\\?".toRegex())
                val params = ServiceParams(AccountHelper.getUserId(activity), AccountHelper.getUserName(activity), null, null, ServiceType.CheWu, null, null, 0)
                // Only URLs containing "udesk" are rebuilt, with the user's id and name plus the
                // original query. A URL without "?" gets "" from getOrElse, and any other URL
                // opens unchanged.
                val newUrl = if (url.contains("udesk")) UdeskUrlBuilder.buildUrl(activity, params, urls.getOrElse(1) { "" }) else url
                // When getService returns null, the safe call skips opening, and nothing is shown
                // to the user.
                CourierRouter.instance.getService(AppCourierClient::class.java)?.openUrl(activity, newUrl, "")
            }
        }
    }
}
