/*
 * Loads a Pangolin express ad for a PangolinNativeAd and places its rendered view into a frame
 * inside this template's layout. bindView builds an AdSlot and requests one ad. The load callback
 * stores the ad, sets viewType from its interaction type, attaches an interaction listener and
 * then calls render. A successful render swaps the express view in. An empty load, a failed render
 * or a zero-size render goes to showAdOrFallback, which either runs onEndCallback or shows the
 * view that subclasses build in createAdView. The expressAd field links the load callback with
 * onAttach, which destroys it.
 */
package ad.pangolin.container

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ad.core.AdSdk
import app.analytics.EventReporter
import ad.util.isDestroyedCompat
import ad.model.AdData
import app.ad.callback.NativeExpressAdCallback
import ads.pangolin.ExpressAdCallback
import ads.pangolin.PangolinNativeAd
import ad.util.AdReporter
import app.ad.banner.AdFrameLayout
import app.ad.banner.EmptyAdStateListener as SimpleAdStateListener
import e.a.b.a.w.template.ViewAdTemplate
import ad.util.isContextDestroyed
import ad.util.pxToDpSystem
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.dratetia.rentaria.R

abstract class PangolinExpressAdRenderer : ViewAdTemplate() {

    /**
     * Assigned only in the load callback and may stay null when the code id is absent from the
     * returned map.
     */
    var expressAd: TTNativeExpressAd? = null

    /**
     * Set by matches for every item checked, whether or not it is a PangolinNativeAd.
     */
    var adData: AdData? = null

    override fun getLayoutId() = R.layout.clad_pangolin_container

    /**
     * Returns a width in dp for the express ad; zero or less makes bindView use the screen width
     * instead.
     */
    abstract fun getAcceptedWidth(container: Context): Float

    abstract fun createAdView(bannerView: AdFrameLayout, container: ViewGroup, ad: PangolinNativeAd): View

