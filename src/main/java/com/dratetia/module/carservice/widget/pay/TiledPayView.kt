/*
 * A payment card for an inspection order: it shows the service type and price, a coupon, an
 * optional wallet deduction and a list of payment channels, and pushes the amount due into
 * payCardView. setDataToView sets the price and starts loadCoupons. Once coupons arrive,
 * loadCoupons requests the channel list and hands it to ChannelListCallback. Coupon, channel and
 * wallet changes all write to shared fields (serviceCharge, selectedCoupon, selectedPayChannel,
 * channelDiscounts, maxWalletDeduction) and end in updateTotalText. The pay button either asks the
 * user to log in or runs submitOrder, and startPay then hands the server's pay info to a
 * PayFlowController.
 */
package com.dratetia.module.carservice.widget.pay

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.text.CLSwitch
import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget.InspectionPayCardView
import com.dratetia.support.courier.AppCourierClient
import app.common.util.AppUtils as CLCSPrefManager
import app.carservice.adapter.CouponAdapter
import app.carservice.util.ChezhuApi
import app.carservice.util.OrderPayApi
import app.carservice.util.WalletApi
import app.environment.Environment2
import app.net.model.ApiResponse
import app.carservice.model.CouponInfo
import app.carservice.model.InspectionInfo
import app.carservice.model.OrderBrief
import app.carservice.model.PayResponse
import app.carservice.checkout.ui.CustomProgressFragment
import carservice.pay.listeners.ChannelListCallback
import carservice.pay.listeners.CouponDialogListener
import carservice.pay.listeners.DiscountsLoadedListener
import carservice.pay.listeners.LoginSuccessListener
import carservice.pay.listeners.OrderInfoCallback
import carservice.pay.listeners.PayChannelSelectListener
import carservice.pay.listeners.PayInfoCallback
import carservice.pay.listeners.PaySessionFactory
import carservice.pay.listeners.PayWayToggleListener
import carservice.pay.listeners.PaymentResultListener
import app.pay.PayUtils
import app.pay.channel.PayBuilder
import app.pay.channel.PayMethod as PayChannel
import app.pay.channel.PayFlowController
import app.pay.entity.OrderInfo
import app.pay.entity.PayResponse as PayChannelDiscount
import app.common.DateFormatter as DateUtils
import app.router.CourierRouter
import app.converter.ServiceLocator as CLData
import ad.banner2.AdUtils
import app.support.base.update.AppUtils
import e.a.d.ui.ToolbarMenuUtils
import app.account.LoginChecker
import app.analytics2.Analytics
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * The order of calls matters here. setDataToView must run before loadCoupons or submitOrder can do
 * anything, because loadCoupons returns on the initial -1.0 charge and submitOrder returns while
 * inspectionInfo is null. payCardView must also be set, or updateTotalText does nothing.
 */
class TiledPayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0) {

    /**
     * Set only in setDataToView, where a null carno becomes an empty string. Reading it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var carNumber: String
    var payCardView: InspectionPayCardView? = null
    /**
     * Per-channel promotion data. refreshPayChannels uses its text fields as row labels, and
     * getPayChannelDiscount parses its discount fields into amounts. While it is null, rows have
     * no label and every channel discount is 0.
     */
    @JvmField var channelDiscounts: PayChannelDiscount? = null
    private var inspectionInfo: InspectionInfo? = null
    /**
     * Picks which of the two analytics labels the pay click sends.
     */
    @JvmField var showEx: Boolean = false
    // 服务费，-1.0 表示暂无价格
    @JvmField var serviceCharge: Double = -1.0

    /**
     * Refilled only when the server returns a non-empty list, with noCoupon always placed first so
     * the user can opt out.
     */
    @JvmField val couponList = mutableListOf<CouponInfo>()
    /**
     * Its money of 0.0 lets every total and deduction formula treat "no coupon" as subtracting
     * nothing.
     */
    private val noCoupon = CouponInfo().apply {
        name = "不使用优惠"
        money = 0.0
    }
    /**
     * The initial selection and the fallback when no coupon can be chosen. updateCouponView makes
     * the coupon text unclickable while this is selected.
     */
    private val unavailableCoupon = CouponInfo().apply {
        name = "暂无可用优惠"
        money = 0.0
    }
    /**
     * Built on first access, using PaySessionFactory as the lazy initializer, and handed out
     * through getCouponAdapterFor.
     */
    private val couponAdapter: CouponAdapter by lazy(LazyThreadSafetyMode.NONE, PaySessionFactory(this, context))
    @JvmField var selectedCoupon = unavailableCoupon


