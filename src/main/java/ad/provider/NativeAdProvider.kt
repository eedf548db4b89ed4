package ad.provider

import android.view.View
import android.view.ViewGroup
import ad.model.AdData
import ad.reward.GdtNativeAd
import ad.util.AdReporter
import app.ad.banner.AdFrameLayout
import app.ad.banner.EmptyAdStateListener
import app.support.base.update.AppUtils
import com.dratetia.rentaria.R
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import e.a.b.a.w.template.ViewAdTemplate

/**
 * GDT native ad template: loads the native ad of a [GdtNativeAd]'s slot through the GDT SDK and shows
 * it with the subclass's views; when the SDK gives none, the server's own material is shown instead.
 */
abstract class NativeAdProvider : ViewAdTemplate() {

    private val nativeAds: MutableList<NativeUnifiedADData> = mutableListOf()

    /** The SDK's image ad; null when it has no usable image. */
    abstract fun createImageAdView(container: AdFrameLayout, parent: ViewGroup, ad: NativeUnifiedADData): View?

    /** The server's own material, shown when the SDK has no ad. */
    abstract fun createNativeAdView(container: AdFrameLayout, parent: ViewGroup, data: GdtNativeAd): View

    /** The SDK's video ad: the media view to play in and the root view; null when not offered. */
    open fun createVideoAdView(container: AdFrameLayout, parent: ViewGroup, ad: NativeUnifiedADData): Pair<MediaView, View>? = null

    override fun getLayoutId(): Int = R.layout.clad_gdt_native_ad_item

    override fun matches(adData: AdData): Boolean = adData is GdtNativeAd

    override fun bindView(container: AdFrameLayout, view: View, data: AdData) {
        val gdtAd = data as GdtNativeAd
        val adContainer = view as NativeAdContainer
        adContainer.removeAllViews()
        AdReporter.markRequest(gdtAd)
        NativeUnifiedAD(container.context, gdtAd.posId, object : NativeADUnifiedListener {
            override fun onADLoaded(ads: List<NativeUnifiedADData>?) {
                if (AppUtils.isContextDestroyed(container.context)) return
                val nativeAd = ads?.firstOrNull() ?: return showOwnAd(container, adContainer, gdtAd)
                nativeAds.add(nativeAd)
                // Pattern 2 is a video ad.
                val video = if (nativeAd.adPatternType == 2) createVideoAdView(container, adContainer, nativeAd) else null
                val adView = video?.second ?: createImageAdView(container, adContainer, nativeAd)
                    ?: return showOwnAd(container, adContainer, gdtAd)
                AdReporter.reportReturn(gdtAd, true)
                onStartCallback?.invoke()
                adContainer.removeAllViews()
                adContainer.addView(adView)
                nativeAd.setNativeAdEventListener(object : NativeADEventListener {
                    override fun onADExposed() {
                        gdtAd.reportShow(container)
                        container.stateListener?.onAdSelected(gdtAd)
                    }

                    override fun onADClicked() {
                        gdtAd.reportOpen(container)
                        container.stateListener?.onAdClicked(gdtAd)
                    }

                    override fun onADError(error: AdError?) {}

                    override fun onADStatusChanged() {}
                })
                nativeAd.bindAdToView(container.context, adContainer, null, listOf(adView))
                video?.let { nativeAd.bindMediaView(it.first, VideoOption.Builder().build(), null) }
                (container.stateListener as? EmptyAdStateListener)?.reset()
            }

            override fun onNoAD(error: AdError?) {
                showOwnAd(container, adContainer, gdtAd)
            }
        }).loadData(1)
    }

    /** Like the other SDK templates: an end callback, when set, takes the failure instead. */
    private fun showOwnAd(container: AdFrameLayout, parent: ViewGroup, data: GdtNativeAd) {
        AdReporter.reportReturn(data, false)
        if (onEndCallback != null) {
            onEndCallback?.invoke()
            return
        }
        onStartCallback?.invoke()
        data.reportExposure(container)
        container.stateListener?.onAdSelected(data)
        parent.removeAllViews()
        parent.addView(createNativeAdView(container, parent, data))
        (container.stateListener as? EmptyAdStateListener)?.reset()
    }

    /** The container's teardown: every ad loaded since is destroyed. */
    override fun onAttach() {
        nativeAds.forEach { it.destroy() }
        nativeAds.clear()
    }
}
