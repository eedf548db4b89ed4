/*
 * An abstract ad template that requests one native ad from the mediation SDK, renders it, and
 * falls back to an app-built view when loading or rendering fails. matches records the ad data.
 * bindView records the container and view, then either loads at once or registers a config
 * callback that later loads using those recorded fields. Each loaded ad is kept in nativeAds, gets
 * a listener and is rendered asynchronously; onAttach unregisters the callback and destroys every
 * kept ad. Subclasses supply the requested width and the fallback view.
 */
package ad.splash.pangle

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.TTMediationAdSdk
import com.bytedance.msdk.api.TTSettingConfigCallback
import com.bytedance.msdk.api.nativeAd.TTNativeAd
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd
import com.dratetia.rentaria.R
import ad.core.AdSdk
import ad.banner2.AdUtils as ContextHelper
import ad.model.AdData
import ad.model3.NativeAdData
import ad.util.AdReporter
import app.ad.banner.AdFrameLayout
import app.ad.banner.EmptyAdStateListener
import e.a.b.a.w.template.ViewAdTemplate
import app.analytics.EventReporter
import app.support.base.update.AppUtils

/**
 * Msdk base class
 */
abstract class MsdkExpressAdRenderer : ViewAdTemplate() {

    /**
     * Assigned on every load to the root inside the item layout; the load callbacks and the
     * listener add views to it afterwards.
     */
    private lateinit var parentView: ViewGroup
    /**
     * These three fields let configCallback start a deferred load with the same arguments that
     * matches and bindView received.
     */
    private var adData: AdData? = null
    private var container: AdFrameLayout? = null
    private var view: View? = null

    // 存储加载成功的广告，便于回收
    private val nativeAds: MutableList<TTNativeAd> = mutableListOf()

    //config加载回调
    private val configCallback = object : TTSettingConfigCallback {
        override fun configLoad() {
            // If any stored field is still null, loadNativeAd returns without requesting anything.
            loadNativeAd(container, view, adData)
        }
    }


    abstract fun getAdWidth(context: Context): Float

    //构造广告view
    abstract fun createAdView(container: AdFrameLayout, parent: ViewGroup, adData: NativeAdData): View

    override fun getLayoutId(): Int {
        return R.layout.clad_md_unified_single_ad_item
    }

    /**
     * Storing the data here, even when it is not a NativeAdData, is what the deferred config load
     * later reads.
     */
    override fun matches(adData: AdData): Boolean {
        this.adData = adData
        return adData is NativeAdData
    }

    override fun onAttach() {
        // Unregisters first so a pending config load cannot start after the kept ads are
        // destroyed.
        TTMediationAdSdk.unregisterConfigCallback(configCallback)
        for (nativeAd in nativeAds) {
            nativeAd.destroy()
        }
        nativeAds.clear()
    }

    override fun bindView(container: AdFrameLayout, view: View, data: AdData) {
        this.container = container
        this.view = view
        // Loads immediately only once the SDK's config has loaded; otherwise the request waits for
        // configLoad.
        if (TTMediationAdSdk.configLoadSuccess()) {//穿山甲sdk config 初始化加载成功后进行加载广告
            loadNativeAd(container, view, data)
        } else {
            TTMediationAdSdk.registerConfigCallback(configCallback)
        }
    }

