/*
 * Hosts the main screen, which is a ViewPager2 of two or three fragments driven only by its
 * TabLayout. Startup calls onAppStart on each CourierRouter implementation, then acts on two
 * intent extras: a pushed link, opened in the browser activity or the deep-link router, and a
 * request to open the splash ad's landing page, sometimes behind a download dialog. onDestroy runs
 * the matching onAppExit calls, and exiting with back takes two presses within two seconds.
 */
package com.dratetia.rentaria.activity.main

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseToolbarActivity
import app.common.ActivityUiHelper
import app.config.ConfigManager
import app.mine.MineFragment
import app.router.CourierRouter
import app.statistic.agent.AdStatisticUtils
import e.a.d.ui.ToolbarMenuUtils
import app.ui.dialog2.ConfirmDialogFragment
import app.violation.car2.DeepLinkRouter
import app.violation.car2.InvokeClickListener
import app.violation.car2.ReviewChecker
import app.violation.guardian.MainFragment
import ad.model.AdCache
import ad.model.AdItem
import ad.model.Orientation
import com.dratetia.rentaria.App
import com.dratetia.rentaria.R
import com.dratetia.rentaria.activity.CommonBrowserActivity
import com.dratetia.rentaria.activity.car.AddCarActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import courier.viewfinder.ActivityViewDelegate
import ui.main.AddEmptyAdAction
import ui.main.MainTabConfigurator
import violation.browser.MoneyFragment

/**
 * 主页面
 */
class MainActivity : BaseToolbarActivity() {

    private val viewPager by ActivityViewDelegate<Any, ViewPager2>(this, R.id.main_view_pager)
    private val tabLayout by ActivityViewDelegate<Any, TabLayout>(this, R.id.main_tab_layout)

    private var lastBackPressTime = 0L

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        ActivityUiHelper.setLightStatusBar(this, true)
        ActivityUiHelper.setStatusBarColor(this, Color.TRANSPARENT)

        // Each hook runs in its own try, so a throwing implementation is logged and skipped
        // without stopping the others or the launch.
        CourierRouter.instance.implByNick.forEach { (_, instance) ->
            try {
                instance.onAppStart()
            } catch (t: Throwable) {
                Log.e("Courier", "invoke onAppStart method in: $instance failed!")
                t.printStackTrace()
            }
        }

        viewPager.adapter = mainPagerAdapter
        // With swiping off, pages change only through tabs. The mediator has auto refresh on and
        // smooth scrolling off, so a tab click jumps straight to its page.
        viewPager.isUserInputEnabled = false
        TabLayoutMediator(tabLayout, viewPager, true, false, MainTabConfigurator(this))
            .attach()

        //_from_url_ 字段 String类型 的值去掉  "url:"  前缀后即为页面路径

        val intent = intent
        //_from_ 大于0 且带有 _from_url_ 时，打开对应的网页
        val type = intent.getIntExtra("_from_", 0)
        var url = intent.getStringExtra("_from_url_")
        // For example, a value of "url:" followed by an https address loses the prefix, parses
        // with scheme https and opens CommonBrowserActivity. A prefixed value with any other
        // scheme goes to DeepLinkRouter instead.
        if (type > 0 && !url.isNullOrBlank()) {
            val pushIntent = Intent(this, CommonBrowserActivity::class.java)
            if (url.isNotEmpty()) {
                if (url.startsWith("url:")) {
                    url = url.replace("url:", "")
                }
                val intentData: String = url
                pushIntent.putExtra("news_url", intentData)
                if (url.startsWith("http")) {
                } else if (intentData.startsWith("https")) {
                }
                val scheme = Uri.parse(intentData).scheme
                // http and https links, in any case, open the browser; a link of any other scheme
                // goes to the app's router.
                if ("http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)) {
                    startActivity(pushIntent)
                } else {
                    DeepLinkRouter.handleUri(DeepLinkRouter.INSTANCE, this, Uri.parse(intentData), null, 0)
                }
            }
        }

