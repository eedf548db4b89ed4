/*
 * Submit-order screen: it reads a parameter map and an order type from the launching intent, links
 * the order, discount, payment-channel and subtotal widgets, and asks BusinessViewModel to load
 * the order form. Loading starts when a pair of the order type and the map serialized to JSON is
 * posted to businessTrigger. The reply comes back through orderForm, which is observed by
 * OrderDataObserver. The lateinit views and map are assigned only in init, so they must not be
 * used before it runs. The back button opens a confirm dialog that logs analytics events taken
 * from dialogData.
 */
package cn.branonex.clbussinesscommon.ui.order

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import app.analytics2.Analytics
import app.model.OrderStatistics
import app.order.submit.AmountChangeHandler
import app.order.submit.BusinessParamSetter
import app.order.submit.OrderDataObserver
import app.order.submit.SubmitOrderClickListener
import app.order.submit.SubtotalCallback
import order.viewmodel.BusinessViewModel
import cn.branonex.clbussinesscommon.normalwidget.order.CLBCOrderView
import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPaymentChannelsView
import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPreferentialView
import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCSubtotalView
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.tips.LoadingDataTipsView
import com.google.gson.Gson
import app.base.BaseToolbarActivity
import e.a.d.ui.ToolbarMenuUtils as ToastHelper
import app.ui.dialog2.ConfirmDialogFragment

class ClSubmitOrderActivity : BaseToolbarActivity() {
    companion object {
        const val defaultIndex = 0
    }

    private val viewModel by viewModels<BusinessViewModel>()
    private val gson by lazy { Gson() }

    @JvmField var orderId: String? = null
    var orderSource: String? = null
    /**
     * -1 means no order type has been read yet; init replaces it with the value from
     * key_order_type.
     */
    var orderType = -1
    /**
     * Unlike the order type, a missing key_coupon_type is not checked and simply stays -1.
     */
    var couponType = -1
    var amount: Double = 0.0
    /**
     * Nothing in this class sets this value; while it is null, both dialog analytics events are
     * skipped.
     */
    var dialogData: OrderStatistics? = null
    lateinit var businessMap: HashMap<String, String>
    lateinit var baseGroup: Group
    lateinit var loadingView: LoadingDataTipsView
    lateinit var orderView: CLBCOrderView
    lateinit var preferentialView: CLBCPreferentialView
    lateinit var payChannelView: CLBCPaymentChannelsView
    lateinit var subtotalView: CLBCSubtotalView

    override fun getLayoutId(): Int {
        return R.layout.clbc_submit_order_acitivity
    }

    override fun init() {
        // The intent is rejected if key_map is absent or key_order_type is missing or -1;
        // returning here skips all view lookups.
        if (intent.getSerializableExtra("key_map") == null || intent.getIntExtra("key_order_type", -1) == -1) {
            ToastHelper.showShortToast(this, "无效的订单")
            finish()
            return
        } else {
            businessMap = intent.getSerializableExtra("key_map") as HashMap<String, String>
            orderType = intent.getIntExtra("key_order_type", -1)
            couponType = intent.getIntExtra("key_coupon_type", -1)
        }
        toolbar?.let {
            it.setTitle("提交订单")
            it.setNavigationOnClickListener(SubmitOrderClickListener(this))
        }
        baseGroup = findViewById(R.id.clbc_create_order_base)
        loadingView = findViewById(R.id.clbc_create_order_loading)
        orderView = findViewById(R.id.clbc_create_order_service_detail)
        preferentialView = findViewById(R.id.clbc_create_order_service_preferential)
        subtotalView = findViewById(R.id.clbc_create_order_subtotal)
        payChannelView = findViewById(R.id.clbc_create_order_service_pay_channel)
        // Links the widgets in a fixed chain, discount to payment channel to subtotal, before any
        // data arrives.
        preferentialView.setPaymentChannelsView(payChannelView)
        payChannelView.setSubtotalView(subtotalView)
        subtotalView.setListener(SubtotalCallback(this))
        orderView.moneyChangeCallBack = AmountChangeHandler(this)
        orderView.checkChangeCallBack = BusinessParamSetter(this)
        viewModel.orderForm.observe(this@ClSubmitOrderActivity, OrderDataObserver(this))
        // The loading state is shown before the request is triggered, so it is visible while the
        // view model loads.
        loadingView.alertView.showLoading()
        // Example: order type 2 with map {a=1} posts Pair(2, "{\"a\":\"1\"}").
        viewModel.businessTrigger.value = Pair(orderType, gson.toJson(businessMap))
    }

    override fun onBackPressed() {
        // Back never closes the screen directly; only the dialog's negative button calls finish.
        showExitDialog()
    }

    fun showExitDialog() {
        val payListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The continue-paying button only logs the dialogPay event and does not call
                // finish.
                dialogData?.run { Analytics.onEventValue(this@ClSubmitOrderActivity,event, dialogPay) }
            }
        }
        val closeListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        }
        val f = ConfirmDialogFragment()
        val bundle = Bundle()
        // No title is passed, and titleEnabled is false.
        bundle.putCharSequence("title", null)
        bundle.putBoolean("titleEnabled", false)
        bundle.putCharSequence("content", "放弃支付? ")
        bundle.putCharSequence("negativeButtonText", "放弃支付")
        bundle.putBoolean("negativeButtonEnabled", true)
        bundle.putCharSequence("positiveButtonText", "继续支付")
        bundle.putInt("themeResId", R.style.clui_dialogTipsTheme)
        f.arguments = bundle
        f.negativeListener = closeListener
        f.positiveListener = payListener
        f.show(supportFragmentManager)
        // The exposure event is logged each time the dialog is shown, after show is called.
        dialogData?.run { Analytics.onEventValue(this@ClSubmitOrderActivity,event, dialogExposure) }
    }
}
