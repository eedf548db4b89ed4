/*
 * Runs the red-packet withdrawal screen. init styles a transparent toolbar that changes look once
 * the page scrolls past a threshold, lays out a three-column amount grid and attaches click
 * listeners. It then subscribes observers to four view models and sets triggers to load the data.
 * Every listener and observer is built with this activity, so its public fields and helper methods
 * are the surface they can reach: progress dialog control, WeChat authorization, captcha type
 * selection and building the WeChat withdrawal request. onDestroy cancels the adapter's timers.
 */
package com.dratetia.rentaria.activity.withdraw

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.login.ShareManager
import app.base.BaseToolbarActivity
import app.common.ActivityUiHelper
import app.support.base.update.AppUtils
import app.cashwithdraw.CashWithDrawAdapter
import app.withdraw.BannerObserver
import app.withdraw.CaptchaSendObserver
import app.withdraw.CarModelObserver
import app.withdraw.RefreshTrigger
import app.withdraw.ToolbarScrollListener
import app.withdraw.WithdrawClickListener
import app.withdraw.WithdrawDataObserver
import app.withdraw.WithdrawDetailClickListener
import app.withdraw.WithdrawResultObserver
import app.withdraw.WithdrawSubmitClickListener
import app.withdraw.WxLoginCallback
import app.withdraw.WxNameObserver
import app.violation.viewmodel.ViolationViewModel5 as CarViewModel
import app.violation.viewmodel.CashToWechat
import app.violation.viewmodel.ViolationViewModel2 as CashWithdrawViewModel
import app.violation.viewmodel.ViolationQueryViewModel
import app.violation.viewmodel.BalanceViewModel as WalletViewModel
import app.core.feature.widget.decoration.WithdrawItemDecoration
import miremex.ui.VerificationCodeDialog
import com.dratetia.rentaria.R
import com.dratetia.rentaria.model.MessageBannerModel
import com.dratetia.rentaria.widget.ClToolBar
import com.dratetia.libraries.clui.text.CenterDrawableText
import com.dratetia.libraries.clui.toolbar.ClToolbar
import com.facebook.drawee.view.SimpleDraweeView
import app.analytics2.Analytics

class WithDrawActivity : BaseToolbarActivity() {

    /**
     * getLayoutId returns this value for the base class to inflate.
     */
    private val layoutId = R.layout.activity_withdraw

    val mainViewModel by viewModels<CashWithdrawViewModel>()

    /**
     * authViewModel has the WalletViewModel type (BalanceViewModel). Here it only receives
     * captchaPhone through setSelectedType and reports captchaResult.
     */
    val authViewModel by viewModels<WalletViewModel>()

    val violationViewModel by viewModels<ViolationQueryViewModel>()

    /**
     * walletViewModel has the CarViewModel type (ViolationViewModel5). Here it only provides
     * carModel and observeCarModel.
     */
    val walletViewModel by viewModels<CarViewModel>()

    /**
     * These views are assigned in init; reading any of them before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var totalAmountText: TextView
    lateinit var wxNameBtn: TextView
    lateinit var noticeGroup: Group
    lateinit var noticeTitle: TextView
    lateinit var noticeContent: TextView
    lateinit var amountDesc: TextView

    lateinit var bannerView: SimpleDraweeView

    lateinit var adapter: CashWithDrawAdapter
    /**
     * Created lazily on the first showProgress call and then reused for every later message.
     */
    var progressDialog: ProgressDialog? = null
    @JvmField
    var helper: VerificationCodeDialog? = null
    /**
     * submitWxModel sends whatever value this holds, null included.
     */
    @JvmField
    var wxOpenId: String? = null
    @JvmField
    var wxUnionId: String? = null
    var selectedIndex = 0
    var wxNickname: String? = null
    var wxAvatar: String? = null
    /**
     * Starts as the text "0.00" rather than a number.
     */
    var balance: String = "0.00"

