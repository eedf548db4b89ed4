/*
 * Shows a checkout for a remote vehicle inspection, where the user picks a handling mode, a
 * coupon, a pay channel and a wallet deduction, and then places and pays the order. Loading runs
 * as one callback chain: updateSelection computes serviceCharge, then loadCoupons, loadPayChannels
 * and loadChannelDetails run, and refreshPaymentChannels builds one tagged row per channel and
 * selects one. Each selection change recomputes the wallet deduction and the payable amount and
 * pushes them to payCardView, whose pay button submits the order. Submitting also runs as a chain:
 * submitOrder, then createOrder, then startPayment hands off to the pay SDK. serviceCharge,
 * selectedCoupon, selectedPayChannel, discountInfo and walletDiscountCap are shared state that the
 * price getters read at call time.
 */
package app.annual.order

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.account.LoginChecker
import app.analytics2.Analytics
import app.common.util.AppUtils as CLCSPrefManager
import app.carservice.adapter.CouponAdapter
import app.carservice.checkout.ui.CustomProgressFragment
import courier.core.module.ModuleInitTask
import app.environment.Environment2 as EnvironmentHolder
import app.net.model.ApiResponse
import app.carservice.model.Balance
import app.carservice.model.CouponInfo
import app.carservice.model.InspectionInfo
import app.carservice.model.OrderBrief
import app.carservice.model.PayResponse
import app.carservice.util.WalletApi as CLCSApiPayDrateTiaCom
import app.carservice.util.ChezhuApi
import app.carservice.util.OrderPayApi
import ad.banner2.AdUtils
import app.converter.ServiceLocator as CLData
import app.router.CourierRouter
import app.router.CourierData
import app.common.DateFormatter as DateUtils
import app.support.base.update.AppUtils as DipUtils
import app.pay.PayUtils
import app.pay.channel.PayBuilder
import app.pay.channel.PayFlowController
import app.pay.channel.PayMethod
import app.pay.entity.OrderInfo
import app.carservice.model.PaymentChannels as PayDiscount
import e.a.d.ui.ToolbarMenuUtils as ToastUtils
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.text.CLSwitch
import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget.InspectionPayCardView
import com.dratetia.module.carservice.widget.DisableInspectionTextView
import com.dratetia.support.courier.AppCourierClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.min

/**
 * This view lets the user pick a remote inspection mode, a coupon, a pay channel and a wallet
 * deduction, then submits and pays the order. carNumber, inspectionCost, data and
 * payCardView must be set before updateSelection starts loading.
 */
class RemoteTakeCarView : LinearLayout {

    /**
     * DEFAULT_INDEX is passed as an argument to the coupon request and is also the index of the
     * server's first channel in the fallback selection.
     */
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    var data: InspectionInfo? = null

    lateinit var carNumber: String

    /**
     * A single lazily built progress dialog, so the instance that submitInspectionOrder shows is
     * the same one that dismissProgress closes.
     */
    private val progressFragment by lazy(LazyThreadSafetyMode.NONE) { CustomProgressFragment() }
    /**
     * This list object is handed to couponAdapter, so loadCoupons clearing and refilling it
     * changes what the coupon dialog lists.
     */
    private val coupons: MutableList<CouponInfo> = mutableListOf()
    /**
     * A placeholder that loadCoupons puts at the head of a non-empty coupon list so the user can
     * opt out; with money 0.0 it subtracts nothing in the price sums.
     */
    private val noCoupon: CouponInfo = CouponInfo().apply {
        name = "不使用优惠"
        money = 0.0
    }
    /**
     * The starting selection, also used when no coupon can be chosen; updateCouponText makes the
     * coupon row unclickable while this placeholder is selected.
     */
    private val unavailableCoupon: CouponInfo = CouponInfo().apply {
        name = "暂无可用优惠"
        money = 0.0
    }
    /**
     * When the user picks a coupon, the wallet discount is recomputed before the pay text, because
     * a bigger coupon leaves less charge for the wallet to cover.
     */
    private val couponAdapter by lazy(LazyThreadSafetyMode.NONE) { CouponAdapter(context, coupons, CouponAdapter.CouponSelectListener { coupon -> this.selectedCoupon = coupon; updateCouponText(); updateWalletDiscount(); updatePayText() }) }
    private var selectedCoupon: CouponInfo = unavailableCoupon