    /**
     * Channel keys as received. refreshPayChannels builds rows only for the five keys it knows,
     * while onPayClicked also looks for "wallet".
     */
    @JvmField val payChannels = mutableListOf<String>()
    /**
     * An empty value means no channel is chosen. The channel discount is then 0, and startPay
     * falls back to restartPay.
     */
    @JvmField var selectedPayChannel = ""
    /**
     * Explicit bounds are required because setCompoundDrawables, unlike the WithIntrinsicBounds
     * variant, draws nothing for a drawable without bounds.
     */
    @JvmField val arrowDownDrawable: Drawable = context.resources.getDrawable(R.drawable.clcs_svg_icon_arrow_down_gray).apply {
        setBounds(0, 0, AppUtils.dpToPxSystemInt(12F), AppUtils.dpToPxSystemInt(7F))
    }
    @JvmField val arrowRightDrawable: Drawable = context.resources.getDrawable(R.drawable.clcs_svg_icon_arrow_right_gray_wrapper).apply {
        setBounds(0, 0, AppUtils.dpToPxSystemInt(7F), AppUtils.dpToPxSystemInt(12F))
    }

    private val sealTypeText: TextView
    private val serviceChargeText: TextView
    private val discountsText: TextView
    private val discountsDivider: View
    @JvmField val walletBalanceText: TextView
    @JvmField val walletSwitcher: CLSwitch
    private val walletReduceText: TextView
    @JvmField val walletGroup: Group

    @JvmField val payText: TextView
    @JvmField val payChooseLayout: LinearLayout
    private val payClickLayout: View
    private val progressFragment: CustomProgressFragment by lazy(LazyThreadSafetyMode.NONE) { CustomProgressFragment() }

    init {
        // Attaching to this FrameLayout makes the inflated children findable by the findViewById
        // calls below.
        LayoutInflater.from(getContext()).inflate(R.layout.clcs_widget_tiled_pay_card, this, true)
        sealTypeText = findViewById(R.id.clcs_inspection_online_seal_type)
        serviceChargeText = findViewById(R.id.clcs_inspection_online_seal_service_charge)
        discountsText = findViewById(R.id.clcs_inspection_online_seal_discounts)
        discountsDivider = findViewById(R.id.clcs_inspection_online_seal_discounts_divider)
        walletBalanceText = findViewById(R.id.clcs_inspection_online_seal_wallet_balance)
        walletSwitcher = findViewById(R.id.clcs_inspection_online_seal_wallet_switcher)
        walletReduceText = findViewById(R.id.clcs_inspection_online_seal_wallet_reduce)
        walletGroup = findViewById(R.id.clcs_inspection_online_seal_wallet_group)
        payText = findViewById(R.id.clcs_inspection_online_seal_pay)
        payChooseLayout = findViewById(R.id.clcs_inspection_online_seal_pay_choose)
        payClickLayout = findViewById(R.id.clcs_inspection_online_seal_pay_click_layout)
        payClickLayout.setOnClickListener(PayWayToggleListener(this))
        discountsText.setOnClickListener(CouponDialogListener(this, context))
        discountsText.setCompoundDrawables(null, null, arrowRightDrawable, null)
        payText.setCompoundDrawables(null, null, arrowRightDrawable, null)

        // Shows the unavailableCoupon name and disables the coupon picker until coupons load.
        updateCouponView()
    }

