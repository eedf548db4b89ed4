/*
 * Runs the launch screen: it shows a privacy dialog until the user agrees, then loads a splash ad
 * and finally opens MainActivity. A main-thread handler acts as the fallback timer, opening the
 * main screen five seconds after the ad load starts unless something reaches it sooner. The ad
 * view tries its providers in the order they are added. Listener and callback objects get this
 * activity, and some of them call back into the handler, the skip logic or openMainActivity. Pause
 * and resume hand off a pending jump to the main screen so it does not start while the activity is
 * in the background.
 */
package com.dratetia.rentaria.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import app.base.BaseToolbarActivity
import ad.splash.gdt.GdtSplashAd
import ad.splash.pangle.PangleSplashAd
import ad.pangolin.container.PangolinSplashProvider
import app.ad.splash.SplashImageTemplate
import app.ad.splash.SplashVideoTemplate
import app.ad.splash.SplashWebAd
import app.privacy.ActivityNavigator
import app.privacy.ProtocolDialogHelper
import app.common.ActivityUiHelper
import app.common.DeviceInfo2
import courier.viewfinder.viewFinder
import app.web.bridge.WebViewPool
import app.violation.car2.CarSyncManager
import app.violation.car2.ViolationInitializer
import app.ui.listeners.SplashAdCallback
import app.ui.listeners.SplashAdListener
import app.ui.listeners.SplashCountDownTimer
import app.ui.listeners.SplashPrivacyAgreeListener
import app.ui.listeners.SplashPrivacyDialogListener
import app.ui.listeners.SplashSkipCallback
import app.violation.viewmodel.CouponViewModel
import cn.branonex.adstatistic.model.AdEventType
import com.dratetia.rentaria.R
import com.dratetia.rentaria.activity.main.MainActivity
import com.dratetia.support.ad.view.splash.AdSplashView
import app.statistic.agent.AdStatisticUtils
import unnamed.SplashNavigator

class SplashActivity : BaseToolbarActivity() {

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    val viewModel: CouponViewModel by viewModels()
    /**
     * Set by onPause when it cancels a queued jump; onResume then opens the main screen instead.
     */
    var pendingJumpToMain: Boolean = false
    @JvmField var isActive: Boolean = false

    val adView: AdSplashView by viewFinder(R.id.splash_ad_view)
    val skipView: TextView by viewFinder(R.id.splash_ad_skip)
    val skipProgress: ProgressBar by viewFinder(R.id.skip_progress)
    private val appLogoView: ImageView by viewFinder(R.id.splash_app_logo)
    val countDownTimer by lazy(LazyThreadSafetyMode.NONE) {
        SplashCountDownTimer(this, 5000, 1000)
    }

    /**
     * Flags written from outside this class; openLandingPage is read only when openMainActivity
     * builds its intent.
     */
    @JvmField var adDisplayed: Boolean = false
    // 是否想进入广告落地页，用于控制进入首页后是否直接进入广告落地页
    @JvmField var openLandingPage: Boolean = false