    companion object {

        const val UNSET = 0
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WithDrawActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The progress dialog is shown before authorization starts. click is handed to WxLoginCallback
     * rather than run here. The analytics event logs the request right away, whatever the outcome.
     */
    fun authorizeWx(click: () -> Unit) {
        showProgress("获取微信授权")
        ShareManager.getInstance()
                .authorize(this, 4, WxLoginCallback(this, click))
        Analytics.onEventValue(this, "100_tixian", "微信绑定")
    }

    fun showProgress(msg: String) {
        // Reusing one dialog means repeated calls only change its message instead of stacking
        // dialogs.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        progressDialog?.setMessage(msg)
        progressDialog?.show()
    }

    fun dismissProgress() {
        // Dismisses only a showing dialog; any Throwable thrown while doing so is caught and
        // ignored.
        try {
            progressDialog?.run {
                if (isShowing) {
                    dismiss()
                }
            }
        } catch (t: Throwable) {
        }
    }

    fun setSelectedType(type: String) {
        // The chosen type is stored as the view model's captchaPhone value.
        authViewModel.captchaPhone.value = type
    }

    fun submitWxModel(ques: String?) {
        // Bundles the stored nickname, avatar and openId with ques. Assigning it to queryTrigger
        // is what hands the request to the view model.
        val joinJson = CashToWechat(wxNickname, wxAvatar, wxOpenId, ques)
        mainViewModel.queryTrigger.value = joinJson
    }

    override fun init() {
        // The status bar is made translucent, so the toolbar needs the status-bar padding applied
        // below.
        ActivityUiHelper.setTranslucentStatus(this, true)
        ActivityUiHelper.setStatusBarColor(this, Color.TRANSPARENT)

        val toolbar = findViewById<ClToolBar>(R.id.clbase_navigation_bar)
        // toolbar padding
        ClToolbar.adjustForStatusBar(this, toolbar)
        toolbar.title = "红包提现"
        toolbar.setTitleTextColor(Color.WHITE)
        // custom the menu
        val menuLayout = LayoutInflater.from(this).inflate(R.layout.widget_toolbar_menu, toolbar, false)
        val menu = menuLayout.findViewById<TextView>(R.id.tv_menu)
        menu.text = "提现明细"
        toolbar.addCenterView(menu, Gravity.END)
        menuLayout.setOnClickListener(WithdrawDetailClickListener(this))

        val scrollView = findViewById<NestedScrollView>(R.id.scroll_view)

        // drawables
        val whiteDrawable = ColorDrawable(ContextCompat.getColor(this, R.color.white))
        val clearDrawable = ColorDrawable(ContextCompat.getColor(this, R.color.transparent))
        val whiteBackDrawable = ContextCompat.getDrawable(this, R.drawable.clbase_svg_back_white_btn)
        val darkBackDrawable = ContextCompat.getDrawable(this, R.drawable.svg_generic_back_btn)
        // 50 dp in pixels, truncated; on a density-3 screen this is 150.
        val scrollThreshold = AppUtils.dpToPx(this, 50f).toInt()
        val whiteText = ContextCompat.getColor(this, R.color.white)
        val darkText = ContextCompat.getColor(this, R.color.cl_333_color)
        amountDesc = findViewById(R.id.amount_desc)
        // The listener gets both colour sets: white background, dark text and dark back icon, and
        // transparent background, white text and white back icon.
        scrollView.setOnScrollChangeListener(ToolbarScrollListener(this, scrollThreshold, toolbar, whiteDrawable, darkText, menu, darkBackDrawable, clearDrawable, whiteText, whiteBackDrawable))

        totalAmountText = findViewById(R.id.total_amount)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        wxNameBtn = findViewById(R.id.wei_xin_name_btn)
        noticeGroup = findViewById(R.id.notice_group)
        noticeTitle = findViewById(R.id.notice_title)
        noticeContent = findViewById(R.id.notice_content)
        bannerView = findViewById(R.id.banner_view)
        val withdraw = findViewById<CenterDrawableText>(R.id.withdraw_btn)

        // Three columns, so amount options fill rows of three.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        adapter = CashWithDrawAdapter(RefreshTrigger(this))
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(WithdrawItemDecoration(this))

        wxNameBtn.setOnClickListener(WithdrawSubmitClickListener(this))
        withdraw.setOnClickListener(WithdrawClickListener(this))

        Analytics.onEventValue(this, "100_tixian", "提现页面进入")

        // listeners
        mainViewModel.cashWithDrawModel.observe(this, WithdrawDataObserver(this))
        authViewModel.captchaResult.observe(this, CaptchaSendObserver(this))
        mainViewModel.violationsResult.observe(this, WithdrawResultObserver(this))
        // map rewraps it.getOrNull() in app.core.Result, so BannerObserver receives that type
        // instead of the view model's own banner value.
        violationViewModel.banner.map { app.core.Result<MessageBannerModel>(it.getOrNull()) }.observe(this, BannerObserver(this))
        walletViewModel.carModel.observe(this, CarModelObserver(this))
        mainViewModel.resultState.observe(this, WxNameObserver(this))

        // Triggers are set only after every observer is registered. paymentTrigger gets the pair
        // (true, null), then refreshTrigger fires with Unit.
        mainViewModel.paymentTrigger.value = true to null
        mainViewModel.refreshTrigger.value = Unit
        walletViewModel.observeCarModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isInitialized guards the case where init never ran, where reading adapter would throw.
        if (this::adapter.isInitialized) {
            adapter.timers?.let {
                for (counter in 0 until it.size()) {
                    it.keyAt(counter)
                    // Each timer held by the adapter is cancelled, from index 0 to size() - 1.
                    it.valueAt(counter).cancel()
                }
            }
        }
    }

    override fun getLayoutId(): Int = layoutId
}