    /**
     * The amount due is charge − coupon − wallet (if switched on) − channel discount, floored at 0
     * and truncated to cents. Example: charge 100, coupon 10, channel discount 2.5, wallet cap 50
     * with the switch on. The wallet deduction is min(50, 87.5) = 50, so the total is "实付: ¥37.50"
     * and the description is "已优惠: ¥12.50 | 余额抵扣: ¥50.00".
     */
    fun updateTotalText() {
        payCardView?.also {
            val total = String.format(Locale.getDefault(), "实付: ¥%.2f",
                BigDecimal.valueOf(0.0)
                    .max(BigDecimal.valueOf(serviceCharge)
                        .subtract(BigDecimal.valueOf(selectedCoupon.money))
                        .subtract(BigDecimal.valueOf(if (walletSwitcher.isChecked) getWalletDeduction() else 0.0))
                        .subtract(BigDecimal.valueOf(getPayChannelDiscount(selectedPayChannel)))
                    ).setScale(2, RoundingMode.DOWN).toDouble())

            val desc = StringBuilder()
            // The channel discount is only shown folded into this coupon line, and it is capped at
            // the charge. With no coupon, a channel discount still lowers the total but gets no
            // line of its own.
            if (selectedCoupon.money > 0.0) {
                desc.append(String.format(Locale.getDefault(), "已优惠: ¥%.2f",
                    BigDecimal.valueOf(serviceCharge)
                        .min(BigDecimal.valueOf(selectedCoupon.money).add(BigDecimal.valueOf(getPayChannelDiscount(selectedPayChannel))))
                        .setScale(2, RoundingMode.DOWN).toDouble()))
            }
            if (walletSwitcher.isChecked) {
                if (desc.isNotEmpty()) {
                    desc.append(" | ")
                }
                desc.append(String.format(Locale.getDefault(), "余额抵扣: ¥%.2f", getWalletDeduction()))
            }
            // The click handler is rebuilt on every refresh, so it always reads the current
            // fields.
            it.showContent(total, desc.toString(), { v: View ->
                if (!LoginChecker.isLoggedIn(v.context)) {
                    // 提示登录
                    CourierRouter.instance.getService(AppCourierClient::class.java)!!
                            .doLogin(v.context, "年检", true, LoginSuccessListener(this))
                } else {
                    // The event value depends on showEx, which setDataToView copies from the
                    // inspection data.
                    Analytics.onEventValue(getContext(), "2020_nianjian4.0",
                        if (showEx) "有注册日期_免检盖章_立即补办页_立即支付点击" else "有注册日期_免检盖章_可办理_立即支付点击")
                    submitOrder()
                }
            })
        }
    }

    fun loadCoupons() {
        // A charge of -1.0 means no price, so neither coupons nor pay channels are requested.
        if (serviceCharge == -1.0) {
            return
        }
        val chezhuApi = CLData.create(ChezhuApi::class.java)
        chezhuApi.getPrivilegeCoupons(sealTypeCode, serviceCharge, 1, carNumber, DEFAULT_FLAG).enqueue(object : Callback<ApiResponse<List<CouponInfo>>> {
            override fun onResponse(call: Call<ApiResponse<List<CouponInfo>>>, response: Response<ApiResponse<List<CouponInfo>>>) {
                // The response arrives asynchronously, so it is dropped if the hosting context is
                // gone before any view is touched.
                if (AppUtils.isContextDestroyed(getContext())) return
                val result = response.body()
                // Any other result keeps the previous list and selection, but the channel request
                // below still runs.
                if (result?.code == 0 && result.data?.isNotEmpty() == true) {
                    couponList.clear()
                    couponList.add(noCoupon)
                    couponList.addAll(result.data)
                    // The chooser gets noCoupon as its fallback and the charge as the amount. A
                    // null result leaves the picker disabled through unavailableCoupon.
                    selectedCoupon = CLCSPrefManager.chooseAlternativeItem(couponList, noCoupon, serviceCharge, emptyList()) ?: unavailableCoupon
                }
                updateCouponView()
                // The channel list is requested only after a coupon response, so a failed coupon
                // call shows a toast and leaves the channels unloaded.
                CLData.create(OrderPayApi::class.java).getPayChannels(46).enqueue(ChannelListCallback(this@TiledPayView))
            }

            override fun onFailure(call: Call<ApiResponse<List<CouponInfo>>>, t: Throwable) {
                if (AppUtils.isContextDestroyed(getContext())) return
                ToolbarMenuUtils.showShortToast(getContext(), getContext().resources.getString(R.string.clcs_network_error))
            }
        })
    }

    /**
     * Sent to the coupon query. Only types "1" and "2" change it, so an unsupported type keeps the
     * previous value.
     */
    private var sealTypeCode = 0

