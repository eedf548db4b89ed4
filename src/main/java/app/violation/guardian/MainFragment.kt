/*
 * Home screen of the violation-query feature: it binds view-model data to the header, cash,
 * banner, sign-in and violation-button views, and forwards bus events and clicks back into the
 * view models. onViewCreated does all the wiring: it creates the result launchers, the click
 * listeners, the banner setup and the remote-config texts, and attaches every LiveData observer to
 * the view lifecycle. Car ids from bus events or from the shared car result are written to
 * mainViewModel.queryToken. Fields such as selectedCar, supportModel and queryPending are state
 * shared with the helper callbacks created with `this`. Bus subscriptions exist only between
 * onViewCreated and onDestroyView.
 */
package app.violation.guardian

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IntRange
import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.analytics2.Analytics
import app.carevent.EventAddCarAndViolation
import app.carevent.EventAddCarModel
import app.carevent.ViolationTaskEvent
import app.common.DeviceInfo2
import app.config.ConfigManager
import app.livedata.ChangeObserver
import app.ui.reward.QueryLoadingDialog
import app.ui.reward.ViolationSupportDialog
import app.violation.car2.AdBannerController
import app.violation.car2.ReviewChecker
import app.violation.viewmodel.CarGuardianViewModel
import app.violation.viewmodel.ViolationViewModel3
import app.violation.viewmodel.ViolationViewModel4
import app.violation.viewmodel.ViolationViewModel5
import account.deactivate.MineViewModel
import ad.banner.adapter.BannerPagerAdapter
import ad.banner2.AdUtils
import app.statistic.agent.AdStatisticUtils
import ad.reward.loader.RewardVideoManager
import app.web.bridge.BridgeMessage
import login.model.IntHolder
import violation.browser.BaseFragment
import courier.viewfinder.viewFinder as findFragmentView
import com.dratetia.rentaria.App
import com.dratetia.rentaria.R
import com.dratetia.rentaria.activity.car.AddCarActivity
import com.dratetia.rentaria.model.CarBrandCategory
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.CarSeriesCategory
import com.dratetia.rentaria.model.ViolationSupportModel
import com.dratetia.rentaria.model.ViolationsQueryResultModel
import com.dratetia.rentaria.widget.CarGuardianView
import com.dratetia.rentaria.widget.BrariBexView
import com.dratetia.rentaria.widget.MainHeadFloatView
import com.dratetia.rentaria.widget.SignInRedPacketView
import com.dratetia.rentaria.widget.UserCashView
import com.dratetia.libraries.clui.text.CenterDrawableText
import com.dratetia.libraries.clui.tips.CLContentLoadingView
import com.dratetia.support.ad.business.MixedAdBannerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.account.LoginChecker
import unnamed.CarModelResultCallback
import unnamed.WithdrawClickListener

/** 首页主页面
 * 包含页面绑定相关逻辑
 */
class MainFragment : BaseFragment(R.layout.fragment_main) {
    /**
     * Both launchers are assigned in onViewCreated, so reading them before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addCarLauncher: ActivityResultLauncher<Intent>
    lateinit var loginLauncher: ActivityResultLauncher<Intent>

    //当前选定品牌
    @JvmField
    var selectedBrand: CarBrandCategory? = null
    //当前选定车系
    @JvmField
    var selectedSeries: CarSeriesCategory? = null
    //当前选定车
    @JvmField
    var selectedCar: CarModel? = null
    //是否正在等待查询
    @JvmField
    var queryPending = false
    //是否有新增违章车辆
    @JvmField
    var hasAddedViolation = false
    //违章福利弹窗配置
    @JvmField
    var supportModel: ViolationSupportModel? = null

    //view 车辆守护视图
    val carGuardianView: CarGuardianView by findFragmentView(R.id.car_guardian_view)
    //view 检查违章按钮
    val violationButton: CenterDrawableText by findFragmentView(R.id.violation_button)
    //view 页面loading
    val loadingView: CLContentLoadingView by findFragmentView(R.id.loading_view)
    //view 运营活动
    val hotView: BrariBexView by findFragmentView(R.id.hot_view)
    //view banner广告
    val adBannerView: MixedAdBannerView by findFragmentView(R.id.banner_ad)
    //view 签到红包
    val signView: SignInRedPacketView by findFragmentView(R.id.sign_view)
    //view 订阅
    val subscribe: TextView by findFragmentView(R.id.subscribe)
    //view 头部悬浮组group
    val floatGroup: Group by findFragmentView(R.id.float_group)
    //view 头部悬浮1
    val floatView1: MainHeadFloatView by findFragmentView(R.id.float_view1)
    //view 头部悬浮2
    val floatView2: MainHeadFloatView by findFragmentView(R.id.float_view2)
    //view 头部悬浮3
    val floatView3: MainHeadFloatView by findFragmentView(R.id.float_view3)
    //view 头部悬浮4
    val floatView4: MainHeadFloatView by findFragmentView(R.id.float_view4)
    //回馈金
    val userCash: UserCashView by findFragmentView(R.id.user_cash)
    //view 红包描述
    val packetDesc: TextView by findFragmentView(R.id.red_packet_desc)
    //审核模式下隐藏的组
    val reviewGroup: Group by findFragmentView(R.id.review_group)

    /**
     * Every view model here uses viewModels(), so each is scoped to this fragment and survives
     * view recreation; none is shared with the activity.
     */
    val mainViewModel: ViolationViewModel5 by viewModels()
    private val adViewModel: MineViewModel by viewModels()
    val violationViewModel: ViolationViewModel3 by viewModels()
    val carViewModel: CarGuardianViewModel by viewModels()

