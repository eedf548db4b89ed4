/*
 * Bridges the mediation SDK's express-ad events back into the app's ad container. Clicks and
 * impressions are logged as analytics events, then passed to the ad data's tracking calls and the
 * container's state listener. A render failure hands control back to the renderer's showAd
 * fallback. A render success swaps the SDK-rendered view into the parent and resets an empty-state
 * listener. The renderer creates one listener per loaded ad and passes in the container and parent
 * it owns.
 */
package ad.splash.pangle

import android.view.View
import android.view.ViewGroup
import com.bytedance.msdk.api.nativeAd.TTNativeAd
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener
import ad.core.AdSdk
import ad.model3.NativeAdData
import ad.util.AdReporter
import app.ad.banner.AdFrameLayout
import app.ad.banner.EmptyAdStateListener
import app.analytics.EventReporter

class MsdkExpressAdListener constructor(
    private val renderer: MsdkExpressAdRenderer,
    private val adData: NativeAdData,
    private val nativeAd: TTNativeAd, // sdk的包转类来调用广告sdk相关数据
    private val container: AdFrameLayout,
    private val parent: ViewGroup
) : TTNativeExpressAdListener {

    /**
     * Logs the click with the ad id and the network platform id, then records the open on the ad
     * data and notifies the container's listener.
     */
    override fun onAdClick() {
        AdSdk.instance.getConfig().application.let { app ->
            EventReporter.reportEvent(
                app, "ads_sdk_event", "头条聚合_点击_${adData.adId}_${nativeAd.adNetworkPlatformId}"
            )
        }
        adData.trackOpen(container)
        container.stateListener?.onAdClicked(adData)
    }

    /**
     * An impression follows the same pattern as a click, but calls trackShow and onAdSelected
     * instead.
     */
    override fun onAdShow() {
        AdSdk.instance.getConfig().application.let { app ->
            EventReporter.reportEvent(
                app, "ads_sdk_event", "头条聚合_曝光_${adData.adId}_${nativeAd.adNetworkPlatformId}"
            )
        }
        adData.trackShow(container)
        container.stateListener?.onAdSelected(adData)
    }

    /**
     * Nothing is shown from the failed view; the renderer's showAd builds the app's own fallback
     * view into the same parent.
     */
    override fun onRenderFail(view: View, msg: String, code: Int) {
        AdSdk.instance.getConfig().application.let { app ->
            EventReporter.reportEvent(
                app, "ads_sdk_event", "头条聚合SDK渲染失败code:${code}_${adData.adId}_${nativeAd.adNetworkPlatformId}"
            )
        }
        renderer.showAd(container, parent, adData)
    }

    override fun onRenderSuccess(view: View, width: Float, height: Float) {
        AdSdk.instance.getConfig().application.let { app ->
            EventReporter.reportEvent(
                app, "ads_sdk_event", "头条聚合SDK渲染成功_${adData.adId}_${nativeAd.adNetworkPlatformId}"
            )

        }
        // Marks the request started by AdReporter.markRequest as returned successfully; the
        // fallback path reports false instead.
        AdReporter.reportReturn(adData, true)
        renderer.onStartCallback?.invoke()
        container.setOnClickListener(null)
        // The SDK-rendered view replaces whatever the parent held, so it is the only child.
        parent.removeAllViews()
        parent.addView(view)
        // Reset only happens when the listener is the EmptyAdStateListener subtype; other
        // listeners are left untouched.
        if (container.stateListener is EmptyAdStateListener) {
            (container.stateListener as EmptyAdStateListener).reset()
        }
    }
}
