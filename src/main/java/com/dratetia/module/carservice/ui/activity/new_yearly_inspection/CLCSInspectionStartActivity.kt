/*
 * Shows the yearly inspection screen for one car and redraws it whenever a new inspection record
 * is bound. init sets up the toolbar, status bar and views, and works out the car number from the
 * intent, saved preferences or the info view's plate list. refreshData then writes that number
 * into the view model's carNumberData, and an observer built with this activity is registered on
 * inspectionInfoData. bindInspectionData takes the activity and reads inspectionData, carNumber,
 * payCardView, carInfoView and flContent from it to fill the pay card and put one content view
 * into flContent. Lifecycle hooks pause and resume the operation view and the icon dialog, and the
 * back key may open a confirm dialog based on registration date and inspection state.
 */
package com.dratetia.module.carservice.ui.activity.new_yearly_inspection

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuItemCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator
import app.router.CourierRouter
import app.operation.ad.IconFetchTask
import app.operation.ad.AdDialog as OperationDialog
import app.common.ActivityUiHelper
import app.support.base.update.AppUtils as DisplayUtils
import app.common.util.AppUtils
import app.common.util.AppUtils as CarServiceHelper
import app.carservice.share.ServiceType as CustomerServiceType
import app.action.ActionHolder as RefreshEvent
import app.carservice.model.InspectionInfo
import app.model.ServiceParams as CustomerServiceModel
import app.carservice.checkout.ui.MenuItemClickListener
import app.operation.ad.NewsUrlOpener as OperationDialogCallback
import app.base.BaseToolbarActivity as BaseActivity
import inspection.listeners.BackClickListener
import inspection.listeners.InspectionLoadInfoAction as CouponRefreshAction
import inspection.listeners.InspectionCarChangeObserver as InspectionDataObserver
import inspection.listeners.InspectionInfoViewListener
import inspection.listeners.InspectionMenuItemListener
import inspection.listeners.InspectionScrollListener
import inspection.listeners.InspectionReloadAction as PayCardNotifyAction
import inspection.listeners.InspectionLoadInfoAction3 as RemoteRefreshAction
import inspection.listeners.InspectionLoadInfoAction2 as SealRefreshAction
import app.annual.order.CouponBuyClickListener
import app.annual.order.CouponPayView
import app.annual.order.DialogSuccessCallback
import app.annual.order.NullInspectionView
import app.annual.order.OnlineSealView
import app.annual.order.RemoteTakeCarView
import app.annual.order.ReservationSuccessCallback
import app.annual.order.UnavailableTakeCarView
import app.annual.order.UnavailableView
import app.viewmodel.InspectionViewModel
import app.carservice.checkout.ui.CustomProgressFragment
import app.carservice.checkout.ui.InspectionConfirmClickListener
import app.carservice.checkout.ui.TextActionProvider
import app.ui.dialog2.ConfirmDialogFragment
import com.dratetia.rentaria.R
import com.dratetia.libraries.clui.toolbar.ClToolbar
import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget.CLCSInspectionInfoView
import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget.InspectionPayCardView
import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity
import com.dratetia.support.cloperationview.OperationView
import com.dratetia.support.courier.AppCourierClient
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.HandleTypeClickListener
import unnamed.PayCardClickListener
import unnamed.ZalraDorClickListener
import app.common.DeviceInfo2 as AppInfo
import app.analytics2.Analytics
import java.math.BigDecimal

class CLCSInspectionStartActivity : BaseActivity() {

    @JvmField var carNumber: String? = null

    /**
     * Nothing in this class assigns it, so it must hold a record before bindInspectionData draws
     * anything. While it is null, onBackPressed skips every check and goes back normally.
     */
    @JvmField var inspectionData: InspectionInfo? = null

    /*icon 弹窗*/
    var operationDialog: OperationDialog? = null

    /**
     * This and the other lateinit views are assigned only in initViews, so reading any of them
     * before init has called initViews throws UninitializedPropertyAccessException.
     */
    lateinit var tvIntro: TextView
    /**
     * 评价入口
     */
    lateinit var tvEvaluate: TextView

    /**
     * The delegate creates the view model on first access and scopes it to this activity, so it
     * survives configuration changes; the first access is the observe call in init.
     */
    val viewModel: InspectionViewModel by lazy {
        ViewModelProvider(this).get(InspectionViewModel::class.java)
    }