    val sharedViewModel: ViolationViewModel4 by viewModels()

    @JvmField
    var firstLoad = true

    /**
     * NONE skips locking, so the lazy value is meant for main-thread use; it calls requireActivity
     * on first access, which throws if the fragment is detached at that moment.
     */
    val windowHelper: AdBannerController by lazy(LazyThreadSafetyMode.NONE) {
        AdBannerController(requireActivity())
    }
    /**
     * Built on first access and then reused for the life of the fragment instance.
     */
    val shareHelper: QueryLoadingDialog by lazy(LazyThreadSafetyMode.NONE) {
        QueryLoadingDialog()
    }
    @JvmField
    var firstLaunch = true
    /**
     * 是否是审核模式
     */
    @JvmField
    val reviewDisabled: Boolean = ReviewChecker.isReviewMode(App.appContext)

    /**
     * Null or blank ids are dropped, and a valid id is also ignored while mainViewModel.isDisabled
     * is true.
     */
    @Subscribe
    fun onAddCarModel(event: EventAddCarModel) {
        event.carModelId?.takeIf { it.isNotBlank() }?.let {
            // Setting queryToken is the single entry point for a new car query; the carResult
            // observer in onViewCreated writes it too, but without this isDisabled check.
            if (!mainViewModel.isDisabled) {
                mainViewModel.queryToken.value = it
            }
        }
    }

    @Subscribe
    fun onCarAddViolation(event: EventAddCarAndViolation) {
        // Overwritten on each event, so an event without a car clears a flag set by an earlier
        // one.
        hasAddedViolation = event.car != null
    }


