/*
 * Shows one Baidu native feed ad in a template item, or a big-image ad built from the app's own
 * AdInfo when Baidu fails or returns nothing. bindView clears the item's root, records a request
 * and starts an asynchronous Baidu feed load. BaiduFeedListener receives the result. On success it
 * builds the big-image layout from the response and registers the banner for Baidu interaction
 * callbacks, which report clicks and exposures. On failure or an empty result,
 * showBigImageFallback fills the same target from the AdInfo instead. Both paths size the image
 * from the FixedWidthImageAdSpec width minus a 32dp margin, then reset a SimpleAdStateListener.
 */
package ad.baidu.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.branonex.adstatistic.model.AdEventType
import com.baidu.mobad.feeds.BaiduNativeManager
import com.baidu.mobad.feeds.NativeErrorCode
import com.baidu.mobad.feeds.NativeResponse
import com.baidu.mobad.feeds.RequestParameters
import com.dratetia.rentaria.R
import com.dratetia.support.ad.view.AdImageWrapperView
import ad.core.AdSdk
import app.analytics2.Analytics as EventReporter
import ad.response.mapper.AdInfo
import ad.model.AdData
import ad.provider.image.FixedWidthImageAdSpec
import ad.util.AdReporter
import app.ad.banner.AdFrameLayout
import app.ad.banner.EmptyAdStateListener as SimpleAdStateListener
import e.a.b.a.w.template.ViewAdTemplate
import app.transform.CacheMode
import app.transform.ImageLoader
import app.transform.LoadOptions
import app.support.base.update.AppUtils
import app.statistic.agent.AdStatisticUtils

/**
 * FixedWidthImageAdSpec is the only subclass, and any other must extend it, because both render
 * paths cast this to it for the width and fail with a ClassCastException otherwise.
 */
abstract class BaiduSingleAdProvider : ViewAdTemplate() {
    /**
     * Holds whatever data matches last received, including data that is not an AdInfo.
     */
    var currentData: AdData? = null
    lateinit var parentView: ViewGroup
    override fun getLayoutId(): Int =
        R.layout.clad_baidu_unified_single_ad_item

    /**
     * Casts data to AdInfo without checking, so it relies on matches having returned true; other
     * data throws ClassCastException. The load returns at once, and its result arrives later
     * through BaiduFeedListener.
     */
    override fun bindView(container: AdFrameLayout, group: View, data: AdData) {
        val adInfo = data as AdInfo
        // parentView is replaced on every bind, and each listener keeps the parentView that was
        // current when its request was made.
        parentView = group.findViewById(R.id.clad_baidu_single_ad_item_root)
        // Clears views left by an earlier bind of this item before the new request fills the root.
        parentView.removeAllViews()
        /** 上报一次请求 */
        AdReporter.markRequest(data)
        EventReporter.onEvent(
            AdSdk.instance.config.application,
            "ads_sdk_event",
            "百度开始请求_" + data.id
        )
        // A new manager is built on each bind, keyed by adInfo.posId. The listener is created
        // after parentView was assigned above, so it captures this bind's root.
        BaiduNativeManager(
            container.getContext(),
            adInfo.posId
        ).loadFeedAd(
            RequestParameters.Builder()
                .downloadAppConfirmPolicy(2)
                .build(),
            BaiduFeedListener(container, data)
        )
    }