    /**
     * 请求广告
     */
    private fun loadNativeAd(container: AdFrameLayout?, view: View?, data: AdData?) {
        if (container == null || view == null || data == null) {
            return
        }
        // This cast relies on matches having accepted the data as a NativeAdData.
        val adData = data as NativeAdData
        parentView = view.findViewById(R.id.clad_md_single_ad_item_root)
        // Clears the previous ad before a new request, so a stale ad never shows alongside the new
        // one.
        parentView.removeAllViews()

        // 创建 TTUnifiedNativeAd 对象，传入广告的上下文
        val ad = TTUnifiedNativeAd(container.context, adData.codeId)

        // 构建广告请求AdSlot，未指定宽度时使用屏幕宽度
        val adWidth = if (getAdWidth(container.context) > 0) getAdWidth(
            container.context
        ) else AppUtils.pxToDpSystem(container.context.resources.displayMetrics.widthPixels.toFloat())
        // Requests exactly one ad. For example, a getAdWidth of 320.7 gives an image width of 320
        // after toInt. A width of 0 or less falls back to the screen width in pixels, run through
        // pxToDpSystem.
        val adSlot = AdSlot.Builder().setAdStyleType(1)
            .setImageAdSize(adWidth.toInt(), 0).setAdCount(1).build()

        // 创建加载监听器并开始加载广告数据
        val application = AdSdk.instance.getConfig().application
        EventReporter.reportEvent(application, "ads_sdk_event", "头条聚合开始请求_${data.adId}")
        // Marks the request before loading so that the later reportReturn (true on render success,
        // false in showAd) pairs with it.
        AdReporter.markRequest(adData)
        ad.loadAd(adSlot, object : TTNativeAdLoadCallback {
            /**
             * 广告加载失败
             * @param adError
             */
            override fun onAdLoadedFial(adError: AdError?) {
                AdSdk.instance.getConfig().application.let { app ->
                    EventReporter.reportEvent(
                        app, "ads_sdk_event", "头条聚合SDK加载失败code:${adError?.code}_${data.adId}"
                    )
                }
                showAd(container, parentView, adData)
            }

            /**
             * 广告加载成功
             * @param list 加载到的广告
             */
            override fun onAdLoaded(list: List<TTNativeAd>?) {
                // If the context is already destroyed, the result is dropped without falling back
                // to showAd.
                if (AppUtils.isContextDestroyed(container.context)) {
                    return
                }
                if (list == null || list.isEmpty()) {
                    showAd(container, parentView, adData)
                    return
                }
                // Only the first ad is used. It is kept so that onAttach can destroy it.
                val nativeAd = list[0]
                nativeAds.add(nativeAd)

                // 渲染流程，交互类型 2~5 原样保留，其余为 -1
                viewType = when (nativeAd.interactionType) {
                    2 -> {
                        2
                    }
                    3 -> {
                        3
                    }
                    4 -> {
                        4
                    }
                    5 -> {
                        5
                    }
                    else -> {
                        -1
                    }
                }
                index = 5

                // 设置负反馈回调
                if (nativeAd.hasDislike() && parentView.context is Activity) {
                    nativeAd.setDislikeCallback(parentView.context as Activity, DislikeCallbackAdapter(this@MsdkExpressAdRenderer))
                }

                // 设置广告交互监听
                nativeAd.setTTNativeAdListener(MsdkExpressAdListener(this@MsdkExpressAdRenderer, adData, nativeAd, container, parentView))

                // 异步渲染，结果回调 onRenderFail / onRenderSuccess
                nativeAd.render()
            }
        })
    }

    /**
     * This is the shared fallback for load failure, an empty result and render failure. When
     * onEndCallback is set, it is invoked and no fallback view is built. Otherwise the start
     * callback, exposure report and selection notice come before the view is inserted.
     */
    fun showAd(container: AdFrameLayout, parent: ViewGroup, data: NativeAdData) {
        // SDK返回失败才继续刷新原逻辑
        if (ContextHelper.isContextFinished(container.context)) {
            return
        }
        AdSdk.instance.getConfig().application.let { app ->
            EventReporter.reportEvent(
                app, "ads_sdk_event", "头条聚合SDK返回失败_${data.adId}"
            )
        }
        AdReporter.reportReturn(data, false)
        Log.i("qyp", "showExposureAndNormal${onEndCallback == null}")
        if (onEndCallback != null) {
            onEndCallback?.invoke()
            return
        }
        onStartCallback?.invoke()
        data.reportExposure(container)
        container.stateListener?.onAdSelected(data)
        createAdView(container, parent, data).apply {
            // A View can have only one parent, and addView throws if the view is still attached
            // elsewhere, so it is detached first.
            if (this.parent != null) {
                (this.parent as ViewGroup).removeView(this)
            }
            parent.removeAllViews()
            parent.addView(this)
        }
        if (container.stateListener is EmptyAdStateListener) {
            (container.stateListener as EmptyAdStateListener).reset()
        }
    }
}