    //系统事件处理 登录事件
    @Subscribe
    fun onLoginEvent(event: IntHolder) {
        //更新用户信息
        when (event.value) {
            // Values other than 1 and 3 fall through the when and are ignored.
            1 -> {
                //重新加载
                mainViewModel.refresh()
                // Runs after refresh so the retry schedule follows the fresh load; selectedCar may
                // be null here, and then the query input carries a null car number.
                mainViewModel.scheduleRetry()
                //异步查询一次违章
                violationViewModel.queryInput.value =
                    Triple(selectedCar?.carNumber, 0, true)
            }
            3 -> {
                //恢复原始状态
                userCash.setCash(null)
                // Resets the retry counter so a later login starts counting from zero.
                mainViewModel.retryCount = 0
                // apply writes asynchronously, so a read from these preferences right after may
                // not yet see -1.
                App.appContext.getSharedPreferences("violations", Context.MODE_PRIVATE)
                    .edit().putInt("new_violation_count", -1).apply()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // In review mode the subscribe view keeps its previous visibility, because reviewGroup
        // already hides those views.
        if (!reviewDisabled) {
            NotificationManagerCompat.from(App.appContext).let {
                subscribe.isVisible = !it.areNotificationsEnabled()
            }
        }
        // Runs on every resume, not only the first, so returning from another screen reloads the
        // car and requests a refresh.
        mainViewModel.loadCarByToken(LoginChecker.getToken(context))
        mainViewModel.requestRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so this registration must stay
        // paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        reviewGroup.isVisible = !reviewDisabled
        // Two launchers share the CarModelResultCallback type, and the first argument (0 or 1)
        // tells the callback which request returned; both are registered here, before the fragment
        // reaches STARTED.
        addCarLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CarModelResultCallback(0, this))
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CarModelResultCallback(1, this))

        //订阅点击 弹出开启推送的引导弹框
        subscribe.setOnClickListener(WithdrawClickListener(0, this))

        //头部悬浮组件共用同一个点击监听
        val floatListener = ItemClickHandler(this)
        // All four header views share one handler instance, so the handler must tell them apart by
        // the view it receives.
        floatView1.setListener(floatListener)
        floatView2.setListener(floatListener)
        floatView3.setListener(floatListener)
        floatView4.setListener(floatListener)

        // With a car the cash opens the withdrawal (after a login when there is no cash); without
        // one the no-car alert appears.
        userCash.setOnClickListener(WithdrawClickListener(1, this))

        // With COMPLEX_UNIT_PX the pixel width passes through unchanged, so the page width is
        // screen width minus 32 px; a 1080 px screen gives 1048.
        adBannerView.adapter = BannerPagerAdapter(
            adBannerView,
            requireContext().run {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX,
                    DeviceInfo2.getScreenWidth(requireContext()).toFloat(), resources.displayMetrics
                ).toInt() - 2 * 16
            }
        )
        adBannerView.scale = 0.25f //比例
        //首个广告位可由配置指定，为空时使用默认值
        adBannerView.ids = arrayOf(AdStatisticUtils.INSTANCE.getKeyValue("android_banner").ifBlank { "5102" }, "5122", "5124")
        //绑定生命周期
        adBannerView.bindLifecycle(viewLifecycleOwner)

        // Gson returns null when the config string is null, and getAlertText then uses its
        // built-in texts.
        supportModel = AdUtils.getGson().fromJson(
            ConfigManager.getInstance().getString("rentaria_android", "qcp_add_car_alert"),
            ViolationSupportModel::class.java
        )

        //获取签到红包标语 没有则使用默认的
        ConfigManager.getInstance()
            .getString("rentaria_android", "flv_sign_tips_text")
            ?.takeIf {
                // A null, empty or whitespace-only config value leaves the layout's default text
                // in packetDesc.
                it.isNotBlank()
            }?.let {
                packetDesc.text = it
            }

        //通知开启状态统计
        NotificationManagerCompat.from(App.appContext).run {
            if (areNotificationsEnabled()) {
                // Exactly one of the two notification events is logged per view creation; the
                // login event below is logged in addition.
                Analytics.onEventValue(context, "100_launch", "推送开启")
            } else {
                Analytics.onEventValue(context, "100_dingyuetixing", "订阅提醒按钮出现")
            }
        }
        if (LoginChecker.isLoggedIn(context)) {
            Analytics.onEventValue(context, "100_launch", "用户登录")
        }

        //观察车辆
        mainViewModel.carModel.observe(viewLifecycleOwner, CarObserver(this))

        //观察车辆守护信息
        carViewModel.guardianCar.observe(
            viewLifecycleOwner,
            ChangeObserver(GuardianCarBinder(this))
        )

        //观察违章基本信息
        violationViewModel.pageResult.observe(
            viewLifecycleOwner,
            ChangeObserver(ViolationsResultBinder(this))
        )

        //观察车辆新产生的违章
        violationViewModel.violations
            .observe(viewLifecycleOwner, ViolationsQueryObserver(this))

        //观察是否查询成功
        violationViewModel.state
            .observe(viewLifecycleOwner, ChangeObserver(QueryEventHandler(this)))

        //观察热门消息
        mainViewModel.hotActives
            .observe(viewLifecycleOwner, BrariBexObserver(this))

        //观察签到红包详情
        mainViewModel.signInPackets
            .observe(viewLifecycleOwner, SignInRedPacketObserver(this))

        //新人赚现金
        mainViewModel.newPeoplePacket
            .observe(viewLifecycleOwner, MoneyDialogObserver(this))

        //头部浮动组件
        mainViewModel.oilDrop
            .observe(viewLifecycleOwner, HeadFloatObserver(this))

        //刷新信号
        mainViewModel.refreshSignal
            .observe(viewLifecycleOwner, GroupHideObserver(this))