    override fun bindView(container: AdFrameLayout, group: View, data: AdData) {
        val expressContainer = group.findViewById<FrameLayout>(R.id.clad_gdt_container)
        // If the subclass gives no positive width, the screen's pixel width is converted with
        // pxToDpSystem and used.
        val width = if (getAcceptedWidth(container.context) > 0)
            getAcceptedWidth(container.context)
        else
            container.context.resources.displayMetrics.widthPixels.pxToDpSystem.toFloat()

        // Data of any other type is ignored here: no request is made and no fallback is shown.
        if (data is PangolinNativeAd) {
            EventReporter.reportEvent(AdSdk.instance.config.application, "ads_sdk_event", "头条开始请求_${data.id}")
            AdReporter.markRequest(data)
            TTAdSdk.getAdManager().createAdNative(container.context).loadNativeExpressAd(
                AdSlot.Builder()
                    .setCodeId(data.codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, 0f)
                    .setImageAcceptedSize(100, 100)
                    .build(),
                ExpressAdCallback(LinkedHashMap<String, TTNativeExpressAd>(), data, object : NativeExpressAdCallback {
                    override fun onAdsLoaded(ads: Map<String, TTNativeExpressAd>) {
                        // If the screen is already gone, the callback returns without rendering or
                        // falling back.
                        if (isContextDestroyed(container.context))
                            return
                        // A missing key yields null, which leads to the fallback branch further
                        // down.
                        expressAd = ads[data.codeId]
                        val context = container.context
                        val ad = expressAd
                        if (ad != null && context != null && context is Activity) {
                            // 注册dislike监听器
                            ad.setDislikeCallback(context, DislikeListener(this@PangolinExpressAdRenderer))
                        }
                        if (expressAd != null) {
                            // Interaction types 2 to 5 pass through unchanged; anything else
                            // becomes -1. For example, type 4 gives viewType 4 and type 1 gives
                            // -1.
                            viewType = when (expressAd?.interactionType) {
                                2 -> 2
                                3 -> 3
                                4 -> 4
                                5 -> 5
                                else -> -1
                            }
                            index = 1
                            EventReporter.reportEvent(
                                AdSdk.instance.config.application, "ads_info_event",
                                "头条_信息流_${expressAd?.interactionType}_${data.id}"
                            )
                            EventReporter.reportEvent(
                                AdSdk.instance.config.application, "ads_sdk_event",
                                "头条类型_${expressAd?.interactionType}_${data.id}"
                            )
                            expressAd?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                                override fun onAdClicked(view: View?, type: Int) {
                                    EventReporter.reportEvent(
                                        AdSdk.instance.config.application, "ads_sdk_event", "头条_点击_${data.id}"
                                    )
                                    // A click reports open events first and then notifies the
                                    // container's listener.
                                    data.reportOpenEvents(container)
                                    container.stateListener?.onAdClicked(data)
                                }

                                override fun onAdShow(view: View?, type: Int) {
                                    EventReporter.reportEvent(
                                        AdSdk.instance.config.application, "ads_sdk_event", "头条_曝光_${data.id}"
                                    )
                                    data.reportShowEvents(container)
                                    container.stateListener?.onAdSelected(data)
                                }

                                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                                    EventReporter.reportEvent(
                                        AdSdk.instance.config.application, "ads_sdk_event",
                                        "头条SDK渲染失败code:${code}_${data.id}"
                                    )
                                    // A render failure uses the same fallback as an empty load.
                                    showAdOrFallback(container, expressContainer, data)
                                }

                                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                                    // The success report happens before the size check, so a
                                    // zero-size render records true here and then false inside
                                    // showAdOrFallback.
                                    AdReporter.reportReturn(data, true)
                                    if (view != null && width > 0 && height > 0) {
                                        onStartCallback?.invoke()
                                        container.setOnClickListener(null)
                                        val outerView = wrapView(view)
                                        // Clearing first keeps exactly one ad view in the frame on
                                        // repeated renders.
                                        expressContainer.removeAllViews()
                                        expressContainer.addView(outerView)
                                        (container.stateListener as? SimpleAdStateListener)?.reset()
                                    } else {
                                        showAdOrFallback(container, expressContainer, data)
                                    }
                                }
                            })
                            // render is called only after the listener is attached, so its success
                            // or failure callbacks are received.
                            expressAd?.render()
                        } else {
                            showAdOrFallback(container, expressContainer, data)
                        }
                    }
                })
            )
        }
    }

    /**
     * Hook that lets subclasses wrap the rendered express view; by default it returns the view
     * unchanged.
     */
    open fun wrapView(view: View?): View? = view

    override fun matches(data: AdData): Boolean {
        adData = data
        return data is PangolinNativeAd
    }

    // Shows the renderer's own ad view when the express ad could not be loaded or rendered
    fun showAdOrFallback(container: AdFrameLayout, parent: ViewGroup, data: PangolinNativeAd) {
        // With a destroyed context, nothing is reported and no view is added.
        if (container.context.isDestroyedCompat())
            return
        EventReporter.reportEvent(AdSdk.instance.config.application, "ads_sdk_event", "头条SDK返回失败_${data.adId}")
        AdReporter.reportReturn(data, false)
        // invoke returns Unit, so the run block executes only when onEndCallback is null; a set
        // end callback replaces the fallback view completely.
        onEndCallback?.invoke() ?: run {
            onStartCallback?.invoke()
            data.reportExposure(container)
            container.stateListener?.onAdSelected(data)
            val adView = createAdView(container, parent, data)
            // A View can have only one parent, so a reused view is detached first to avoid an
            // exception in addView.
            adView.parent?.let {
                (it as ViewGroup).removeView(adView)
            }
            parent.removeAllViews()
            parent.addView(adView)
            // reset runs only when the listener is a SimpleAdStateListener; other listeners are
            // left untouched.
            container.stateListener.takeIf { it is SimpleAdStateListener }
                ?.let { it as SimpleAdStateListener }
                ?.reset()
        }
    }

    override fun onAttach() {
        // Releases the express ad held from the last load.
        expressAd?.destroy()
    }
}