    /**
     * Both listener failure paths call this. It first reports the return as unsuccessful, then
     * either only runs onEndCallback or renders the AdInfo's brand image and name into parent.
     */
    fun showBigImageFallback(
        container: AdFrameLayout,
        parent: ViewGroup,
        data: AdInfo
    ) {
        EventReporter.onEvent(
            AdSdk.instance.config.application,
            "ads_sdk_event",
            "百度SDK返回失败_" + data.adId
        )
        /** 返回上报 */
        AdReporter.reportReturn(data, false)
        // A set end callback takes precedence: no view is built, and onStartCallback, the exposure
        // report and onAdSelected are all skipped.
        if (onEndCallback != null) {
            onEndCallback!!.invoke()
            return
        }
        if (onStartCallback != null) {
            onStartCallback!!.invoke()
        }
        // Exposure and selection are reported before the layout is built or attached.
        data.reportExposure(container)
        container.stateListener?.onAdSelected(data)
        /** 宽度取自子类 */
        val fixedWidthImageAdSpec = this as FixedWidthImageAdSpec
        val layout = LayoutInflater.from(container.getContext())
            .inflate(R.layout.provider_dialog_big_image_ad, parent, false)
        val ivContent =
            layout.findViewById<AdImageWrapperView>(R.id.ivContent)
        val layoutParams = ivContent.layoutParams
        // Example: a spec width of 1080px, with 32dp at density 3 being 96px, gives an image 984px
        // wide.
        layoutParams.width =
            fixedWidthImageAdSpec.width - AppUtils.dpToPxSystemInt(32.0f)
        var height: Int
        /** 无尺寸时按 640x320 比例 */
        if (data.imageHeight == null
            || data.imageWidth == null || data.imageWidth == 0
        ) height = layoutParams.width * 320 / 640
        else height = layoutParams.width * data.imageHeight!! / data.imageWidth!!
        layoutParams.height = height
        ivContent.layoutParams = layoutParams
        AdImageWrapperView.bindSourceViews(ivContent, 3, data)
        /** 图片加载 */
        val image = layout.findViewById<ImageView>(R.id.image)
        ImageLoader.loadInto(
            image.context, LoadOptions(
                data.brand, null, 0, image, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0,
                false, true, null, false, Int.MIN_VALUE, Int.MIN_VALUE, null, false, false, null, false, null
            )
        )
        /** 标题设置 */
        val tvAtlasTitle: TextView = layout.findViewById(R.id.tvAtlasTitle)
        tvAtlasTitle.text = data.name

        /** 移除父布局 */
        if (layout.parent != null) (layout.getParent() as ViewGroup).removeView(layout)
        // Replaces whatever parent holds. The success path adds without clearing.
        parent.removeAllViews()
        parent.addView(layout)

        /** 通知状态监听 */
        if (container.stateListener is SimpleAdStateListener) (container.stateListener as SimpleAdStateListener).reset()
    }

    /**
     * Accepts only AdInfo, the type that bindView and both render paths cast to.
     */
    override fun matches(data: AdData): Boolean {
        currentData = data
        return data is AdInfo
    }