        //观察积分数据
        mainViewModel.taskCash
            .observe(viewLifecycleOwner, CashTaskObserver(this))

        //观察累计条数查询任务状态
        mainViewModel.loadState
            .observe(viewLifecycleOwner, ViolationStateObserver(this))

        //查询是否已查询成功 不区分违章有无 只要查询成功 就视为查询成功
        mainViewModel.taskCashResult
            .observe(viewLifecycleOwner, ViolationTaskObserver(this))

        //总金额
        mainViewModel.queryResult
            .observe(viewLifecycleOwner, CashObserver(this))

        //退出登录 观察结果
        adViewModel.logoutResult
            .observe(viewLifecycleOwner, LogoutObserver(this))

        //加载中 显示loading
        mainViewModel.loadingState
            .observe(viewLifecycleOwner) {
                // The emitted value is ignored; any emission shows the loading view, and only
                // syncFlag hides it again.
                loadingView.visibility = View.VISIBLE
            }

        //加载结束 隐藏loading
        mainViewModel.syncFlag
            .observe(viewLifecycleOwner) {
                loadingView.visibility = View.GONE
            }

        //车辆结果监听
        sharedViewModel.carResult
            .observe(viewLifecycleOwner, ChangeObserver {
                // Null results and blank model ids never reach queryToken.
                if (!it?.modelId.isNullOrBlank()) {
                    mainViewModel.queryToken.value = it?.modelId
                }
            })
        //空观察，使数据源保持活跃
        violationViewModel.refresh.observe(viewLifecycleOwner) {}

        //观察车辆详情
        mainViewModel.carDetail
            .observe(viewLifecycleOwner, CarModelNullObserver(this))