        //打开开屏广告详情页
        if (intent.getBooleanExtra("shouldOpenSplashAdLandingPage", false)) {
            // When the android_kp statistic value is null or blank, the fixed key 5100 is used. If
            // no ad is cached under the key, nothing happens.
            var key: String? = AdStatisticUtils.INSTANCE.getKeyValue("android_kp")
            if (key.isNullOrBlank()) {
                key = "5100"
            }
            val ad = AdCache.getAd(key)
            if (ad != null) {
                val action = AddEmptyAdAction(this, ad)
                var confirm = false
                // A flag of "1" skips the dialog. Otherwise an AdItem needs confirmation if it is
                // landscape with interactionType 8 and a non-blank extra, or if it is portrait;
                // any other ad runs the action at once.
                val flag = ConfigManager.getInstance().getString("rentaria_android", "cl_disable_download_tip")
                if ("1" != flag) {
                    if (ad is AdItem) {
                        confirm = if (ad.openType == Orientation.Landscape.INSTANCE
                            && ad.interactionType == 8
                            && !ad.extra.isNullOrBlank()) {
                            true
                        } else ad.openType == Orientation.Portrait.INSTANCE
                    }
                }

                if (confirm) {
                    InvokeClickListener(action).let {
                        ConfirmDialogFragment.createCluiDialogTips(
                            "下载提示",
                            "即将开始下载来自广告的内容",
                            "取消",
                            "确认")
                            .setOnClickListener(it)
                            .showAllowingStateLoss(supportFragmentManager)
                    }
                } else {
                    action.invoke()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Enabled dispatcher callbacks, such as those of fragments, get the press first.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            val now = System.currentTimeMillis()
            // For example, a press at 10000 ms shows the toast and records 10000, and a second
            // press at 11500 ms finishes the activity. A second press at 12500 ms would show the
            // toast again and reset the time.
            if (now - lastBackPressTime > 2000) {
                lastBackPressTime = now

                if (!isDestroyed) {
                        ToolbarMenuUtils.showShortToast(this, "再按一次退出程序")
                }
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        ReviewChecker.clear()

        // Mirrors the startup loop, so one failing onAppExit does not skip the rest.
        CourierRouter.instance.implByNick.forEach { (_, instance) ->
            try {
                instance.onAppExit()
            } catch (t: Throwable) {
                Log.e("Courier", "invoke onAppExit method in: $instance failed!")
                t.printStackTrace()
            }
        }

        app.analytics2.Analytics.onBackground()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent?.getBooleanExtra("shouldOpenSplashAdLandingPage", false) == true) {


            // FragmentStateAdapter tags fragments as "f" plus the item id, so this finds the first
            // tab's fragment only if it has already been created.
            val fragment = supportFragmentManager.findFragmentByTag("f${mainPagerAdapter.getItemId(0)}")
            if(fragment is MainFragment) {
                val car = fragment.selectedCar
                if (car == null) {
                    AddCarActivity.startQueryViolation(fragment.requireContext())
                } else {
                    //刷新一下违章情况
                    fragment.violationViewModel.selectCar(car)
                }
            }
        }
    }

    /**
     * Built during construction, so the review-mode check in the adapter runs once, before init.
     */
    val mainPagerAdapter = MainPagerAdapter(this)

    class MainPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        // Review mode drops the money page, leaving two pages, and MineFragment moves from
        // position 2 to position 1.
        private val isSimpleMode = ReviewChecker.isReviewMode(App.getAppContext())

        override fun getItemCount(): Int {
            return if(isSimpleMode) 2 else 3
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    MainFragment()
                }
                1-> {
                    if(isSimpleMode) {
                        MineFragment()
                    } else {
                        MoneyFragment()
                    }
                }
                2-> {
                    MineFragment()
                }
                else -> {
                    Fragment()
                }
            }
        }
    }

}