    /**
     * Keeps the banner, the data and the parentView captured at construction. A late callback
     * therefore renders into the root of the bind that sent its request, not the current one.
     */
    private inner class BaiduFeedListener(bannerView: AdFrameLayout, adData: AdData) :
        BaiduNativeManager.FeedAdListener {
        private val bannerView: AdFrameLayout
        private val adData: AdData
        private val targetView: ViewGroup = this@BaiduSingleAdProvider.parentView
        override fun onNativeFail(nativeErrorCode: NativeErrorCode?) {
            EventReporter.onEvent(
                AdSdk.instance.config.application,
                "ads_sdk_event",
                "百度SDK失败code:" + nativeErrorCode + "_" + adData.id
            )
            showBigImageFallback(bannerView, targetView, this.adData as AdInfo)
        }

        override fun onNativeLoad(nativeResponses: List<NativeResponse?>) {
            // Only the first response is used. An empty list or a null first element goes to the
            // fallback.
            val nativeResponse = nativeResponses.getOrNull(0)
            if (nativeResponse != null) {
                val ad = this@BaiduSingleAdProvider as FixedWidthImageAdSpec
                val defaultCorner = LoadOptions.CornerType.ALL
                val layout = LayoutInflater.from(
                    bannerView.getContext()
                )
                    .inflate(R.layout.provider_dialog_big_image_ad, ad.parentView, false)
                val ivContent: AdImageWrapperView =
                    layout.findViewById(R.id.ivContent)
                val adLogo =
                    layout.findViewById<ImageView>(R.id.ad_logo)
                val layoutParams = ivContent.layoutParams
                layoutParams.width = ad.width - AppUtils.dpToPxSystemInt(32.0f)
                var height: Int
                // Both dimensions must be positive, otherwise the 2:1 default applies. The
                // arithmetic matches the fallback, e.g. 984 wide and 300x200 gives 656.
                if (nativeResponse.mainPicHeight > 0 && nativeResponse.mainPicWidth > 0) height =
                    layoutParams.width * nativeResponse.mainPicHeight / nativeResponse.mainPicWidth else height =
                    layoutParams.width * 320 / 640
                layoutParams.height = height
                ivContent.layoutParams = layoutParams
                val brand: String?
                if (nativeResponse.imageUrl == null || nativeResponse.imageUrl.isBlank()) if (nativeResponse.multiPicUrls.isNotEmpty()) brand =
                    nativeResponse.multiPicUrls.get(0) else brand = "" else brand =
                    nativeResponse.imageUrl
                val image =
                    layout.findViewById<ImageView>(R.id.image)
                ImageLoader.loadInto(
                    image.context, LoadOptions(
                        brand, null, 0, image, false, 0, defaultCorner, false, false, 0, 0,
                        false, true, null, false, Int.MIN_VALUE, Int.MIN_VALUE, null, false, false, null, false, null
                    )
                )
                val tvAtlasTitle: TextView =
                    layout.findViewById(R.id.tvAtlasTitle)
                tvAtlasTitle.text = nativeResponse.title
                // The logo is hidden when its URL is null or blank. Unlike the main image, it
                // loads with CacheMode.SOURCE.
                if (nativeResponse.adLogoUrl == null || nativeResponse.adLogoUrl.isBlank()) {
                    adLogo.visibility = View.GONE
                } else {
                    adLogo.visibility = View.VISIBLE
                    ImageLoader.loadInto(
                        bannerView.getContext(), LoadOptions(
                            nativeResponse.adLogoUrl, null, 0, adLogo, false, 0, defaultCorner, false, false, 0, 0,
                            false, true, CacheMode.SOURCE, false, Int.MIN_VALUE, Int.MIN_VALUE, null, false, false,
                            null, false, null
                        )
                    )
                }
                // Order: start callback, then the return is reported as successful, then the view
                // is attached.
                if (onStartCallback != null) onStartCallback!!.invoke()
                AdReporter.reportReturn(adData, true)
                if (layout.parent != null) {
                    (layout.parent as ViewGroup).removeView(layout)
                }
                // bannerView gets both a plain click listener that forwards to handleClick and
                // Baidu's interaction registration. The interaction callbacks go to
                // FeedInteractionListener.
                bannerView.setOnClickListener(AdClickListener(nativeResponse))
                nativeResponse.registerViewForInteraction(
                    bannerView, FeedInteractionListener()
                )
                // Added to targetView without clearing it first.
                targetView.addView(layout)
                // Resets the listener after display, as the fallback does.
                if (bannerView.stateListener is SimpleAdStateListener) (bannerView.stateListener as SimpleAdStateListener).reset()
            } else {
                /** 若不存在则进行兜底 */
                showBigImageFallback(
                    bannerView, targetView, adData as AdInfo
                )
            }
        }

        override fun onLpClosed() {
        }

        override fun onVideoDownloadFailed() {
        }

        override fun onVideoDownloadSuccess() {
        }

        /**
         * Property initializers and init run in declaration order, so targetView is read before
         * these assignments. It does not depend on them.
         */
        init {
            this.bannerView = bannerView
            this.adData = adData
        }

        private inner class AdClickListener(private val nativeResponse: NativeResponse) :
            View.OnClickListener {
            override fun onClick(view: View) {
                // handleClick is given bannerView, not the view passed to onClick.
                nativeResponse.handleClick(bannerView)
            }
        }

        private inner class FeedInteractionListener : NativeResponse.AdInteractionListener {
            /**
             * Tracking runs once per AdInfo, guarded by reported. The first click reports Open and
             * sends each sdkClickUrl filled with banner parameters. Every click still logs the
             * event and calls onAdClicked.
             */
            override fun onAdClick() {
                EventReporter.onEvent(
                    AdSdk.instance.config.application,
                    "ads_sdk_event",
                    "百度_点击_" + adData.id
                )
                val adInfo = adData as AdInfo
                if (!adInfo.reported) {
                    AdStatisticUtils.INSTANCE.report(AdEventType.Open, adInfo.adId)
                    adInfo.reported = true
                    for (url in adInfo.sdkClickUrls) {
                        adInfo.sendTrack(adInfo.fillTrackingParams(url, bannerView))
                    }
                }
                bannerView.stateListener?.onAdClicked(
                    adData
                )
            }

            override fun onAdUnionClick() {
            }

            /**
             * Same once-only pattern, guarded by handled: the Show statistic and the
             * sdkExposureUrls are sent only the first time. onAdSelected fires on every exposure.
             */
            override fun onADExposed() {
                EventReporter.onEvent(
                    AdSdk.instance.config.application,
                    "ads_sdk_event",
                    "百度_曝光_" + adData.id
                )
                val adInfo = adData as AdInfo
                if (!adInfo.handled) {
                    AdStatisticUtils.INSTANCE.report(AdEventType.Show, adInfo.adId)
                    adInfo.handled = true
                    for (url in adInfo.sdkExposureUrls) {
                        adInfo.sendTrack(adInfo.fillTrackingParams(url, bannerView))
                    }
                }
                bannerView.stateListener?.onAdSelected(
                    adData
                )
            }

            override fun onADStatusChanged() {
            }
        }
    }

}