        //执行一次刷新
        mainViewModel.refresh()
    }


    //系统事件处理 上报结果
    @Subscribe
    fun onViolationTaskEvent(event: ViolationTaskEvent) {
        // Both a false and a null isSuccess stop here.
        if (event.isSuccess != true) return
        // The newer violations value is preferred, and the second part of pageResult is used only
        // when violations has no value yet.
        val model = violationViewModel.violations
            .value ?: violationViewModel.pageResult.value?.second
        // A missing or non-numeric hasNewViolation counts as 0; for example "3" gives 3 and "x"
        // gives 0.
        val count = (model as? ViolationsQueryResultModel)?.hasNewViolation
            ?.toIntOrNull() ?: 0

        // With five records and hasNewViolation "3" this posts (5, 3, 1); a model of another type
        // posts (0, 0, 1).
        mainViewModel.postViolationStats(
            (model as? ViolationsQueryResultModel)?.data?.size ?: 0,
            count,
            1
        )
    }

    //系统事件处理 特殊事件处理
    @Subscribe
    fun onWebViewEvent(event: BridgeMessage) {
        when (event.value) {
            "action_refresh_car_guardian_info" -> { //刷新车信息
                // With no selected car the message is dropped; otherwise setting the same car
                // again still makes LiveData dispatch it, which triggers the reload.
                selectedCar?.let { car ->
                    carViewModel.carModelInput.value = car
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here stops bus events reaching a fragment whose views are gone, since the
        // handlers touch views such as userCash.
        EventBus.getDefault().unregister(this)
    }

    //弹出车辆添加提示
    fun showNoCarAlert(isWithDraw: Boolean) {
        // In review mode nothing is shown and no appearance event is logged.
        if (reviewDisabled) return
        val title = getAlertText(isWithDraw, 0)
        val content = getAlertText(isWithDraw, 1)
        val left = getAlertText(isWithDraw, 2)
        val right = getAlertText(isWithDraw, 3)
        val dialog = ViolationSupportDialog()
        // The left button only logs an event; closing the dialog is left to
        // ViolationSupportDialog.
        dialog.onLeftClick = {
            Analytics.onEventValue(
                context,
                "100_no_car_alert",
                if (isWithDraw) "提现处弹框_取消" else "启动弹框_取消"
            )
        }
        dialog.onRightClick = {
            context?.apply {
                // AddCarActivity opens only while a context is attached; the click event is logged
                // either way.
                AddCarActivity.startQueryViolation(this)
            }
            Analytics.onEventValue(
                context,
                "100_no_car_alert",
                if (isWithDraw) "提现处弹框_确定" else "启动弹框_确定"
            )
        }
        dialog.arguments = Bundle().apply {
            putString("title", title)
            putString("content", content)
            putString("left", left)
            putString("right", right)
        }
        // An existing dialog under the same tag is removed in the same transaction before the new
        // one is added, so at most one is ever shown.
        val tag = ViolationSupportDialog::class.java.canonicalName
        val frag = childFragmentManager.findFragmentByTag(tag)
        childFragmentManager.beginTransaction().run {
            frag?.let { remove(it) }
            add(dialog, tag)
            // Unlike commit, this does not throw after state is saved, but the dialog can then be
            // lost on restore.
            commitAllowingStateLoss()
        }
        // Logged as soon as the transaction is queued, before the dialog is actually on screen.
        Analytics.onEventValue(
            context, "100_no_car_alert",
            if (isWithDraw) "提现处弹框_出现" else "启动弹框_出现"
        )
    }

    //弹框文案 优先使用配置，没有则使用默认文案
    fun getAlertText(isWithDraw: Boolean, @IntRange(from = 0L, to = 3L) index: Int): String {
        // Index 0 is the title, 1 the subtitle, 2 the cancel label and 3 the confirm label; for
        // example withdraw true, index 2 and no config gives "不需要", and indexes outside 0..3 give
        // an empty string.
        return when (index) {
            // A config entry is used only when both the group and its field are non-null; a
            // missing withdraw or launch group falls back per field.
            0 -> if (isWithDraw) {
                supportModel?.withdraw?.title ?: "查违章可以领红包哦"
            } else {
                supportModel?.launch?.title ?: "查违章后才能提现哦"
            }
            1 -> if (isWithDraw) {
                supportModel?.withdraw?.subTitle ?: "红包可以提现到微信"
            } else {
                supportModel?.launch?.subTitle ?: "马上查一下"
            }
            2 -> if (isWithDraw) {
                supportModel?.withdraw?.cancelTitle ?: "不需要"
            } else {
                supportModel?.launch?.cancelTitle ?: "取消"
            }
            3 -> if (isWithDraw) {
                supportModel?.withdraw?.doneTitle ?: "马上去查"
            } else {
                supportModel?.launch?.doneTitle ?: "查违章"
            }
            else -> ""
        }
    }

    /**
     * Called from outside this class; it only logs and does not start a query.
     */
    fun trackViolationClick() {
        Analytics.onEventValue(context, "100_chaweizhang", "查违章按钮点击")
    }

    //查询违章广告
    fun showLoginDialog(token: String?, adSlotId: String) {
        // The task id is stored before the reward video starts, and the pending flag is cleared
        // whether or not the ad plays.
        queryPending = false
        // The task id must be stored before the video starts, because VideoAdCallback reads it
        // from the view model once the ad ends.
        mainViewModel.currentTaskId = token
        // A new manager is created for each call and tied to the current activity, which must be
        // attached or requireActivity throws.
        RewardVideoManager(requireActivity()).showRewardVideo(adSlotId, VideoAdCallback(this))
    }

    /**
     * Each of the three button states sets text, color, background and drawable, so switching
     * between them never keeps a leftover from the previous state.
     */
    fun showNoViolation() {
        violationButton.setText("暂无违章")
        violationButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.clColorPrimary))
        violationButton.setBackgroundResource(R.drawable.shape_violation_button_no_violation_bg)
        violationButton.setDrawable(null)
    }

    /**
     * Uses a color state list, so the text color follows the pressed and enabled states of the
     * dark selector background.
     */
    fun showCheckViolation() {
        violationButton.setText("查违章")
        violationButton.setTextColor(
            ContextCompat.getColorStateList(
                requireContext(),
                R.color.selector_dark_button_text_color
            )
        )
        violationButton.setBackgroundResource(R.drawable.selector_dark_button_bg)
        violationButton.setDrawable(null)
    }

    /**
     * A count of 2 shows "2条未处理违章" with a right arrow drawable; no value is rejected, so 0 or a
     * negative count is shown as given.
     */
    fun showUnhandledCount(count: Int) {
        violationButton.text = "${count}条未处理违章"
        violationButton.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.selector_dark_button_text_color
            )
        )
        violationButton.setBackgroundResource(R.drawable.selector_dark_button_bg)
        violationButton.setDrawable(R.drawable.svg_arrow_right_small)
    }

}
