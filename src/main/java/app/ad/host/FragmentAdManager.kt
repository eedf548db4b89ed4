package app.ad.host

import ad.cache.CachedAdListener
import ad.cache.CachedAdView
import ad.provider.image.BigImageAdProvider
import ad.provider.image.BigImageAdRenderer
import ad.provider.image.FixedWidthImageAdSpec
import ad.provider.image.SizedBigImageAdProvider
import ad.provider.image.SizedBigImageAdRenderer
import ad.reward.loader.MultiAdLoader
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.ad.banner.AdBannerView2
import e.a.b.a.w.template.BaseAdTemplate
import app.config.ConfigManager
import app.converter.ServiceLocator
import app.rentaria.api.AdApi
import app.rentaria.api.DynamicUrlService
import app.braribex.ui.AdCountDownClickListener
import app.support.base.update.AppUtils
import app.violation.car2.AdBannerController
import app.web.bridge.BridgeWebView
import app.web.bridge.JsCallbackResult
import com.dratetia.rentaria.widget.AdCountDownView
import com.dratetia.support.ad.business.MixedSingleAdView
import com.dratetia.support.ad.business.cacheutils.AdViewCacheHelper

/**
 * 广告管理器
 * 负责管理广告的加载、缓存、展示和关闭
 */
class FragmentAdManager(
    private val rootWebView: FrameLayout,
    private val webView: BridgeWebView,
    @JvmField val fragment: Fragment
) {
    // 广告控制器
    private val bridge by lazy(LazyThreadSafetyMode.NONE) {
        // This is created on first use, and requireActivity throws if the fragment is not attached
        // by then.
        AdBannerController(fragment.requireActivity())
    }

    // 聚合广告加载器
    private val provider by lazy(LazyThreadSafetyMode.NONE) {
        MultiAdLoader(fragment.requireActivity())
    }

    // 广告缓存帮助类
    private val cacheHelper by lazy(LazyThreadSafetyMode.NONE) {
        AdViewCacheHelper(fragment.requireActivity())
    }

    // 主线程 Handler
    private val mainHandler by lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }

    @JvmField val pendingAds = HashMap<String, Any>()

    private val requestCode = 52313
    private val resultCode = 55312

    var pendingAdCallback: AdBannerView2? = null

    var clickCallback: JsCallbackResult? = null
        private set

    @JvmField var pendingCallback: JsCallbackResult? = null

    @JvmField var currentAdId: String? = null

    /**
     * 关闭广告
     */
    fun closeAd(ids: String, callback: JsCallbackResult) {
        removeAd(ids)
        callback.data.put("code", 1)
        dispatchCallback(callback)
    }

    /**
     * 加载广告
     */
    fun loadAd(ids: String, width: Float, callback: JsCallbackResult) {
        val helper = cacheHelper
        // Width arrives in dp, and the layout needs px.
        val adWidth = AppUtils.dp2px(width)

        val adListener = object : CachedAdListener {
            override fun onCacheLoaded(adId: String?) {
                // This re-sends the click callback stored by the last successful showAd.
                clickCallback?.let {
                    dispatchCallback(it)
                }

                currentAdId?.let { id ->
                    if (id.isNotBlank()) {
                        ServiceLocator.create(DynamicUrlService::class.java)
                            .fetchDynamicUrl(id)
                            .enqueue(ToastCallback(this@FragmentAdManager))
                    }
                }
            }

            override fun onCacheDismissed(adId: String?) {
                callback.data.put("height", 0)
                dispatchCallback(callback)
            }

            override fun onAdReported(adId: String?, type: Int, provider: Int, size: Pair<Int, Int>) {
                val ruleType = ConfigManager.getInstance().getString("rentaria_android", "ad_gdt_type_intercept")
                // When the config value is "1" and provider is 2, the type is reported as -1. In
                // every other case the reported type passes through unchanged.
                val bType = if (ruleType == "1" && provider == 2) -1 else type
                callback.data.put("type", bType)
                callback.data.put("height", size.second)
                dispatchCallback(callback)
            }
        }

        // Blank ids report height 0 at once and create no view.
        if (ids.isBlank()) {
            adListener.onCacheDismissed(ids)
        } else {
            // 尝试从缓存获取广告
            var adView: MixedSingleAdView? = null
            // A cache hit reports the measured size right away and returns. No new view is created
            // and showAd is not called again.
            for (item in helper.adViewCache) {
                if (TextUtils.equals(ids, item.first)) {
                    adView = item.second
                    // 缓存命中
                    adListener.onAdReported(ids, adView.getCurrentAdType(), adView.getCurrentAdProvider(), helper.measureView(adView))
                    return
                }
            }

            // 缓存未命中，创建新广告
            adView = MixedSingleAdView(helper.activity, null).apply {
                layoutParams = ViewGroup.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            if (!adView.hasProvider) {
                val newTemplates = mutableListOf<BaseAdTemplate>().apply {
                    this += BigImageAdRenderer(adWidth)
                    this += FixedWidthImageAdSpec(adWidth)
                    this += SizedBigImageAdProvider(adWidth)
                    this += SizedBigImageAdRenderer(adWidth)
                    this += BigImageAdProvider(adWidth)
                }
                // 只添加尚未注册的模板
                for (template in newTemplates) {
                    // Duplicates are skipped according to the templates' equality.
                    if (!adView.templates.contains(template)) {
                        adView.templates.add(template)
                    }
                }
            }

            adView.showAd(
                helper.activity,
                arrayOf(ids),
                CachedAdView(helper, adListener, ids, adView)
            )
            // The view is cached after showAd, keyed by ids, so the next loadAd with the same ids
            // takes the cache-hit path.
            helper.adViewCache += Pair(ids, adView)
        }
    }

    /**
     * 展示广告
     */
    fun showAd(
        ids: String,
        left: Float,
        top: Float,
        countDown: String?,
        showClose: String?,
        callback: JsCallbackResult,
        otherCallback: JsCallbackResult,
        closeCallBack: JsCallbackResult,
        clickCallback: JsCallbackResult
    ) {
        if (cacheHelper.takeCachedView(ids) != null) {
            this.clickCallback = clickCallback

            val v = cacheHelper.takeCachedView(ids)
            // -2 is WRAP_CONTENT, and the margins are converted from dp to px.
            val params = FrameLayout.LayoutParams(-2, -2).apply {
                setMargins(AppUtils.dp2px(left), AppUtils.dp2px(top), 0, 0)
            }

            // The view must be detached first, because addView throws if a view already has a
            // parent.
            if (v != null && v.parent != null) {
                (v.parent as ViewGroup).removeView(v)
            }

            v?.layoutParams = params

            if (countDown == "1" && v is MixedSingleAdView) {
                val countDownView = AdCountDownView(rootWebView.context, null, 0).apply { remainingSeconds = 6
                    layoutParams = FrameLayout.LayoutParams(-2, -2).apply {
                        gravity = GravityCompat.END
                    }

                    // The same action runs when the countdown ends and as its countdown callback:
                    // it removes the ad and reports code 1 on closeCallBack.
                    val onFinish = {
                        removeAd(ids)
                        closeCallBack.data.put("code", 1)
                        dispatchCallback(closeCallBack)
                    }

                    end = onFinish
                    this.countDown(onFinish)

                    // With showClose "1", close stays disabled until clearCallback enables it.
                    closeClickable = showClose != "1"

                    // The click listener is attached here only if the countdown has already
                    // reached zero.
                    if (remainingSeconds <= 0 && closeClickable) {
                        countDownText.setOnClickListener(AdCountDownClickListener(this))
                    }
                }

                cacheHelper.clearCallback = {
                    countDownView.closeClickable = true
                    if (countDownView.remainingSeconds <= 0) {
                        countDownView.countDownText.setOnClickListener(AdCountDownClickListener(countDownView))
                    }
                }

                v.addView(countDownView)
            }

            callback.data.put("code", 1)
            dispatchCallback(callback)

            rootWebView.addView(v)
            // Clearing currentAdId stops onCacheLoaded from fetching a dynamic URL.
            currentAdId = null

            ServiceLocator.create(AdApi::class.java)
                .fetchAdBehaviorRewards(ids)
                .enqueue(AdRewardCallback(this, otherCallback))
        } else {
            // Code 0 means no cached view exists for ids.
            callback.data.put("code", 0)
            dispatchCallback(callback)
        }
    }

    /**
     * 移除广告
     */
    fun removeAd(adId: String) {
        // 子视图迭代器不支持删除时直接返回
        if (rootWebView.children.iterator() !is MutableIterator<*>) {
            return
        }

        // 移除所有广告视图
        val iterator = rootWebView.children.iterator() as MutableIterator<View>
        while (iterator.hasNext()) {
            // Every MixedSingleAdView child goes, whatever its id.
            if (iterator.next() is MixedSingleAdView) {
                iterator.remove()
            }
        }

        // 从缓存中清理
        var toClear: Pair<String, MixedSingleAdView>? = null
        for (item in cacheHelper.adViewCache) {
            val id = item.first
            val adView = item.second
            if (TextUtils.equals(adId, id)) {
                // This clears every child of the ad's parent, not only adView.
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeAllViews()
                }
                adView.releaseAds()
                // The match is removed after the loop so the cache list is not changed while it is
                // iterated. If several entries share adId, only the last one is removed.
                toClear = Pair(id, adView)
            }
        }
        toClear?.let {
            cacheHelper.adViewCache.remove(it)
        }
    }

    /**
     * 分发 JS 回调到 WebView
     */
    fun dispatchCallback(result: JsCallbackResult) {
        // invokeCallback must run on the main thread. Off it, the callback is posted and delivered
        // later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post {
                webView.invokeCallback(result)
            }
        } else {
            webView.invokeCallback(result)
        }
    }
}
