/*
 * Shows a splash-style ad screen. init sizes the ad area to leave room for the bottom logo, then
 * registers several ad providers with the AdSplashView, along with a slot id and a state listener.
 * It also schedules a runnable after 5000 ms. The skip path runs through skipAd, which cancels the
 * lazily built timer and calls onSkipFinished to swap the skip label for a progress bar and close
 * the activity. The main-thread handler's pending callbacks are dropped in onDestroy.
 */
package com.dratetia.rentaria.activity

import ad.pangolin.container.PangolinSplashProvider
import ad.splash.gdt.GdtSplashAd
import ad.splash.pangle.PangleSplashAd
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.util.component1
import androidx.core.util.component2
import app.ad.splash.SplashImageTemplate
import app.ad.splash.SplashVideoTemplate
import app.ad.splash.SplashWebAd
import app.base.BaseToolbarActivity
import app.common.ActivityUiHelper
import app.common.DeviceInfo2
import app.statistic.agent.AdStatisticUtils
import app.ui.listeners.InterstitialAdCallback
import app.ui.listeners.InterstitialAdListener
import app.ui.listeners.InterstitialCountDownTimer
import app.ui.listeners.InterstitialFinishRunnable
import app.ui.listeners.InterstitialSkipCallback
import com.dratetia.rentaria.R
import com.dratetia.support.ad.view.splash.AdSplashView
import courier.viewfinder.ActivityViewDelegate
import unnamed.InterstitialNavigator

class InterstitialActivity : BaseToolbarActivity() {

    override fun getLayoutId(): Int = R.layout.activity_splash
    val adView: AdSplashView by ActivityViewDelegate<InterstitialActivity, AdSplashView>(this, R.id.splash_ad_view)
    val skipView: TextView by ActivityViewDelegate<InterstitialActivity, TextView>(this, R.id.splash_ad_skip)
    private val skipProgress: ProgressBar by ActivityViewDelegate<InterstitialActivity, ProgressBar>(this, R.id.skip_progress)

    private val appLogoView: ImageView by ActivityViewDelegate<InterstitialActivity, ImageView>(this, R.id.splash_app_logo)

    /**
     * Built on first access without locking, so it must only be touched from one thread; skipAd
     * creates it if nothing has used it yet.
     */
    val skipTimer by lazy(LazyThreadSafetyMode.NONE) {
        InterstitialCountDownTimer(this, 5000, 1000)
    }

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    override fun init() {
        ActivityUiHelper.setStatusBarDarkMode(this, false)
        ActivityUiHelper.setTranslucentStatus(this, true)
        ActivityUiHelper.setStatusBarColor(this, 0)

        // 广告布局：app logo固定放在底部，其上摆放SplashView
        // 预留底部区域计算方式：屏幕宽度 × 0.46 × logo高宽比，加上logo的上下边距和广告视图的底部边距
        val h = appLogoView.drawable.intrinsicHeight.toFloat() / appLogoView.drawable.intrinsicWidth
        // Example: a 400×100 logo gives h = 0.25. On a 1080-wide screen that reserves 1080 × 0.46
        // × 0.25 = 124.2 px, and 60 px of margins brings it to 184.2. A 2340-high screen then
        // leaves (2340 − 184.2).toInt() = 2155 for the ad.
        val (width, realH) = DeviceInfo2.getScreenSize(this)
        val bottomMarginS = width * 0.46 * h
        val bottomMargin = bottomMarginS +
                (appLogoView.layoutParams as ViewGroup.MarginLayoutParams).run {
                    topMargin + this.bottomMargin
                } +
                (adView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        adView.addProvider(
            GdtSplashAd(
                skipView,
                InterstitialNavigator(0, this)
            )
        )
        adView.addProvider(
            PangolinSplashProvider(
                width,
                (realH - bottomMargin).toInt()
            )
        )
        adView.addProvider(
            PangleSplashAd(
                width,
                (realH - bottomMargin).toInt(),
                InterstitialNavigator(1, this)
            )
        )
        adView.addProvider(SplashWebAd(InterstitialSkipCallback(this)))
        adView.addProvider(SplashVideoTemplate(InterstitialAdCallback(this)))
        adView.addProvider(SplashImageTemplate())
        // Uses the configured "android_kp" value when it is not blank, otherwise the fixed
        // fallback id.
        adView.ids = arrayOf(AdStatisticUtils.INSTANCE.getKeyValue("android_kp").let {
            if (it.isBlank())
                "5100"
            else
                it
        })
        adView.stateListener = InterstitialAdListener(this)
        adView.bindLifecycle(this)
        // Schedules InterstitialFinishRunnable after 5000 ms regardless of ad state; onDestroy
        // removes it along with every other pending message.
        handler.postDelayed(InterstitialFinishRunnable(this), 5000)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    fun onSkipFinished() {
        // INVISIBLE keeps the label's layout space, so the progress bar appears without shifting
        // other views while finish takes effect.
        skipView.visibility = View.INVISIBLE
        skipProgress.visibility = View.VISIBLE
        finish()
    }

    companion object {
        @JvmStatic
        fun skipAd(activity: InterstitialActivity) {
            activity.skipTimer.cancel()
            activity.skipView.setText("跳过")
            activity.onSkipFinished()
        }
    }
}