    /**
     * Channel ids as the server sends them; refreshPaymentChannels builds rows only for the ids it
     * recognises.
     */
    private val paymentChannels: MutableList<String> = mutableListOf()
    /**
     * This stays empty until a channel row is selected; getChannelFee returns 0.0 for it and
     * trySelectChannel skips it.
     */
    private var selectedPayChannel: String = ""
    /**
     * Holds the per-channel fee strings that getChannelFee reads and the labels shown on the
     * channel rows, taken from the last successful getPayChannels reply.
     */
    private var discountInfo: PayDiscount? = null
    /**
     * Filled by the PayUtils.pay callback in loadChannelDetails; it provides the icon and title of
     * the android_pay row and the pay label for that channel.
     */
    var androidPayChannel: OrderInfo? = null
    var walletEnabled: Boolean = false
    /**
     * The wallet balance from getUserWallet; it stays 0.0 until a reply with code 1 arrives, and
     * at 0.0 walletDiscount is 0 and the wallet group is hidden.
     */
    private var walletDiscountCap: Double = 0.0
    /**
     * -1.0 marks "no mode selected yet"; loadCoupons returns early while it holds this value.
     */
    private var serviceCharge = -1.0
    /**
     * The base cost that updateSelection adds to the chosen mode's price to form serviceCharge.
     */
    var inspectionCost: Double = 0.0
    private var selectedOption: InspectionInfo.InspectionMode? = null

    /**
     * Both arrows get explicit bounds in the constructor, because setCompoundDrawablesRelative
     * draws a drawable at its bounds and not at its intrinsic size.
     */
    private val arrowDownIcon: Drawable
    private val arrowRightIcon: Drawable

    var payCardView: InspectionPayCardView? = null

    val disableView: DisableInspectionTextView
    val disableTipView: TextView

    val firstTypeLayout: View
    val secondTypeLayout: View
    val firstTitleView: TextView
    val firstSubtitleView: TextView
    val firstPriceView: TextView
    val firstOriginalPriceView: TextView
    val secondTitleView: TextView
    val secondSubtitleView: TextView
    val secondPriceView: TextView
    val secondOriginalPriceView: TextView

    val costView: TextView
    val costLayout: Group
    private val discountText: TextView
    private val discountDivider: View
    private val walletBalanceText: TextView
    private val walletSwitch: CLSwitch
    private val walletReduceText: TextView
    private val walletGroup: Group
    private val payText: TextView
    private val payChooseLayout: LinearLayout
    private val flowLayout: View
    private val flowTitle: TextView
    private val flowImage: ImageView

    val firstTipsView: TextView
    val secondTipsView: TextView

    /**
     * 不含通道费的手机钱包优惠金额
     */
    private val walletDiscount: Double
        get() = BigDecimal.valueOf(walletDiscountCap)
            .min(BigDecimal.valueOf(serviceCharge)
                .subtract(BigDecimal.valueOf(selectedCoupon.money))
                .subtract(BigDecimal.valueOf(getChannelFee(channel = selectedPayChannel))))
            .max(BigDecimal.valueOf(0.0))
            .setScale(2, BigDecimal.ROUND_DOWN)
            .toDouble()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The !! makes construction throw if the drawable cannot be loaded.
        arrowDownIcon = ContextCompat.getDrawable(context, R.drawable.clcs_svg_icon_arrow_down_gray)!!.apply {
            setBounds(0, 0, DipUtils.dpToPxSystemInt(12f), DipUtils.dpToPxSystemInt(7f))
        }
        arrowRightIcon = ContextCompat.getDrawable(context, R.drawable.clcs_svg_icon_arrow_right_gray_wrapper)!!.apply {
            setBounds(0, 0, DipUtils.dpToPxSystemInt(7f), DipUtils.dpToPxSystemInt(12f))
        }