    /**
     * Type "1" reads inspection_seal_money and type "2" reads inspection_entrust_money. Any other
     * type, or an amount that can't be parsed, gives -1.0, which makes loadCoupons stop. The label
     * is truncated, but serviceCharge keeps full precision: "99.999" shows 99.99 while 99.999 is
     * used in the totals.
     */
    fun setDataToView(data: InspectionInfo) {
        val price: BigDecimal
        when (data.inspection_type) {
            "1" -> {
                sealTypeText.text = "免检盖章"
                // runCatching turns any exception from the BigDecimal string constructor into the
                // -1.0 "no price" value.
                price = runCatching { BigDecimal(data.inspection_seal_money) }.getOrNull() ?: BigDecimal.valueOf(-1.0)
                sealTypeCode = 13
            }
            "2" -> {
                sealTypeText.text = "上线验车"
                price = runCatching { BigDecimal(data.inspection_entrust_money) }.getOrNull() ?: BigDecimal.valueOf(-1.0)
                sealTypeCode = 15
            }
            else -> {
                sealTypeText.text = "暂不支持"
                price = BigDecimal(-1.0)
            }
        }

        serviceChargeText.text = context.resources.getString(R.string.clcs_money_unit, price.setScale(2, RoundingMode.DOWN))

        serviceCharge = price.toDouble()
        carNumber = data.carno ?: ""

        inspectionInfo = data
        showEx = data.isShowEx

        // Coupons are reloaded on every call, with the new price and car number.
        loadCoupons()
    }

    @JvmField var walletFlag = false

    /**
     * The wallet covers at most what remains after the coupon and channel discount, never less
     * than 0, truncated to cents. Example: cap 30, charge 20, coupon 25 gives min(30, −5) = −5,
     * floored to 0. A result of 0 is what hides the wallet group in updateWalletView.
     */
    private fun getWalletDeduction(): Double {
        return BigDecimal.valueOf(maxWalletDeduction)
            .min(BigDecimal.valueOf(serviceCharge)
                .subtract(BigDecimal.valueOf(selectedCoupon.money))
                .subtract(BigDecimal.valueOf(getPayChannelDiscount(selectedPayChannel)))
            )
            .max(BigDecimal.valueOf(0.0))
            .setScale(2, RoundingMode.DOWN).toDouble()
    }

    /**
     * Set from outside this class. It also caps the wallet amount passed to the payment flow in
     * startPay.
     */
    @JvmField var maxWalletDeduction: Double = 0.0

    /**
     * Rebuilds one row per known channel. Each row is tagged with its key so selectChannel can
     * find it by tag. Unknown keys are skipped, and android_pay is skipped while channelInfo is
     * null. A selection is then restored by the fallback chain below.
     */
    fun refreshPayChannels() {
        payChooseLayout.removeAllViews()
        for (channel in payChannels) {
            val view = LayoutInflater.from(getContext()).inflate(R.layout.clcs_row_paymen_channel, payChooseLayout, false)
            view.tag = channel
            val categoryIcon = view.findViewById<ImageView>(R.id.clcs_payment_channel_icon)
            val channelTextView = view.findViewById<TextView>(R.id.clcs_payment_channel_title)
            val discountTextView = view.findViewById<TextView>(R.id.clcs_payment_channel_discount)
            when (channel) {
                "alipay" -> {
                    categoryIcon.setImageResource(R.drawable.clcs_icon_pay_channel_ali_pay)
                    channelTextView.text = "支付宝"
                    channelDiscounts?.alipay?.let {
                        if (it.isNotBlank()) {
                            discountTextView.text = it
                        }
                    }
                }
                "weixin" -> {
                    categoryIcon.setImageResource(R.drawable.clcs_icon_pay_channel_wechat)
                    channelTextView.text = "微信"
                    channelDiscounts?.weixin?.let {
                        if (it.isNotBlank()) {
                            discountTextView.text = it
                        }
                    }
                }
                "union_widget" -> {
                    categoryIcon.setImageResource(R.drawable.clcs_icon_pay_channel_union)
                    channelDiscounts?.unionWidget?.let {
                        if (it.isNotBlank()) {
                            discountTextView.text = it
                        }
                    }
                }
                "cmb_ywt" -> {
                    categoryIcon.setImageResource(R.drawable.clcs_icon_pay_channel_ywt)
                    channelTextView.text = "一网通"
                    channelDiscounts?.cmbYwt?.let {
                        if (it.isNotBlank()) {
                            discountTextView.text = it
                        }
                    }
                }
                "android_pay" -> {
                    // For this channel the icon resource and label come from channelInfo's status
                    // and seType fields.
                    channelInfo?.also {
                        categoryIcon.setImageResource(it.status)
                        channelTextView.text = it.seType
                    } ?: continue
                }
                else -> {
                    continue
                }
            }
            view.setOnClickListener(PayChannelSelectListener(this, channel))
            payChooseLayout.addView(view)

        }
        // Fallback order: the current choice, then the last saved channel, then the first listed
        // channel (none when the list is empty), then a fixed order.
        if (!selectChannel(selectedPayChannel)) {
            val channel = CLCSPrefManager.getPayChannel(context)
            if (!selectChannel(channel)
                    && !selectChannel(payChannels.firstOrNull() ?: "")
                    && !selectChannel("weixin")
                    && !selectChannel("alipay")
                    && !selectChannel("cmb_ywt")
                    && !selectChannel("union_widget")
                    && !selectChannel("android_pay")) {
                // With no row matched, the total is left as it was.
                return
            }
        }
        // A successful selectChannel has already refreshed the total through setSelectedChannel,
        // so this call refreshes it a second time.
        updateTotalText()
    }