    /**
     * Its height is reset in initViews to keep a fixed ratio to the screen width.
     */
    lateinit var clImgBg: ConstraintLayout
    lateinit var flContent: FrameLayout
    lateinit var tvMoreTip: TextView
    lateinit var scrollView: NestedScrollView
    var statusCode: Int = 0
    var inspectionMenuItem: MenuItem? = null
    lateinit var payCardView: InspectionPayCardView
    lateinit var viewMask: View
    lateinit var carInfoView: CLCSInspectionInfoView
    /**
     * Built by the first refreshData call and reused by every later one.
     */
    @JvmField var dialogFragment: CustomProgressFragment? = null
    lateinit var operateView: OperationView
    /**
     * The int 0 is fully transparent and the parsed #ffffff is opaque white, giving a start and
     * end color for the evaluator below.
     */
    val gradientColors = intArrayOf(0, Color.parseColor("#ffffff"))

    /**
     * The vector drawable library's ArgbEvaluator is marked restricted, hence the lint
     * suppression.
     */
    @SuppressLint("RestrictedApi")
    val evaluator = ArgbEvaluator()

    companion object {
        // Flag for the intro text's ZalraDorClickListener; the evaluate and more-tip texts pass 1
        // and 2.
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun start(context: Context, carNumber: String?) {
            // Puts the plate under the same "carNumber" key that init reads when
            // fromServiceMessage is absent or false. A null plate is allowed, and initViews then
            // falls back to preferences or the selector list.
            val starter: Intent = Intent(context, CLCSInspectionStartActivity::class.java)
            starter.putExtra("carNumber", carNumber)
            context.startActivity(starter)
        }

        /**
         * 绘制数据
         */
        @JvmStatic
        @SuppressLint("SetTextI18n")
        fun bindInspectionData(context: CLCSInspectionStartActivity) {
            // Draws in two passes: first the pay card's tip and action chosen by is_appointment
            // and inspection_type, then one content view chosen by the same keys. A null
            // inspectionData stops the method before anything is drawn.
            Analytics.onEvent(context, "2020_nianjian4.0", "年检办理页面总曝光")
            val data = context.inspectionData ?: return
            val inspectionCardView = context.payCardView
            val carNumber = context.carNumber ?: ""
            // Used only by the appointment type "1" action listener.
            val notifyData = PayCardNotifyAction(context)
            // 支付卡片
            inspectionCardView.data = data
            inspectionCardView.extraView.visibility = View.GONE
            inspectionCardView.tipView.visibility = View.VISIBLE
            inspectionCardView.tipView.text = ""
            inspectionCardView.actionView.text = ""
            inspectionCardView.actionView.isEnabled = true
            val csView = inspectionCardView.customerServiceView
            // Rebuilt on every bind, so the customer-service entry always carries the current
            // record's carno and the CheWu service type.
            csView.setModel(
                    CustomerServiceModel(
                            AppInfo.getAppChannel(csView.context),
                            AppInfo.getApplicationIdentity(csView.context),
                            null,
                            data.carno,
                            CustomerServiceType.CheWu,
                            "2020_nianjian4.0",
                            "客服总点击",
                            2
                    )
            )
            // Only the exact string "1" selects appointment mode, and a null is_appointment takes
            // the else branch. Type "0" asks for the registration date, "1" offers a make-up
            // action wired to notifyData, and "2" shows the same action label disabled.
            if (TextUtils.equals("1", data.is_appointment)) {
                when (data.inspection_type) {
                    "0" -> {
                        inspectionCardView.tipView.text = "无行驶证注册日期"
                        inspectionCardView.actionView.text = "立即补充"
                        // Listener case 0 here and case 2 below get the card view; case 1 gets the
                        // record and notifyData instead.
                        inspectionCardView.actionView.setOnClickListener(PayCardClickListener(0, inspectionCardView, data))
                    }
                    "1" -> {
                        inspectionCardView.tipView.text = "您尚未进行年检？"
                        inspectionCardView.actionView.text = "立即补办"
                        AppUtils.logEvent(inspectionCardView.context, "2020_nianjian4.0",
                                "有注册日期_免检盖章_不可办理_立即补办点击")
                        inspectionCardView.actionView.setOnClickListener(PayCardClickListener(1, data, notifyData))
                    }
                    "2" -> {
                        inspectionCardView.tipView.text = "未到办理时间"
                        inspectionCardView.actionView.isEnabled = false
                        inspectionCardView.actionView.text = "立即补办"
                    }
                }
            } else {
                inspectionCardView.extraView.visibility = View.GONE
                when (data.inspection_type) {
                    "0" -> {
                        inspectionCardView.tipView.text = "无行驶证注册日期"
                        inspectionCardView.actionView.text = "立即补充"
                        inspectionCardView.actionView.setOnClickListener(PayCardClickListener(2, inspectionCardView, data))
                    }
                    "1" -> {
                        // The seal fee counts only when it is non-null, non-blank and not exactly
                        // "0". For example, "120" shows the pay label, while "" or "0" disables
                        // the action and shows a tip.
                        if (!data.inspection_seal_money.isNullOrBlank() && data.inspection_seal_money != "0") {
                            inspectionCardView.actionView.text = "立即支付"
                        } else {
                            inspectionCardView.tipView.text = "暂不能办理该业务"
                            inspectionCardView.actionView.isEnabled = false
                            inspectionCardView.actionView.text = "立即办理"
                        }
                    }
                    "2" -> {
                        // Only the exact value "0" shows the no-service tip. Null or any other
                        // value takes the pay path, whose tip is button.intro when that is
                        // non-empty and a default text otherwise.
                        if (data.is_open_inspectCar == "0") {
                            inspectionCardView.tipView.text = "当前城市无此服务"
                            inspectionCardView.actionView.isEnabled = false
                            inspectionCardView.actionView.text = "立即办理"
                        } else {
                            inspectionCardView.tipView.text =
                                    if (!data.button?.intro.isNullOrEmpty()) data.button.intro else "3小时极速办理"
                            inspectionCardView.actionView.text = "立即支付"
                        }
                    }
                }
            }

            // The info view gets the whole record no matter which card branch ran above.
            context.carInfoView.setDataToView(context.inspectionData)

            // Second pass: every handled case clears flContent before adding its own view, so only
            // one content view stays in the frame.
            if (TextUtils.equals("1", context.inspectionData?.is_appointment)) {
                // 预约：优惠券
                context.flContent.removeAllViews()
                val couponView = CouponPayView(context)
                val dataMain = context.inspectionData
                val refreshCallBack = CouponRefreshAction(context)
                if (dataMain != null) {
                    couponView.inspectionData = dataMain
                    if (!dataMain.coupon_list.isNullOrEmpty()) {
                        couponView.couponLayout.visibility = View.VISIBLE
                        couponView.flowLayout.removeAllViews()
                        couponView.couponTitle.text = dataMain.bookTitle
                        couponView.couponSubtitle.text = dataMain.bookSubtitle
                        couponView.couponTips.text = dataMain.bookTips
                        // One image tile per coupon, each wrapped in a FrameLayout and added to
                        // the flow layout in list order.
                        dataMain.coupon_list.forEachIndexed { index, coupon ->
                            val view = SimpleDraweeView(couponView.context)
                            val layout = FrameLayout(couponView.context)
                            layout.addView(view)
                            // Three tiles per row, with six 16dp gaps taken from the screen width.
                            // If widthPixels is 1080 and dp2px(16f) returns 48, width = (1080 -
                            // 288) / 3 = 264 and height = 264 * 124 / 106 = 308 after integer
                            // division.
                            val width = (couponView.context.resources.displayMetrics.widthPixels - DisplayUtils.dp2px(16f) * 6) / 3
                            val height = width * 124 / 106
                            val params = FrameLayout.LayoutParams(width, height)
                            params.marginStart = DisplayUtils.dp2px(16f)
                            view.layoutParams = params
                            view.setImageURI(coupon.img_url)
                            // The index given to CouponBuyClickListener is the coupon's position
                            // in coupon_list.
                            view.setOnClickListener(CouponBuyClickListener(index, coupon, couponView, refreshCallBack))
                            couponView.flowLayout.addView(layout)
                        }
                    } else {
                        // An empty or null coupon_list hides the coupon block, but the coupon view
                        // is still added to flContent.
                        couponView.couponLayout.visibility = View.GONE
                    }
                }
                context.flContent.addView(couponView)
            } else {
                // Non-appointment mode picks the content by inspection_type. A value outside "0",
                // "1" and "2" matches no branch, so flContent keeps whatever it held before.
                when (context.inspectionData?.inspection_type) {
                    "0" -> {
                        Analytics.onEvent(context, "2020_nianjian4.0", "无注册日期页面总曝光")
                        context.flContent.removeAllViews()
                        val nullView = NullInspectionView(context)
                        nullView.setDataToView(context.inspectionData)
                        context.flContent.addView(nullView)
                    }
                    "1" -> {
                        Analytics.onEvent(context, "2020_nianjian4.0", "有注册日期_免检盖章页面总曝光")
                        val sealMoney = context.inspectionData?.inspection_seal_money
                        // Same seal-fee rule as the pay card above, so the card and the content
                        // always take the same case.
                        if (!sealMoney.isNullOrBlank() && context.inspectionData?.inspection_seal_money != "0") {
                            context.flContent.removeAllViews()
                            val sealView = OnlineSealView(context)
                            val dataMain = context.inspectionData
                            val refreshCallBack = SealRefreshAction(context)
                            val disableView = sealView.disableText
                            // carno falls back to "" so the confirm listener never gets a null
                            // plate.
                            val carno = if (dataMain != null) dataMain.carno else ""
                            disableView.setOnClickListener(
                                    InspectionConfirmClickListener(disableView, carno, DialogSuccessCallback(sealView, refreshCallBack)))
                            if (dataMain != null) {
                                // When isShowEx is false, both the disable text and the intro text
                                // are shown; when it is true, both are hidden.
                                sealView.disableText.visibility = if (!dataMain.isShowEx) View.VISIBLE else View.GONE
                                sealView.introText.visibility = if (!dataMain.isShowEx) View.VISIBLE else View.GONE
                                sealView.tiledPayView.setDataToView(dataMain)
                            }
                            // The seal view gets a reference to the activity's pay card.
                            sealView.payCardView = context.payCardView
                            context.flContent.addView(sealView)
                            Analytics.onEvent(context, "2020_nianjian4.0", "有注册日期_免检盖章_可办理时页面曝光")
                        } else {
                            Analytics.onEvent(context, "2020_nianjian4.0", "有注册日期_免检盖章_不可办理时页面曝光")
                            context.flContent.removeAllViews()
                            val unavailableView = UnavailableView(context, null, 0, 0)
                            context.flContent.addView(unavailableView)
                        }
                    }
                    "2" -> {
                        Analytics.onEvent(context, "2020_nianjian4.0", "有注册日期_上线验车页面总曝光")
                        // The same exact "0" test as the card's type "2" branch, so an unavailable
                        // card always pairs with the unavailable take-car view.
                        if (context.inspectionData?.is_open_inspectCar == "0") {
                            context.flContent.removeAllViews()
                            val unavailableView = UnavailableTakeCarView(context, null, 0, 0)
                            context.flContent.addView(unavailableView)
                            Analytics.onEvent(context, "2020_nianjian4.0", "有注册日期_上线验车_不可办理时页面曝光")
                        } else {
                            Analytics.onEvent(context, "2020_nianjian4.0", "有注册日期_上线验车_可办理时页面曝光")
                            context.flContent.removeAllViews()
                            val remoteView = RemoteTakeCarView(context)
                            remoteView.payCardView = context.payCardView
                            val dataMain = context.inspectionData
                            val refreshCallBack = RemoteRefreshAction(context)
                            if (dataMain != null) {
                                remoteView.data = dataMain
                                remoteView.carNumber = dataMain.carno
                                val inspectionCost = dataMain.inspectionRemote?.inspectionCost
                                if (!inspectionCost.isNullOrBlank()) {
                                    // runCatching turns an unparseable string into zero, so "abc"
                                    // shows 0.00. A value such as "12.349" is shown as 12.34
                                    // through ROUND_DOWN, while inspectionCost keeps the unrounded
                                    // 12.349 as a double.
                                    val cost = runCatching { BigDecimal(dataMain.inspectionRemote.inspectionCost) }
                                            .getOrDefault(BigDecimal.valueOf(0.0))
                                    remoteView.costView.text = remoteView.resources.getString(R.string.clcs_money_unit,
                                            cost.setScale(2, BigDecimal.ROUND_DOWN))
                                    remoteView.inspectionCost = cost.toDouble()
                                    remoteView.costLayout.visibility = View.VISIBLE
                                } else {
                                    // A missing cost stores 0.0 and hides the cost row.
                                    remoteView.inspectionCost = 0.0
                                    remoteView.costLayout.visibility = View.GONE
                                }
                                // 是否已有默认选中的办理方式
                                val checked = Ref.BooleanRef()
                                // This one BooleanRef object is handed to both
                                // HandleTypeClickListeners and read by the checks below, so all of
                                // them share the same flag.
                                checked.element = false
                                // getOrNull fills slot 0 only when handleTypes has at least one
                                // entry and avoids an index error on shorter lists. A slot is
                                // enabled only when disabled is exactly 0.
                                remoteView.data?.inspectionRemote?.handleTypes?.getOrNull(0)?.let { handleType ->
                                    remoteView.firstTypeLayout.visibility = View.VISIBLE
                                    remoteView.firstTitleView.text = handleType.title
                                    remoteView.firstSubtitleView.text = handleType.subtitle
                                    remoteView.firstOriginalPriceView.text = remoteView.resources.getString(R.string.clcs_money_unit,
                                            handleType.originalPrice)
                                    remoteView.firstPriceView.text = remoteView.resources.getString(R.string.clcs_money_unit,
                                            handleType.price)
                                    val enabled = handleType.disabled == 0
                                    remoteView.firstTypeLayout.isEnabled = enabled
                                    remoteView.firstTipsView.visibility =
                                            if (!enabled && !handleType.tips.isNullOrBlank()) View.VISIBLE else View.GONE
                                    remoteView.firstTipsView.text = handleType.tips ?: ""
                                    // The listener must be set before the performClick below so
                                    // that the forced click reaches it.
                                    remoteView.firstTypeLayout.setOnClickListener(HandleTypeClickListener(0, handleType, remoteView, checked))
                                    // An enabled first slot that the server marked as checked wins
                                    // the default selection.
                                    if (handleType.checked == 1 && enabled) {
                                        checked.element = true
                                        remoteView.firstTypeLayout.performClick()
                                    }
                                }
                                remoteView.data?.inspectionRemote?.handleTypes?.getOrNull(1)?.let { handleType ->
                                    remoteView.secondTypeLayout.visibility = View.VISIBLE
                                    remoteView.secondTitleView.text = handleType.title
                                    remoteView.secondSubtitleView.text = handleType.subtitle
                                    remoteView.secondOriginalPriceView.text = remoteView.resources.getString(R.string.clcs_money_unit,
                                            handleType.originalPrice)
                                    remoteView.secondPriceView.text = remoteView.resources.getString(R.string.clcs_money_unit,
                                            handleType.price)
                                    val enabled = handleType.disabled == 0
                                    remoteView.secondTypeLayout.isEnabled = enabled
                                    remoteView.secondTipsView.visibility =
                                            if (!enabled && !handleType.tips.isNullOrBlank()) View.VISIBLE else View.GONE
                                    remoteView.secondTipsView.text = handleType.tips ?: ""
                                    remoteView.secondTypeLayout.setOnClickListener(HandleTypeClickListener(1, handleType, remoteView, checked))
                                    // The second slot is preselected only if the first did not
                                    // already set the flag.
                                    if (!checked.element && handleType.checked == 1 && enabled) {
                                        checked.element = true
                                        remoteView.secondTypeLayout.performClick()
                                    }
                                }
                                // Fallback: with nothing preselected, the first slot is clicked
                                // when it is shown and enabled. For example, first checked=0 with
                                // second checked=1 and enabled selects the second; neither checked
                                // selects the first; a disabled first with none checked clicks
                                // nothing.
                                if (!checked.element && remoteView.firstTypeLayout.visibility == View.VISIBLE
                                        && remoteView.firstTypeLayout.isEnabled) {
                                    remoteView.firstTypeLayout.performClick()
                                }
                                val disableView = remoteView.disableView
                                // dataMain is non-null inside this block, so carno comes straight
                                // from the record.
                                disableView.setOnClickListener(InspectionConfirmClickListener(disableView, dataMain.carno,
                                        ReservationSuccessCallback(remoteView, refreshCallBack)))
                                remoteView.disableView.visibility = if (!dataMain.isShowEx) View.VISIBLE else View.GONE
                                remoteView.disableTipView.visibility = if (!dataMain.isShowEx) View.VISIBLE else View.GONE
                            }
                            context.flContent.addView(remoteView)
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.clcs_activity_inspection_start_new
    }

    /**
     * The order matters. The toolbar and status bar come first; initViews must then assign the
     * lateinit views before the listeners below touch them; the observer is registered before
     * refreshData writes carNumberData. The EventBus registration here pairs with the
     * unregistration in onDestroy.
     */
    @SuppressLint("RestrictedApi", "SetTextI18n")
    override fun init() {
        EventBus.getDefault().register(this)
        // A true fromServiceMessage extra takes the plate from CarServiceHelper.getUnpaidOrderData
        // and ignores the "carNumber" extra; otherwise the extra is used and may be null.
        carNumber = intent.getBooleanExtra("fromServiceMessage", false).run {
            return@run if (this) {
                CarServiceHelper.getUnpaidOrderData(this@CLCSInspectionStartActivity, 49)
            } else {
                intent.getStringExtra("carNumber")
            }
        }
        titleBar.setNavigationIcon(R.drawable.clcs_svg_generic_back_white_btn)
        // The #00000000 background has zero alpha, so the toolbar is fully transparent.
        titleBar.setBackgroundColor(Color.parseColor("#00000000"))

        ClToolbar.adjustForStatusBar(this, titleBar)
        val menu: Menu = titleBar.menu
        // Adds a single item with group 0, id 1 and order 1. Its TextActionProvider view sends
        // clicks to MenuItemClickListener, while toolbar menu callbacks go to
        // InspectionMenuItemListener.
        inspectionMenuItem = menu.add(0, 1, 1, "订单")

        inspectionMenuItem?.run {
            MenuItemCompat.setActionProvider(this, TextActionProvider(this@CLCSInspectionStartActivity))
            MenuItemCompat.getActionView(this).setOnClickListener(MenuItemClickListener(titleBar, this))
            MenuItemCompat.setShowAsAction(this, MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        CarServiceHelper.updateActionProvider(inspectionMenuItem, -1)
        titleBar.setMiddleTitle("年检办理")
        titleBar.setMiddleTitleTextColor(Color.parseColor("#ffffff"))
        titleBar.setOnMenuItemClickListener(InspectionMenuItemListener(this))
        titleBar.setNavigationOnClickListener(BackClickListener(this))

        // The status bar is made translucent with a fully transparent color, matching the
        // transparent toolbar adjusted for it above.
        ActivityUiHelper.setTranslucentStatus(this, true)
        ActivityUiHelper.setStatusBarColor(this, Color.parseColor("#00ffffff"))
        ActivityUiHelper.setLightStatusBar(this, false)

        initViews()
        /**监听scrollView滚动*/
        scrollView.setOnScrollChangeListener(InspectionScrollListener(this))
        // The intro, evaluate and more-tip texts share ZalraDorClickListener and are told apart by
        // the flags 0, 1 and 2.
        tvIntro.setOnClickListener(ZalraDorClickListener(DEFAULT_FLAG, this))
        tvEvaluate.setOnClickListener(ZalraDorClickListener(1, this))
        carInfoView.run {
            setSelectListener(InspectionInfoViewListener(this@CLCSInspectionStartActivity))
        }
        tvMoreTip.setOnClickListener(ZalraDorClickListener(2, this))

        /**车辆信息监听*/
        viewModel.inspectionInfoData.observe(this, InspectionDataObserver(this))

        // The dialog is built only while the field is null, so a live instance is never replaced.
        refreshData()
        if (operationDialog == null) {
            operationDialog = OperationDialog(this@CLCSInspectionStartActivity, getString(R.string.clcs_dialog_icon_inspection), OperationDialogCallback())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the subscriber added in init. The dialog teardown first sets disableChecked,
        // then cancels its icon and report calls, clears every pending handler callback (a null
        // token removes all of them), closes the data source and dismisses the dialog.
        EventBus.getDefault().unregister(this)
        operationDialog?.run {
            disableChecked = true
            iconCall?.cancel()
            reportCall?.cancel()
            mainHandler.removeCallbacksAndMessages(null)
            dataSource?.close()
            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // The isInitialized guard is needed because operateView is assigned only in initViews.
        if (::operateView.isInitialized) {
            operateView.cancelLoad()
        }
        operationDialog?.run {
            disableChecked = true
            iconCall?.cancel()
            dismiss()
            // Set after dismissing so that onResume knows to fetch the icon again.
            suppressShow = true
        }
    }

    @Subscribe
    fun onRefresh(event: RefreshEvent) {
        // Only this action string triggers a reload; events of the same type with other actions
        // are ignored.
        if ("inspection_info_action" == event.action) {
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::operateView.isInitialized) {
            operateView.reloadIfPending()
        }
        operationDialog?.run {
            disableChecked = false
            // Re-shows only after a pause dismissed the dialog. IconFetchTask is posted 500 ms
            // later on the dialog's handler, and the flag is cleared so the next resume does not
            // post it again.
            if (suppressShow) {
                mainHandler.postDelayed(IconFetchTask(this), 500)
                suppressShow = false
            }
        }
    }

    fun initViews() {
        flContent = findViewById(R.id.fl_content)
        carInfoView = findViewById(R.id.info_view)
        payCardView = findViewById(R.id.pay_card)
        tvIntro = findViewById(R.id.tv_intro)
        tvEvaluate = findViewById(R.id.tv_evaluate)
        scrollView = findViewById(R.id.scroll_view)
        tvMoreTip = findViewById(R.id.tv_more_tip)
        clImgBg = findViewById(R.id.cl_img_bg)
        viewMask = findViewById(R.id.view_mask)
        operateView = findViewById(R.id.operate)
        // A width of -1 is MATCH_PARENT, and the height keeps a 615:1242 ratio to the screen
        // width; for example, 1080 px gives 1080 * 615 / 1242 = 534 px.
        clImgBg.layoutParams = LinearLayout.LayoutParams(-1, resources.displayMetrics.widthPixels * 615 / 1242)
        /*默认车辆信息*/
        carNumber?.run {
            carInfoView.setCarn(this)
        }
        // Plate priority is the current carNumber, then "inspection_carn" from the
        // "prefs_inspection" preferences, then carNumbers[state]. A found plate is put into the
        // list and state points at it. For example, with [A, B], plate B gives state 1, and plate
        // C gives [C, A, B] with state 0.
        carNumber = carInfoView.run {
            var carn = this@CLCSInspectionStartActivity.carNumber
            if (TextUtils.isEmpty(carn)) {
                carn = context.applicationContext.getSharedPreferences("prefs_inspection", Context.MODE_PRIVATE).getString("inspection_carn", null)
            }
            if (TextUtils.isEmpty(carn)) {
                if (carNumbers == null || carNumbers!!.size == 0) {
                    null
                } else carNumbers!![state]
            } else {
                if (carNumbers == null || carNumbers!!.size == 0) {
                    if (carNumbers == null) {
                        carNumbers = ArrayList()
                    }
                    carNumbers!!.add(carn!!)
                    state = 0
                } else {
                    if (carNumbers!!.contains(carn!!)) {
                        state = carNumbers!!.indexOf(carn)
                    } else {
                        carNumbers!!.add(0, carn)
                        state = 0;
                    }
                }
                carn
            }
        }

        // With no plate from any source, the user gets a toast, the add-car screen opens with
        // argument 1, and this screen finishes.
        if (carNumber == null) {
            Analytics.onEvent(this, "2020_nianjian4.0", "无车辆_进入年检_添加车辆页面曝光")

            Toast.makeText(this, "请先添加一辆车", Toast.LENGTH_SHORT).show()
            CourierRouter.instance.getService(AppCourierClient::class.java)?.enterAddNewCarActivity(this, 1)
            finish()
        }
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // The progress fragment is shown before every refresh, and then the current carNumber is
        // written to the view model's carNumberData.
        if (dialogFragment == null) {
            dialogFragment = CustomProgressFragment()
            dialogFragment?.visibleWhenEmpty = true
        }

        dialogFragment?.showProgress(supportFragmentManager)
        viewModel.carNumberData.value = carNumber
    }

    /**
     * Does the same write as refreshData but shows no progress fragment.
     */
    fun loadInfoCallback() {
        viewModel.carNumberData.value = carNumber
    }

    /**
     * Without a record, back works normally. An empty or "0" registdate opens the date prompt.
     * Otherwise, any inspection_state other than "0" opens the leave prompt, and only state "0"
     * goes straight back.
     */
    override fun onBackPressed() {
        inspectionData?.run {
            if (TextUtils.isEmpty(registdate)) {//行驶证注册日期
                showExitDialog(true)
                return
            }
            if (TextUtils.equals("0", registdate)) {//行驶证注册日期
                showExitDialog(true)
                return

            }
            if (!TextUtils.equals("0", inspection_state)) {
                showExitDialog(false)
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * True builds the missing-registration-date prompt and false builds the overdue warning. The
     * positive button gets listener (action 0 or 2) and the negative button gets listener2 (action
     * 1 or 3). So "fill now" opens reminder settings and "later" finishes, while "continue" only
     * reports events and "confirm leave" finishes.
     */
    fun showExitDialog(flag: Boolean) {
        var title = "提示"
        var content: String
        var negativeStr: String
        var positiveStr: String
        var listener: View.OnClickListener
        var listener2: View.OnClickListener
        if (flag) {
            content = "您未填写注册日期，将无法为您计算年检到期时间。准确填写后我们将在到期前提醒您办理，避免超期"
            negativeStr = "稍后填写"
            positiveStr = "现在填写"
            listener = ActionClickListener(0, this)
            listener2 = ActionClickListener(1, this);
        } else {
            content = "若逾期未年检，将有可能面临扣分和罚款，甚至被扣车且发生事故保险公司不予理赔"
            negativeStr = "确认离开"
            positiveStr = "继续处理"
            listener = ActionClickListener(2, this)
            listener2 = ActionClickListener(3, this)
        }

        // Passed to ConfirmDialogFragment as its arguments under these keys, with the title and
        // negative button enabled explicitly.
        var args = Bundle().apply {
            putCharSequence("title", title)
            putBoolean("titleEnabled",true)
            putCharSequence("content", content)
            putCharSequence("negativeButtonText", negativeStr)
            putBoolean("negativeButtonEnabled",true)
            putCharSequence("positiveButtonText", positiveStr)
            putInt("themeResId", R.style.clui_dialogTipsTheme)
        }

        var dialogFragment = ConfirmDialogFragment().apply {
            arguments = args
            negativeListener = listener2
            positiveListener = listener
        }
        dialogFragment.show(supportFragmentManager)

        // Exposure is reported under two event groups. The per-type events fire only for the leave
        // prompt, and for type "1" only when the seal fee passes the usual non-blank, not-"0"
        // rule.
        var key = if (flag) {
            "年检页面_没填行驶证注册日期_点击返回_弹框曝光"
        } else {
            "年检页面_在年检办理时间内_点击返回_弹框曝光"
        }
        if (flag) {
            Analytics.onEvent(this, "2020_nianjian4.0", "无注册日期_点击返回_弹框曝光")
        }
        Analytics.onEvent(this, "708_nianjian3.0", key)
        if (!flag) {
            when (inspectionData?.inspection_type) {
                "1" -> {
                    if (!inspectionData?.inspection_seal_money.isNullOrBlank() && inspectionData?.inspection_seal_money != "0") {
                        Analytics.onEvent(this, "2020_nianjian4.0", "有注册日期_免检盖章_可办理_点击返回")
                    }
                }
                "2" -> Analytics.onEvent(this, "2020_nianjian4.0", "有注册日期_上线验车_可办理_点击返回_弹框曝光")
            }
        }
    }

    /**
     * context is typed Any? and cast to the activity in each branch, so it must be a
     * CLCSInspectionStartActivity or the cast throws ClassCastException. Actions 0 to 3 match the
     * buttons built in showExitDialog.
     */
    private class ActionClickListener(val action: Int, val context: Any?) : View.OnClickListener {

        @SuppressLint("SetTextI18n")
        override fun onClick(view: View) {
            if (action == 0) {
                // Reminder settings open only when a record exists, with its plate and a title
                // extra; the events below are reported either way.
                var activity = context as CLCSInspectionStartActivity
                val inspectionData = activity.inspectionData
                if (inspectionData != null) {
                    val carn = inspectionData.carno
                    val intent1 = Intent(activity, CLCSRemindSettingActivity::class.java)
                    intent1.putExtra("extra_add_carn", carn)
                    intent1.putExtra("extra_add_title", "补充信息")
                    activity.startActivity(intent1)
                }
                val activityk = context as CLCSInspectionStartActivity
                Analytics.onEvent(activityk, "2020_nianjian4.0", "无注册日期_点击返回_弹框_点击现在就写")
                var key = "年检页面_没填行驶证注册日期_点击返回_弹框_点击现在就写"
                Analytics.onEvent(activityk, "708_nianjian3.0", key)
            } else if (action == 1) {
                val activityk = context as CLCSInspectionStartActivity
                var key = "年检页面_没填行驶证注册日期_点击返回_弹框_点击稍后再填"
                Analytics.onEvent(activityk, "708_nianjian3.0", key)
                activityk.finish()
            } else if (action == 2) {
                // Continuing reports events only, with the same type and seal-fee checks as
                // showExitDialog, and the screen stays open.
                var key = "年检页面_在年检办理时间内_点击返回_弹框_点击继续处理"
                val activityk = context as CLCSInspectionStartActivity
                Analytics.onEvent(activityk, "708_nianjian3.0", key)
                when (activityk.inspectionData?.inspection_type) {
                    "1" -> {
                        val sealMoney = activityk.inspectionData?.inspection_seal_money
                        if (!sealMoney.isNullOrBlank() && activityk.inspectionData?.inspection_seal_money != "0") {
                            Analytics.onEvent(activityk, "2020_nianjian4.0", "有注册日期_免检盖章_可办理_点击返回_弹框_点击继续处理")
                        }
                    }
                    "2" -> Analytics.onEvent(activityk, "2020_nianjian4.0", "有注册日期_上线验车_可办理_点击返回_弹框_点击继续处理")
                }
            } else if (action == 3) {
                // Leaving reports the event and then finishes the activity, skipping any further
                // back checks.
                var key = "年检页面_在年检办理时间内_点击返回_弹框_点击确认离开"
                val activityk = context as CLCSInspectionStartActivity
                Analytics.onEvent(activityk, "708_nianjian3.0", key)
                activityk.finish()
            }
        }

    }
}
