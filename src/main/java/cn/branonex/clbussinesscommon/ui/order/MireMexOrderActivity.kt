/*
 * Runs the payment screen for one order. init validates the order type and number from the intent,
 * binds the views and attaches observers to the view model's payInfo and payCheckResult. It then
 * sets payCheckTrigger to the type and number pair. The static helpers act on an activity passed
 * in: startPayment reads payMoney, serialNumber, payChannels and payChannelInfo, so the lateinit
 * ones must be set before it runs, and showPaymentSheet shows PayFailedDialog. A back press asks
 * for confirmation before the screen finishes.
 */
package cn.branonex.clbussinesscommon.ui.order

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import app.base.BaseToolbarActivity
import app.misc.OrderTimeoutEvent
import app.network.priority.BalanceAccount
import app.order.submit.OrderInfoObserver
import app.order.submit.PayActionClickListener
import app.order.submit.PayFinishAction
import app.order.submit.PayResultListener
import app.order.submit.PayResultObserver
import app.pay.channel.PayBuilder
import app.pay.channel.PayFlowController
import app.pay.channel.PayMethod
import app.ui.dialog2.ConfirmDialogFragment
import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPaymentChannelsView
import com.dratetia.rentaria.R
import order.pay.dialog.PayFailedDialog
import order.viewmodel.OrderViewModel
import org.greenrobot.eventbus.EventBus
class MireMexOrderActivity : BaseToolbarActivity() {
    /**
     * The value -1 marks a missing order_type extra, and init rejects it.
     */
    @JvmField var orderType = -1
    lateinit var orderNumber: String
    val viewModel by viewModels<OrderViewModel>()
    lateinit var timeRemainingTextView: TextView
    lateinit var moneyTextView: TextView
    lateinit var channelsView: CLBCPaymentChannelsView
    lateinit var payButton: TextView
    @JvmField var timer: CountDownTimer? = null
    @JvmField var payMoney = 0.00
    lateinit var serialNumber: String
    lateinit var payChannels: List<String>
    lateinit var payChannelInfo: BalanceAccount

    companion object {
        const val ZERO = 0

        @JvmStatic
        fun showPaymentSheet(activity: MireMexOrderActivity) {
            PayFailedDialog().apply {
                this.onConfirm = PayFinishAction(activity)
            }.showDialog(activity.supportFragmentManager)
        }

        @JvmStatic
        fun startPayment(activity: MireMexOrderActivity) {

            PayFlowController().let { controller ->
                PayBuilder(
                        controller,
                        activity,
                        activity.payMoney.toString(),
                        activity.serialNumber

                ).let {
                    // The builder and the controller reference each other, because the controller
                    // receives the builder as its params.
                    controller.params = it
                    it.setChannels(*activity.payChannels.toTypedArray())
                    it.listener = PayResultListener(activity)
                    it.enableLog(false)
                    // Maps the channel string to a PayMethod, for example "weixin" to WECHAT. Any
                    // other string, including a different case or spelling, gives null.
                    val payMethod = when (activity.payChannelInfo.payChannel) {
                        "alipay" -> PayMethod.ALIPAY
                        "wallet" -> PayMethod.WALLET
                        "weixin" -> PayMethod.WECHAT
                        "union_widget" -> PayMethod.UNION
                        "cmb_ywt" -> PayMethod.YWT
                        "android_pay" -> PayMethod.ANDROIDPAY
                        else -> null
                    }
                    if (payMethod != null) {
                        it.manager
                                .startPay(payMethod, activity.payChannelInfo.balance > 0)
                    } else {
                        // When no channel is recognised, the manager restarts the flow instead of
                        // starting a specific method.
                        it.manager.restartPay()
                    }
                }
            }
        }

    }

    override fun init() {

        orderType = intent.getIntExtra("order_type", -1)
        orderNumber = intent.getStringExtra("order_number") ?: ""
        // If either check fails, the screen shows an invalid-order toast and calls finish. finish
        // only schedules the close, so the rest of init still runs.
        if (orderType == -1 || orderNumber.isBlank()) {
            Toast.makeText(this, "无效订单", Toast.LENGTH_SHORT).show()
            finish()
        }
        timeRemainingTextView = findViewById(R.id.cl_pay_order_time_remaining)
        moneyTextView = findViewById(R.id.cl_pay_order_money)
        channelsView = findViewById(R.id.cl_pay_order_channel)
        payButton = findViewById(R.id.cl_pay_order_button)
        // The pay button starts disabled, and nothing in this class turns it back on.
        payButton.isEnabled = false
        toolbar?.run {
            title = "订单支付"
            setNavigationOnClickListener(PayActionClickListener(this@MireMexOrderActivity))
        }
        viewModel.payInfo.observe(this, OrderInfoObserver(this))
        viewModel.payCheckResult.observe(this, PayResultObserver(this))
        // The trigger is set after both observers are attached, so values the view model emits for
        // this order reach them.
        viewModel.payCheckTrigger.value = orderType to orderNumber
    }

    override fun onBackPressed() {
        // Back never closes the screen directly. Leaving goes through the negative button of the
        // abandon dialog.
        showAbandonDialog()
    }

    fun showAbandonDialog() {

        ConfirmDialogFragment().apply {
            arguments = Bundle().also {
                it.putCharSequence("title", null)
                it.putBoolean("titleEnabled", false)

                it.putCharSequence("content", "放弃支付? ")
                it.putCharSequence("negativeButtonText", "放弃支付")
                it.putBoolean("negativeButtonEnabled", true)
                it.putCharSequence("positiveButtonText", "继续支付")
                it.putInt("themeResId", R.style.clui_dialogTipsTheme)
            }
            // Only the abandon button closes the activity, since the continue button has no
            // listener.
            this.negativeListener = View.OnClickListener {
                finish()
            }
            this.positiveListener = null
        }.show(supportFragmentManager)
    }

    fun showOrderExpiredDialog(message: String?) {
        val messageText = message ?: "订单已超时，如需支付请重新发起订单"
        ConfirmDialogFragment().apply {
            arguments = Bundle().also {
                it.putCharSequence("title", "订单取消提醒")
                it.putBoolean("titleEnabled", true)

                it.putCharSequence("content", messageText)
                it.putCharSequence("negativeButtonText", null)
                it.putBoolean("negativeButtonEnabled", false)
                it.putCharSequence("positiveButtonText", "确定")
                it.putInt("themeResId", R.style.clui_dialogTipsTheme)
            }
            this.negativeListener = null
            this.positiveListener = View.OnClickListener {
                // The timeout event is posted on the default EventBus before the activity
                // finishes.
                EventBus.getDefault().post(OrderTimeoutEvent())
                finish()
            }
        }.show(supportFragmentManager)
    }

    override fun getLayoutId() =
            R.layout.clbc_pay_order_activity

    override fun onDestroy() {
        super.onDestroy()
        // timer is never assigned in this class, so the safe call skips cancelling when no
        // countdown exists.
        timer?.cancel()
    }
}