    @JvmField var channelInfo: OrderInfo? = null

    /**
     * Returns false for a blank key or when no row carries that tag. The rest of the fallback
     * chain relies on this to try its next candidate.
     */
    private fun selectChannel(channel: String): Boolean {
        if (channel.isBlank()) {
            return false
        }
        val view = payChooseLayout.findViewWithTag<View>(channel) ?: return false
        val check: View = view.findViewById<View>(R.id.clcs_payment_channel_check)
        check.isSelected = true
        setSelectedChannel(channel)
        return true
    }

    /**
     * Discounts arrive as strings, so a missing or non-numeric value counts as 0. For example,
     * "1.5" gives 1.5 and "abc" gives 0.0.
     */
    private fun getPayChannelDiscount(channel: String): Double {
        val discounts = channelDiscounts ?: return 0.0
        val discountStr = when (channel) {
            "weixin" -> discounts.discountWeixin
            "alipay" -> discounts.discountAlipay
            "cmb_ywt" -> discounts.discountCmbYwt
            "union_widget" -> discounts.discountUnionWidget
            "android_pay" -> discounts.discountAndroidPay
            else -> return 0.0
        }
        return discountStr?.toDoubleOrNull() ?: 0.0
    }


    /**
     * The wallet view is updated before the total because updateWalletView may flip the switch,
     * and updateTotalText reads that switch.
     */
    fun setSelectedChannel(channel: String) {
        selectedPayChannel = channel
        payText.text = when (channel) {
            "weixin" -> "微信"
            "alipay" -> "支付宝"
            "cmb_ywt" -> "一网通"
            "union_widget" -> "云闪付"
            "android_pay" -> channelInfo?.seType
            else -> ""
        }
        updateWalletView()
        updateTotalText()
    }

    fun updateCouponView() {
        discountsText.text = selectedCoupon.name
        // The coupon picker can't be opened while the placeholder is shown.
        discountsText.isClickable = selectedCoupon != unavailableCoupon
    }

    /**
     * The switch is turned on only when the group first becomes visible. Once shown, a user's
     * unchecking survives later refreshes. A zero deduction hides the group and unchecks the
     * switch, so the totals stop subtracting the wallet.
     */
    fun updateWalletView() {
        val deduction = getWalletDeduction()
        if (deduction > 0) {
            walletReduceText.text = String.format(Locale.getDefault(), "-¥%.2f", deduction)
            discountsDivider.visibility = View.VISIBLE
            if (walletGroup.visibility != View.VISIBLE) {
                walletSwitcher.isChecked = true
                walletGroup.visibility = View.VISIBLE
            }
        } else {
            walletGroup.visibility = View.GONE
            walletSwitcher.isChecked = false
            discountsDivider.visibility = View.GONE
        }
    }