        // The layout is inflated into this view, so every findViewById below must run after this
        // line.
        LayoutInflater.from(getContext()).inflate(R.layout.clcs_widget_inspection_remote_takecar, this, true)
        disableView = findViewById(R.id.rtc_dis_text)
        disableTipView = findViewById(R.id.rtc_dis_intro)
        firstTypeLayout = findViewById(R.id.clcs_inspection_remote_handle_type_left)
        firstTitleView = findViewById(R.id.clcs_inspection_remote_handle_type_left_title)
        firstSubtitleView = findViewById(R.id.clcs_inspection_remote_handle_type_left_subtitle)
        firstPriceView = findViewById(R.id.clcs_inspection_remote_handle_type_left_price)
        firstOriginalPriceView = findViewById(R.id.clcs_inspection_remote_handle_type_left_original_price)
        val handleLeftCheck = findViewById<ImageView>(R.id.clcs_inspection_remote_handle_type_left_check)
        secondTypeLayout = findViewById(R.id.clcs_inspection_remote_handle_type_right)
        secondTitleView = findViewById(R.id.clcs_inspection_remote_handle_type_right_title)
        secondSubtitleView = findViewById(R.id.clcs_inspection_remote_handle_type_right_subtitle)
        secondPriceView = findViewById(R.id.clcs_inspection_remote_handle_type_right_price)
        secondOriginalPriceView = findViewById(R.id.clcs_inspection_remote_handle_type_right_original_price)
        val handleRightCheck = findViewById<ImageView>(R.id.clcs_inspection_remote_handle_type_right_check)

        costView = findViewById(R.id.clcs_inspection_remote_inspection_cost)
        costLayout = findViewById(R.id.clcs_inspection_remote_inspection_cost_group)
        discountText = findViewById(R.id.clcs_inspection_remote_inspection_discount)
        discountDivider = findViewById(R.id.clcs_inspection_remote_inspection_discount_divider)
        walletBalanceText = findViewById(R.id.clcs_inspection_remote_inspection_wallet_balance)
        walletSwitch = findViewById(R.id.clcs_inspection_remote_inspection_wallet_switch)
        walletReduceText = findViewById(R.id.clcs_inspection_remote_inspection_wallet_reduce)
        walletGroup = findViewById(R.id.clcs_inspection_remote_inspection_wallet_group)
        payText = findViewById(R.id.clcs_inspection_remote_inspection_pay)
        payChooseLayout = findViewById(R.id.clcs_inspection_remote_inspection_pay_choose)
        flowLayout = findViewById(R.id.clcs_inspection_remote_inspection_flow_layout)

        flowTitle = findViewById(R.id.clcs_inspection_remote_inspection_flow_title)
        flowImage = findViewById(R.id.clcs_inspection_remote_inspection_flow)

        firstTipsView = findViewById(R.id.left_enabled_tag)
        secondTipsView = findViewById(R.id.right_enabled_tag)

        // Animates children appearing and disappearing, such as the pay list, wallet group and
        // flow layout that change visibility below.
        layoutTransition = LayoutTransition()
        // Draws the original price with a line through it, next to the current price.
        firstOriginalPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        secondOriginalPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        discountText.setCompoundDrawablesRelative(null, null, arrowRightIcon, null)
        payText.setCompoundDrawablesRelative(null, null, arrowRightIcon, null)
        // Tapping the pay label toggles the channel list and turns the arrow down while the list
        // is open and right while it is closed.
        payText.setOnClickListener {
            if (payChooseLayout.visibility != View.VISIBLE) {
                payChooseLayout.visibility = View.VISIBLE
                payText.setCompoundDrawablesRelative(null, null, arrowDownIcon, null)
            } else {
                payChooseLayout.visibility = View.GONE
                payText.setCompoundDrawablesRelative(null, null, arrowRightIcon, null)
            }
        }

        // Each tap builds a new dialog around the same adapter, so the coupon list and the
        // selection callback carry over between openings.
        discountText.setOnClickListener {
            CouponChooseDialog(context, couponAdapter).show()
        }
        // Toggling the wallet only changes what is subtracted, so only the pay text is recomputed;
        // the wallet amount itself depends on coupon and channel, not on the switch.
        walletSwitch.setOnCheckedChangeListener { _, _ ->
            updatePayText()
        }