    /**
     * Bound to the main looper so that openMainActivity, which starts activities, always runs on
     * the UI thread.
     */
    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Message 0 opens the main screen. Message 1 restarts the wait: it drops every queued
            // message, including a pending 0, and queues a fresh 0 two seconds later.
            when (msg.what) {
                0 -> {
                    openMainActivity()
                }
                1 -> {
                    removeCallbacksAndMessages(null)
                    // 清除等待中的消息，2s 后进入首页
                    sendEmptyMessageDelayed(0, 2000)
                }
                else -> super.handleMessage(msg)
            }
            super.handleMessage(msg)
        }
    }

    /**
     * The status bar is set up before either branch runs, so the dialog and the ad both draw under
     * a transparent bar.
     */
    override fun init() {
        ActivityUiHelper.setStatusBarDarkMode(this, false)
        ActivityUiHelper.setTranslucentStatus(this, true)
        ActivityUiHelper.setStatusBarColor(
            this, Color.TRANSPARENT
        )
        ViolationInitializer.init(this)
        // Ads are loaded only after consent; otherwise the agree listener has to move the flow
        // forward.
        if (ActivityNavigator.isPrivacyAgreed(this)) {
            loadSplashAd()
        } else {
            ProtocolDialogHelper.show(
                this,
                Bundle().apply {
                    putString("protocol_title", "隐私政策")
                    putInt("protocol_content", R.string.cllg_dratetia_protocol)
                    putString(
                        "protocol_des",
                        "如您同意此协议，请点击「同意」并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。"
                    )
                    // These two URLs fill the format placeholders of the protocol text, in this
                    // order: privacy policy first, then user agreement.
                    val params = arrayListOf<String>()
                    params.add(getString(R.string.cllg_privacy_protocol_url))
                    params.add(getString(R.string.cllg_user_protocol_url))
                    putStringArrayList("content_format_args", params)
                },
                SplashPrivacyAgreeListener(this),
                SplashPrivacyDialogListener(this)
            )
        }
    }

    fun hideSkipAndShowProgress() {
        skipView.visibility = View.INVISIBLE
        skipProgress.visibility = View.VISIBLE
        openMainActivity()
    }

    /**
     * The landing-page flag and the "_from_" and "_from_url_" extras are copied at call time;
     * finish() removes the splash from the back stack, so Back does not return to it.
     */
    fun openMainActivity() {
        val shouldOpenLandingPage = openLandingPage
        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.putExtra(
            "shouldOpenSplashAdLandingPage",
            shouldOpenLandingPage
        )
        // 将来源信息传给首页
        val from = intent.getIntExtra("_from_", 0)
        val fromUrl = intent.getStringExtra("_from_url_")
        mainIntent.putExtra("_from_", from)
        mainIntent.putExtra("_from_url_", fromUrl)
        startActivity(mainIntent)
        finish()
    }

    fun loadSplashAd() {
        //init webView pool before enter MainActivity
        WebViewPool.getInstance().init(this.application)
        if (intent.getIntExtra("_from_", 0) == 1) {
            // 来源为 1 时不展示开屏广告，直接进入首页
            openMainActivity()
            return
        }
        // Fallback exit: if no ad callback moves things forward within 5000 ms, message 0 opens
        // the main screen.
        handler.sendEmptyMessageDelayed(0, 5000)
        viewModel.initAppConfig()
        CarSyncManager.syncCars()
        // 计算logo等图片缩放比例
        val scale =
            appLogoView.drawable.intrinsicHeight.toFloat() / appLogoView.drawable.intrinsicWidth
        val metrics = DeviceInfo2.getScreenSize(this)
        val width = metrics.first
        val height = metrics.second
        val logoHeight = 0.46 * width * scale
        // logo 高度 + logo Margin + ad Margin 就是二屏头部高度，ad高度是屏幕剩余高度
        val adHeight =
            height - (logoHeight + (appLogoView.layoutParams as MarginLayoutParams).run {
                topMargin + bottomMargin
            } + (adView.layoutParams as MarginLayoutParams).run { bottomMargin })
        // 添加我们现有的广告类型
        adView.addProvider(GdtSplashAd(skipView, SplashNavigator(0, this)))
        adView.addProvider(PangolinSplashProvider(width, adHeight.toInt()))
        adView.addProvider(
            PangleSplashAd(
                width,
                adHeight.toInt(),
                SplashNavigator(1, this)
            )
        )
        adView.addProvider(SplashWebAd(SplashSkipCallback(this)))
        adView.addProvider(SplashVideoTemplate(SplashAdCallback(this)))
        adView.addProvider(SplashImageTemplate())

        // 未配置广告位时使用默认广告位 5100
        val adId = AdStatisticUtils.INSTANCE.getKeyValue("android_kp")
        // Only one slot id is passed; a blank config value falls back to "5100".
        adView.ids = arrayOf(if (adId.isBlank()) "5100" else adId)
        adView.stateListener = SplashAdListener(this)
        // Ties ad loading to this activity's lifecycle, which is why it comes after the providers
        // and listener are set.
        adView.bindLifecycle(this)
        AdStatisticUtils.INSTANCE.report(AdEventType.Startup, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending message 0 so a destroyed activity never starts MainActivity.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Runs only when isActive was set; it also clears isActive, so a second pause does
        // nothing.
        if (isActive) {
            handler.removeCallbacksAndMessages(null)
            pendingJumpToMain = true
            isActive = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingJumpToMain) {
            openMainActivity()
        }
    }

    companion object {

        @JvmStatic
        fun skipAd(activity: SplashActivity) {
            activity.countDownTimer.cancel()
            activity.skipView.text = "跳过"
            activity.hideSkipAndShowProgress()
        }
    }
}