    /**
     * Builds the order form and submits it. On success it calls createOrder with the selected
     * coupon's welfareId and hands the response to PayInfoCallback. Otherwise it hides the
     * progress dialog and shows a toast with the server message or the network error text.
     */
    fun submitOrder() {
        val info = inspectionInfo ?: return
        val data = mutableMapOf<String, String>()
        data["carno"] = carNumber
        // Stored car fields are merged in before the fixed keys below, so money, dates, city and
        // strategy win over any stored values with the same key. The "type" entry is dropped
        // first.
        val bisCarInfo = CourierRouter.instance.getService(AppCourierClient::class.java)?.bisCarInfo?.get(carNumber) as MutableMap<String, String>?
        bisCarInfo?.also {
            it.remove("type")
            data.putAll(it)
        }
        data["money"] = serviceCharge.toString()
        // Dates are stored as second counts. A value that can't be parsed becomes 0 before
        // formatting.
        data["createdate"] = DateUtils.formatSeconds(info.registdate.toLongOrNull() ?: 0L, "yyyy-MM-dd")
        data["expiredate"] = DateUtils.formatSeconds(info.expiredate.toLongOrNull() ?: 0L, "yyyy-MM-dd")
        data["cityid"] = info.seal_cityid
        data["strategy"] = "strategy_b"
        val context = getContext()
        // The progress dialog is shown only for a FragmentActivity host, and dismissProgress
        // checks the same condition.
        if (context is FragmentActivity) {
            progressFragment.showProgress(context.supportFragmentManager)
        }
        CLData.create(OrderPayApi::class.java).submitOrder(46, AdUtils.getGson().toJson(data)).enqueue(object : Callback<ApiResponse<OrderBrief>> {

            override fun onResponse(call: Call<ApiResponse<OrderBrief>>, response: Response<ApiResponse<OrderBrief>>) {
                if (AppUtils.isContextDestroyed(getContext())) return

                val result = response.body()
                // An order counts as created only when the code is 0 and the order number is not
                // blank.
                result?.data?.takeIf { result.code == 0 && !it.orderNumber.isNullOrBlank() }?.also { orderBrief ->
                    CLData.create(OrderPayApi::class.java)
                            .createOrder(46, selectedCoupon.welfareId, orderBrief.orderNumber)
                            .enqueue(PayInfoCallback(this@TiledPayView, orderBrief))
                } ?: run {
                    dismissProgress(this@TiledPayView)
                    ToolbarMenuUtils.showShortToast(getContext(), result?.msg ?: getContext().getString(R.string.clcs_network_error))
                }
            }

            override fun onFailure(call: Call<ApiResponse<OrderBrief>>, t: Throwable) {
                if (AppUtils.isContextDestroyed(getContext())) return
                dismissProgress(this@TiledPayView)
                ToolbarMenuUtils.showShortToast(getContext(), getContext().getString(R.string.clcs_network_error))
            }
        })
    }

    /**
     * JvmStatic lets Java callers invoke these helpers as static methods, which reach the private
     * members through the passed view.
     */
    companion object {

        private const val DEFAULT_FLAG = 0
        @JvmStatic
        fun onPayClicked(payView: TiledPayView) {
            if (payView.payChannels.contains("wallet")) {
                val wallet = CLData.create(WalletApi::class.java)
                wallet.getUserWallet().enqueue(OrderInfoCallback(payView))
            } else if (payView.payChannels.contains("android_pay")) {
                PayUtils.pay(payView.context, DiscountsLoadedListener(payView))
            } else {
                payView.refreshPayChannels()
            }
        }

        @JvmStatic
        fun startPay(payView: TiledPayView, result: PayResponse, body: OrderBrief) {
            val payInfo = result.payInfo
            if (payInfo == null) {
                dismissProgress(payView)
                ToolbarMenuUtils.showShortToast(payView.getContext(), "获取支付渠道失败！")
                return
            }
            if (payView.getContext() is FragmentActivity) {
                dismissProgress(payView)
            }

            val listener = PaymentResultListener(payView, body)
            val controller = PayFlowController()
            val payConfig = PayBuilder(controller, payView.getContext() as Activity, result.payMoney, payInfo.serialNumber)
            controller.params = payConfig
            payConfig.setChannels(*payInfo.channels.toTypedArray())
            payConfig.listener = listener
            payConfig.enableLog(Environment2.environment == 2)
            if (payView.walletSwitcher.isChecked) {
                // The wallet amount is the smaller of the cap and the server's payMoney, which
                // counts as 0 if it can't be parsed. Example: cap 30 with payMoney "20.00" gives
                // "20.0".
                payConfig.defaultMethod = minOf(payView.maxWalletDeduction, result.payMoney.toDoubleOrNull() ?: 0.0).toString()
            }
            val payChannel = when (payView.selectedPayChannel) {
                "weixin" -> PayChannel.WECHAT
                "alipay" -> PayChannel.ALIPAY
                "cmb_ywt" -> PayChannel.YWT
                "union_widget" -> PayChannel.UNION
                "android_pay" -> PayChannel.ANDROIDPAY
                "wallet" -> PayChannel.WALLET
                else -> null
            }
            if (payChannel != null) {
                payConfig.manager.startPay(payChannel, payView.walletSwitcher.isChecked)
            } else {
                payConfig.manager.restartPay()
            }
        }

        @JvmStatic
        fun getCouponAdapterFor(payView: TiledPayView): CouponAdapter = payView.couponAdapter

        @JvmStatic
        fun dismissProgress(payView: TiledPayView) {
            if (payView.getContext() is FragmentActivity) {
                payView.progressFragment.dismissAllowingStateLoss()
            }
        }
    }

}