        orientation = VERTICAL
        // Shows the placeholder text and leaves the coupon row unclickable until coupons load.
        updateCouponText()
    }

    private fun updateCouponText() {
        discountText.text = selectedCoupon.name
        // The row can be tapped for any real coupon or for noCoupon, but not while the unavailable
        // placeholder is selected.
        discountText.isClickable = selectedCoupon != unavailableCoupon
    }

    private fun updateWalletDiscount() {
        val discount = walletDiscount
        // A positive discount shows the wallet row and the divider; zero hides them and unchecks
        // the switch so updatePayText subtracts nothing for the wallet.
        if (discount > 0) {
            val originPrice = BigDecimal.valueOf(serviceCharge)
                .subtract(BigDecimal.valueOf(selectedCoupon.money))
                .toDouble()
                .compareTo(walletDiscountCap)
            walletReduceText.text = String.format(Locale.getDefault(), "-¥%.2f", discount)
            discountDivider.visibility = View.VISIBLE
            // The switch is turned on only when the group first becomes visible, so a user who
            // later turns it off keeps that choice while coupons or channels change.
            if (walletGroup.visibility != View.VISIBLE) {
                walletSwitch.isChecked = true
                walletGroup.visibility = View.VISIBLE
            }
        } else {
            walletGroup.visibility = View.GONE
            walletSwitch.isChecked = false
            discountDivider.visibility = View.GONE
        }
    }

    private fun updatePayText() {

        // Payable amount = charge − coupon − wallet (if on) − channel fee, not below zero.
        // Example: 120 − 20 − 50 − 5 = 45.00; with the wallet off it is 95.00.
        val price = BigDecimal.valueOf(0.0)
            .max(BigDecimal.valueOf(serviceCharge)
                .subtract(BigDecimal.valueOf(selectedCoupon.money))
                .subtract(BigDecimal.valueOf(if (walletSwitch.isChecked) walletDiscount else 0.0))
                .subtract(BigDecimal.valueOf(getChannelFee(channel = selectedPayChannel))))
            .setScale(2, BigDecimal.ROUND_DOWN)
            .toDouble()
        // Nothing is shown until the host assigns payCardView; the price above is computed either
        // way.
        payCardView?.let {

            val sb = StringBuilder()
            // The saved line counts coupon plus channel fee, capped at the charge: coupon 20 and
            // fee 5 on a charge of 120 shows 25.00, while coupon 130 on 120 shows 120.00.
            if (selectedCoupon.money > 0) {
                sb.append(String.format(Locale.getDefault(), "已优惠: ¥%.2f",
                    BigDecimal.valueOf(serviceCharge).min(BigDecimal.valueOf(selectedCoupon.money)
                        .add(BigDecimal.valueOf(getChannelFee(selectedPayChannel))))
                        .setScale(2, BigDecimal.ROUND_DOWN)
                        .toDouble()))
            }
            // The wallet part is joined with a separator only when a coupon part was written
            // before it.
            if (walletSwitch.isChecked) {
                if (sb.isNotEmpty()) {
                    sb.append(" | ")
                }
                sb.append(String.format(Locale.getDefault(), "余额抵扣: ¥%.2f", walletDiscount))
            }
            it.showContent(
                String.format(Locale.getDefault(), "实付: ¥%.2f", price),
                sb.toString(),
                loginCheckClickListener@{ v: View ->
                    if (!LoginChecker.isLoggedIn(v.context)) {
                        CourierRouter.instance.getService(AppCourierClient::class.java)?.doLogin(v.context,
                            "年检",
                            true,
                            object : ModuleInitTask() {
                                override fun apply(data: CourierData?) {
                                    if (data?.get<String>("state") == "success") {
                                        submitInspectionOrder()
                                    }
                                }
                            })
                        return@loginCheckClickListener
                    }

                    Analytics.onEventValue(v.context, "2020_nianjian4.0", "上线验车_904_立即支付点击")

                    submitInspectionOrder()
                })
        }
    }

    /**
     * Reads the fee string that matches the channel id and parses it. Example: "alipay" with
     * discountAlipay "2.5" gives 2.5; a missing discountInfo, an unknown id, a null or a
     * non-numeric string gives 0.0.
     */
    private fun getChannelFee(channel: String): Double {
        return discountInfo?.let {
            when (channel) {
                "alipay" -> it.discountAlipay
                "weixin" -> it.discountWeixin
                "union_widget" -> it.discountUnionWidget
                "cmb_ywt" -> it.discountCmbYwt
                "android_pay" -> it.discountAndroidPay
                else -> null
            }
        }?.let(String::toDoubleOrNull) ?: 0.0
    }

    /**
     * The first step of the loading chain; it does nothing until updateSelection has replaced the
     * -1.0 sentinel in serviceCharge.
     */
    fun loadCoupons() {
        if (serviceCharge == -1.0) {
            return
        }
        CLData.create(ChezhuApi::class.java)
            .getPrivilegeCoupons(15, serviceCharge, 1, carNumber, DEFAULT_INDEX)
            .enqueue(object : Callback<ApiResponse<List<CouponInfo>>> {

                override fun onResponse(call: Call<ApiResponse<List<CouponInfo>>>, response: Response<ApiResponse<List<CouponInfo>>>) {
                    // A reply that arrives after the host is destroyed is dropped before any view
                    // is touched.
                    if (DipUtils.isContextDestroyed(context)) {
                        return
                    }

                    val body = response.body()
                    if (body != null && body.code == 0) {
                        val res = body.data
                        // An empty or missing list leaves coupons and selectedCoupon as they were,
                        // so the first load keeps the unavailable placeholder.
                        if (res != null && res.isNotEmpty()) {
                            coupons.clear()
                            coupons.add(noCoupon)
                            coupons.addAll(res)
                            // The preselected coupon comes from chooseAlternativeItem given the
                            // list, noCoupon and the charge; a null result falls back to the
                            // unavailable placeholder. Prices are not refreshed here, because
                            // setSelectedChannel does that once channels load.
                            selectedCoupon = CLCSPrefManager.chooseAlternativeItem(coupons, noCoupon, serviceCharge, emptyList()) ?: unavailableCoupon
                        }
                    }

                    updateCouponText()
                    // Pay channels are loaded even when the coupon reply had an error code; only
                    // onFailure stops the chain here.
                    loadPayChannels()
                }

                override fun onFailure(call: Call<ApiResponse<List<CouponInfo>>>, t: Throwable) {
                    if (DipUtils.isContextDestroyed(context)) {
                        return
                    }
                    // After a transport failure the chain stops here, so pay channels and wallet
                    // balance are not requested.
                    ToastUtils.showShortToast(context, context.resources.getString(R.string.clcs_network_error))
                }
            })
    }

    private fun loadPayChannels() {
        CLData.create(OrderPayApi::class.java)
            .getPayChannels(48)
            .enqueue(object : Callback<ApiResponse<PayDiscount>> {

                override fun onResponse(call: Call<ApiResponse<PayDiscount>>, response: Response<ApiResponse<PayDiscount>>) {
                    if (DipUtils.isContextDestroyed(context)) {
                        return
                    }
                    val body = response.body()
                    // discountInfo and the channel list change only on code 0 with data; a reply
                    // without a channel list keeps the previous list but still goes on to
                    // loadChannelDetails.
                    if (body != null && body.code == 0 && body.data != null) {
                        discountInfo = body.data
                        body.data.channels?.let {
                            paymentChannels.clear()
                            paymentChannels.addAll(it)
                        }
                        loadChannelDetails()
                    }
                }

                override fun onFailure(call: Call<ApiResponse<PayDiscount>>, t: Throwable) {
                }
            })
    }

    /**
     * Rebuilds every row from paymentChannels; each row is tagged with its channel id, so
     * findViewWithTag can find it later for checking and unchecking.
     */
    internal fun refreshPaymentChannels() {

        payChooseLayout.removeAllViews()
        for (payChannel in paymentChannels) {
            val channel = LayoutInflater.from(context).inflate(R.layout.clcs_row_paymen_channel, payChooseLayout, false)
            // Rows for unknown ids, and the android_pay row while androidPayChannel is null, stay
            // invisible and are never added.
            var visible = false
            channel.tag = payChannel
            val icon: ImageView = channel.findViewById(R.id.clcs_payment_channel_icon)
            val title: TextView = channel.findViewById(R.id.clcs_payment_channel_title)
            val discount: TextView = channel.findViewById(R.id.clcs_payment_channel_discount)
            when (payChannel) {
                // the android_pay row is shown once PayUtils.pay has supplied androidPayChannel
                "android_pay" -> androidPayChannel?.let {
                    icon.setImageResource(it.status)
                    title.text = it.seType
                    visible = true
                }
                "alipay" -> {
                    icon.setImageResource(R.drawable.clcs_icon_pay_channel_ali_pay)
                    title.text = "支付宝"
                    discountInfo?.alipay?.let {
                        if (it.isNotBlank()) {
                            discount.text = it
                        }
                    }
                    visible = true
                }
                "weixin" -> {
                    icon.setImageResource(R.drawable.clcs_icon_pay_channel_wechat)
                    title.text = "微信"
                    discountInfo?.weixin?.let {
                        if (it.isNotBlank()) {
                            discount.text = it
                        }
                    }
                    visible = true
                }
                "cmb_ywt" -> {
                    icon.setImageResource(R.drawable.clcs_icon_pay_channel_ywt)
                    title.text = "一网通"
                    discountInfo?.cmbYwt?.let {
                        if (it.isNotBlank()) {
                            discount.text = it
                        }
                    }
                    visible = true
                }
                "union_widget" -> {
                    icon.setImageResource(R.drawable.clcs_icon_pay_channel_union)
                    discountInfo?.unionWidget?.let {
                        if (it.isNotBlank()) {
                            discount.text = it
                        }
                    }
                    visible = true
                }
                else -> {}
            }
            if (visible) {
                // A tap unchecks the row tagged with the previous selection and checks this one
                // before the selection and prices change.
                channel.setOnClickListener {
                    payChooseLayout.findViewWithTag<View>(selectedPayChannel)
                        ?.findViewById<View>(R.id.clcs_payment_channel_check)?.isSelected = false
                    it.findViewById<View>(R.id.clcs_payment_channel_check).isSelected = true
                    setSelectedChannel(payChannel)
                }
                payChooseLayout.addView(channel)
            }
        }
        // Selection falls back in order: current choice, saved preference, the server's first
        // channel, then weixin, alipay, cmb_ywt, union_widget and android_pay. Each try succeeds
        // only if a row with that tag was added above. If none has a row, nothing is selected and
        // the pay text is left unchanged.
        if (!trySelectChannel(selectedPayChannel) && !trySelectChannel(CLCSPrefManager.getPayChannel(context)) && !trySelectChannel(paymentChannels.getOrNull(DEFAULT_INDEX) ?: "") && !trySelectChannel("weixin") && !trySelectChannel("alipay") && !trySelectChannel("cmb_ywt") && !trySelectChannel("union_widget") && !trySelectChannel("android_pay")) {
            return
        }
        // A successful try has already run updatePayText through setSelectedChannel, so this
        // repeats it with the same state.
        updatePayText()
    }

    private fun trySelectChannel(channel: String): Boolean {
        // Blank ids, such as an empty saved preference or a missing first channel, fail without
        // searching the rows.
        if (channel.isBlank()) {
            return false
        }
        payChooseLayout.findViewWithTag<View>(channel)?.let {
            it.findViewById<View>(R.id.clcs_payment_channel_check).isSelected = true
            setSelectedChannel(channel)
            return true
        }
        return false
    }

    private fun setSelectedChannel(channel: String) {
        selectedPayChannel = channel
        // The label is empty for an unknown id, and for android_pay it is null while
        // androidPayChannel is unset.
        payText.text = when (channel) {
            "alipay" -> "支付宝"
            "weixin" -> "微信"
            "cmb_ywt" -> "一网通"
            "union_widget" -> "云闪付"
            "android_pay" -> androidPayChannel?.seType
            else -> ""
        }

        // The wallet update runs first, because it may check or uncheck the switch that
        // updatePayText reads.
        updateWalletDiscount()
        updatePayText()
    }

    fun updateSelection(option: InspectionInfo.InspectionMode) {
        // Example: inspectionCost 100.0 and a mode price of 30.5 give 130.50; any digits past the
        // cent are cut off, not rounded.
        serviceCharge = BigDecimal.valueOf(inspectionCost).add(BigDecimal(option.price)).setScale(2, BigDecimal.ROUND_DOWN).toDouble()
        selectedOption = option
        if (flowLayout.visibility != View.VISIBLE) {
            flowLayout.visibility = View.VISIBLE
        }
        // Mode "1" and mode "2" each get their own flow title and image; any other type hides the
        // flow section again.
        when (option.type) {
            "1" -> {
                flowTitle.setText("上门取车办理流程")
                flowImage.setImageResource(R.drawable.clcs_pick_up_progress)
            }
            "2" -> {
                flowTitle.setText("自驾前往办理流程")
                flowImage.setImageResource(R.drawable.clcs_self_driving_progress)
            }
            else -> flowLayout.visibility = View.GONE
        }
        // Every mode change reloads coupons, channels and the wallet, because the coupon request
        // depends on serviceCharge.
        loadCoupons()
    }

    /** Pays again once the phone is bound. */
    fun retryPayAfterBind() {
        submitInspectionOrder()
    }

    /**
     * Does nothing while data is null; otherwise it builds the order fields and sends them as one
     * JSON string.
     */
    private fun submitInspectionOrder() {
        data?.let { info ->
            val carData: MutableMap<String, String> = mutableMapOf()
            carData["carno"] = carNumber
            // Car details come from the courier client's map for this plate; a missing entry or
            // field leaves those keys absent or empty.
            val carInfo = CourierRouter.instance.getService(AppCourierClient::class.java)?.bisCarInfo?.get(carNumber) as Map<*, *>?
            if (carInfo != null) {
                carData["ecode"] = carInfo["ecode"] as String? ?: ""
                carData["vcode"] = carInfo["vcode"] as String? ?: ""
                carData["car_type"] = carInfo["type"] as String? ?: ""
            }

            // The order carries the full charge before coupon and wallet; the coupon is applied
            // later through its welfareId in createPayOrder.
            carData["money"] = serviceCharge.toString()
            // Dates are read as epoch seconds, and a non-numeric value formats as second 0.
            carData["createdate"] = DateUtils.formatSeconds(info.registdate.toLongOrNull() ?: 0L, "yyyy-MM-dd")
            carData["expiredate"] = DateUtils.formatSeconds(info.expiredate.toLongOrNull() ?: 0L, "yyyy-MM-dd")
            carData["cityid"] = info.cityIdInspectionRemote
            carData["type"] = selectedOption?.type ?: ""
            val hostContext = context
            // The progress dialog can be shown only through a FragmentActivity's fragment manager,
            // and dismissProgress checks the same condition.
            if (hostContext is FragmentActivity) {
                progressFragment.showProgress(hostContext.supportFragmentManager)
            }
            CLData.create(OrderPayApi::class.java)
                .submitOrder(48, AdUtils.getGson().toJson(carData))
                .enqueue(object : Callback<ApiResponse<OrderBrief>> {

                    override fun onResponse(call: Call<ApiResponse<OrderBrief>>, response: Response<ApiResponse<OrderBrief>>) {
                        if (DipUtils.isContextDestroyed(context)) {
                            return
                        }
                        val body = response.body()
                        if (body != null && body.code == 0 && body.data != null) {
                            val orderNumber = body.data.orderNumber
                            // On success the progress dialog stays up through createPayOrder; it
                            // is closed only on failure or in startPayment.
                            if (!orderNumber.isNullOrBlank()) {
                                createPayOrder(body.data)
                                return
                            }
                        }
                        dismissProgress()
                        // The server's message is preferred, and the generic network error is used
                        // when the body is missing.
                        ToastUtils.showShortToast(context, body?.msg ?: context.getString(R.string.clcs_network_error))
                    }

                    override fun onFailure(call: Call<ApiResponse<OrderBrief>>, t: Throwable) {
                        if (!DipUtils.isContextDestroyed(context)) {
                            dismissProgress()
                            ToastUtils.showShortToast(context, context.getString(R.string.clcs_network_error))
                        }
                    }
                })

        }
    }

    private fun createPayOrder(orderBrief: OrderBrief) {
        CLData.create(OrderPayApi::class.java)
            .createOrder(48, selectedCoupon.welfareId, orderBrief.orderNumber)
            .enqueue(object : Callback<ApiResponse<PayResponse>> {

                override fun onResponse(call: Call<ApiResponse<PayResponse>>, response: Response<ApiResponse<PayResponse>>) {
                    if (DipUtils.isContextDestroyed(context)) {
                        return
                    }
                    val body = response.body()
                    if (body != null && body.code == 0 && body.data != null) {
                        startPayment(body.data, orderBrief)
                    } else {
                        dismissProgress()
                        ToastUtils.showShortToast(context, body?.msg ?: context.getString(R.string.clcs_network_error))
                    }
                }

                override fun onFailure(call: Call<ApiResponse<PayResponse>>, t: Throwable) {
                    if (DipUtils.isContextDestroyed(context)) {
                        return
                    }
                    dismissProgress()
                    ToastUtils.showShortToast(context, context.getString(R.string.clcs_network_error))
                }
            })
    }

    private fun dismissProgress() {
        if (context is FragmentActivity) {
            progressFragment.dismissAllowingStateLoss()
        }
    }

    private fun loadChannelDetails() {
        // The wallet check comes first: when "wallet" is listed, PayUtils.pay is not called in
        // this branch, so androidPayChannel keeps any earlier value.
        if (paymentChannels.contains("wallet")) {
            CLData.create(CLCSApiPayDrateTiaCom::class.java).getUserWallet().enqueue(object : Callback<ApiResponse<Balance>> {

                override fun onResponse(call: Call<ApiResponse<Balance>>, response: Response<ApiResponse<Balance>>) {
                    if (DipUtils.isContextDestroyed(context)) {
                        return
                    }
                    val body = response.body()
                    // the wallet host answers code 1 for success, as the other balance readers take it
                    if (body != null && body.code == 1 && body.data != null) {
                        walletDiscountCap = body.data.money
                    }
                    // Rows are rebuilt after any live reply; a rejected reply leaves
                    // walletDiscountCap at its previous value.
                    refreshPaymentChannels()
                }

                override fun onFailure(call: Call<ApiResponse<Balance>>, t: Throwable) {
                    if (DipUtils.isContextDestroyed(context)) {
                        return
                    }
                    refreshPaymentChannels()
                }
            })
        } else if (paymentChannels.contains("android_pay")) {
            // The android_pay row can appear only after this callback has stored the info and
            // rebuilt the rows.
            PayUtils.pay(context) { info ->
                androidPayChannel = info
                refreshPaymentChannels()
            }
        } else {
            refreshPaymentChannels()
        }
    }

    private fun startPayment(payResponse: PayResponse, orderBrief: OrderBrief) {
        val payInfo = payResponse.payInfo
        // Without payInfo there are no channels or serial number to pay with, so the flow ends
        // with a toast.
        if (payInfo == null) {
            dismissProgress()
            ToastUtils.showShortToast(context, "获取支付渠道失败！")
            return
        }
        dismissProgress()
        val controller: PayFlowController = PayFlowController()
        // The cast needs the view's context to be an Activity itself and throws ClassCastException
        // for any other context; controller and builder keep references to each other.
        val payBuilder: PayBuilder = PayBuilder(controller, context as Activity, payResponse.payMoney, payInfo.serialNumber)
        controller.params = payBuilder
        val listener = OrderOnlineCallback(this, orderBrief)
        payBuilder.setChannels(*payInfo.channels.toTypedArray())
        payBuilder.listener = listener
        payBuilder.enableLog(EnvironmentHolder.environment == 2)
        if (walletSwitch.isChecked) {
            // Example: balance 30.0 and payMoney "45.00" set "30.0"; a payMoney that cannot be
            // parsed counts as 0.0.
            payBuilder.defaultMethod = min(walletDiscountCap, payResponse.payMoney.toDoubleOrNull() ?: 0.0).toString()
        }
        var method: PayMethod? = null
        // An unmatched or empty channel leaves method null, so restartPay below is called instead
        // of startPay.
        when (selectedPayChannel) {
            "alipay" -> method = PayMethod.ALIPAY
            "weixin" -> method = PayMethod.WECHAT
            "union_widget" -> method = PayMethod.UNION
            "cmb_ywt" -> method = PayMethod.YWT
            "android_pay" -> method = PayMethod.ANDROIDPAY
            "wallet" -> method = PayMethod.WALLET
        }
        // A balance that covers the order pays it from the wallet alone, as the checkouts' wallet row does.
        if (walletSwitch.isChecked && walletDiscountCap >= (payResponse.payMoney.toDoubleOrNull() ?: 0.0)) method = PayMethod.WALLET
        if (method != null) {
            // The wallet switch state is passed along with the method, so the pay SDK knows
            // whether to deduct from the wallet.
            payBuilder.manager.startPay(method, walletSwitch.isChecked)
        } else {
            payBuilder.manager.restartPay()
        }
    }

}
