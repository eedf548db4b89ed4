/*
 * Loads a splash ad through the aggregated `TTSplashAd` SDK into an `AdFrameLayout`, and shows a
 * static image fallback when that fails. `bind` takes this route only for `NativeAdData` in a
 * container whose context is an `Activity`; any other case goes straight to `showFallbackView`. On
 * that route it registers a listener for show, click, skip and dismiss events, builds an `AdSlot`
 * from the constructor's size, marks the request, and calls `loadAd` with a load callback. On load
 * success, the SDK draws into a new `FrameLayout` that replaces the container's children. On
 * failure or timeout, the fallback either defers to `onEndCallback` or inflates its own image
 * layout.
 */
package ad.splash.pangle

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.AsyncTask
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.ad.banner.AdFrameLayout
import e.a.b.a.w.template.SkippableAdTemplate
import app.analytics.EventReporter
import app.converter.ServiceLocator
import app.support.base.update.AppUtils as UpdateAppUtils
import app.util.AppUtils
import ad.banner2.AdUtils
import ad.core.AdSdk
import ad.load.AdLoadListener
import ad.loader.AdUploadApi
import ad.model.AdData
import ad.model3.NativeAdData
import ad.util.AdReporter
import ad.util.CacheHolder
import ad.util.SplashImageSaver
import ad.util.TempUploadCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.splash.TTSplashAd
import com.bytedance.msdk.api.splash.TTSplashAdListener
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback
import com.dratetia.rentaria.R
import com.dratetia.support.ad.view.AdImageWrapperView
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * `slotWidth` and `slotHeight` size the image slot requested from the SDK. `onAdSkipAction` runs
 * on both skip and dismiss.
 */
class PangleSplashAd(private val slotWidth:Int, private val slotHeight:Int, private val onAdSkipAction: () -> Unit) : SkippableAdTemplate() {
    /**
     * Holds the bound ad data, not the SDK object. `onClick` reports through it.
     */
    private var splashAd: NativeAdData?= null
    override fun getLayoutId(): Int {
        return R.layout.clad_md_splash_image
    }

    override fun matches(data: AdData): Boolean {
        return data is NativeAdData
    }

    override fun bind(container: AdFrameLayout, data: AdData) {
        // The container's own context must be an `Activity`, because it is cast directly. A
        // wrapped context sends the call to the fallback.
        if (data is NativeAdData && container.context is Activity) {
            splashAd = data
            val ad = TTSplashAd(container.context as Activity, data.codeId)
            // The listener is attached before `loadAd`, so show and click events from the loaded
            // ad reach it.
            ad.setTTAdSplashListener(object : TTSplashAdListener {
                override fun onAdShow() {
                    // Each event log appends the ad's id and the SDK's `adNetworkPlatformId`,
                    // separated by underscores.
                    EventReporter.reportEvent(AdSdk.instance.config.application, "bu_splash", AppUtils.newBuilderFromString("头条聚合回调曝光_").append(data.id).append('_').append(ad.adNetworkPlatformId).toString())
                    data.trackShow(container)
                    // A snapshot is taken only when `sdkScreenShot` is non-null and at least 1,
                    // and the context is not destroyed. For example, a value of 0 skips it.
                    val count = data.sdkScreenShot
                    // Snapshot the container and save it in the background
                    if (!UpdateAppUtils.isContextDestroyed(container.context) && count != null && count >= 1) {
                        var bitmap: Bitmap? = null
                        try {
                            // A 0×0 container is skipped because `createBitmap` rejects zero
                            // sizes. Exceptions leave `bitmap` null, so nothing is queued.
                            if (container.width > 0 && container.height > 0) {
                                val created = Bitmap.createBitmap(
                                    container.width,
                                    container.height,
                                    Bitmap.Config.ARGB_8888
                                )
                                val canvas = Canvas(created)
                                container.draw(canvas)
                                bitmap = created
                            }
                        } catch (e: Exception) {
                            //ignore
                        }
                        if (bitmap != null) {
                            // The bitmap is drawn on the callback thread; only the save, which is
                            // given `count`, runs on the `AsyncTask` pool.
                            AsyncTask.THREAD_POOL_EXECUTOR.execute(
                                SplashImageSaver(
                                    bitmap,
                                    count
                                )
                            )
                        }
                    }
                }

                override fun onAdClicked() {
                    EventReporter.reportEvent(AdSdk.instance.config.application, "bu_splash", AppUtils.newBuilderFromString("头条聚合回调点击_").append(data.id).append('_').append(ad.adNetworkPlatformId).toString())
                    // The listener is notified before the open report. The cached splash file, if
                    // present, is then uploaded with the ad's id and `sdkExt`.
                    container.stateListener?.onAdClicked(data)
                    data.trackOpen(container)
                    val adId = data.id
                    val aux = data.sdkExt
                    CacheHolder.splashFile?.let { file ->
                        val service =
                            ServiceLocator.create(AdUploadApi::class.java)
                        val body = RequestBody.create(
                            MediaType.parse("multipart/form-data"), file
                        )
                        val call = service.upload(5, body)
                        call.enqueue(TempUploadCallback(adId, aux))
                    }
                }

                // Skip and dismiss both end in `onAdSkipAction`; only the logged text differs.
                override fun onAdSkip() {
                    EventReporter.reportEvent(AdSdk.instance.config.application, "bu_splash", AppUtils.newBuilderFromString("头条聚合跳过_").append(data.id).append('_').append(ad.adNetworkPlatformId).toString())
                    onAdSkipAction()
                }

                override fun onAdDismiss() {
                    EventReporter.reportEvent(AdSdk.instance.config.application, "bu_splash", AppUtils.newBuilderFromString("头条聚合关闭_").append(data.id).append('_').append(ad.adNetworkPlatformId).toString())
                    onAdSkipAction()
                }
            })
            // Only the image size is set on the slot.
            val slot = AdSlot.Builder().setImageAdSize(slotWidth, slotHeight).build()
            slot.adStyleType
            AppUtils.appendAdAndReport(
                data,
                AppUtils.newBuilderFromString("头条聚合开始请求_"),
                AdSdk.instance.config.application,
                "bu_splash"
            )
            // Marked before loading, so the later `reportReturn` (true on success, false in the
            // fallback) follows a recorded request.
            AdReporter.markRequest(data)
            ad.loadAd(
                    slot, PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_SLOT_ID"),
                object : TTSplashAdLoadCallback {
                    override fun onSplashAdLoadSuccess() {
                        EventReporter.reportEvent(
                            AdSdk.instance.config.application,
                            "bu_splash", AppUtils.newBuilderFromString("头条聚合加载成功_").append(data.id).append('_').append(ad.adNetworkPlatformId).toString()
                        )
                        AdReporter.reportReturn(data, true)
                        // The SDK draws into a fresh `FrameLayout`. Clearing the container before
                        // adding that frame leaves the SDK view as its only child.
                        val frameLayout = FrameLayout(container.context)
                        ad.showAd(frameLayout)
                        container.removeAllViews()
                        container.addView(frameLayout)
                        (data as NativeAdData).isNativeStyle = true
                        container.stateListener?.onAdSelected(data)
                    }

                    override fun onSplashAdLoadFail(p0: AdError) {
                        EventReporter.reportEvent(
                            AdSdk.instance.config.application,
                            "bu_splash", AppUtils.newBuilderFromString("头条聚合请求失败code:").append(p0.code).append('_').append(data.id).append('_').append(ad.adNetworkPlatformId).toString()
                        )
                        // Load failure and timeout both log, then share the same fallback.
                        showFallbackView(container, data)
                    }

                    override fun onAdLoadTimeout() {
                        EventReporter.reportEvent(
                            AdSdk.instance.config.application,
                            "bu_splash", AppUtils.newBuilderFromString("头条聚合请求超时_").append(data.id).append('_').append(ad.adNetworkPlatformId).toString()
                        )
                        showFallbackView(container, data)
                    }
                }, 3000)
        } else {
            showFallbackView(container, data)
        }
    }

    override fun onClick(container: AdFrameLayout, data: AdData) {
        // Reports only NativeAdData that went through the SDK path, and only when clicks are not
        // blocked.
        if (!clickBlocked) splashAd?.reportClick(container)
    }

    /**
     * Left empty: exposure is reported from the SDK show callback or from the fallback.
     */
    override fun reportShown(container: AdFrameLayout, data: AdData) {
    }

    fun showFallbackView(container: AdFrameLayout, data: AdData) {
        // Returns before logging if the activity is finished. The block below checks this again,
        // together with null, because `onEndCallback` may run in between.
        if (AdUtils.isContextFinished(container.context)) return
        AppUtils.appendAdAndReport(
            data,
            AppUtils.newBuilderFromString("头条聚合开屏view创建失败_"),
            AdSdk.instance.config.application,
            "bu_splash"
        )
        AdReporter.reportReturn(data, false)
        // With `onEndCallback` set, it is invoked instead of rendering. The block runs only when
        // there is no callback, or when the callback yields null.
        onEndCallback?.invoke() ?: run {
            val context = container.context
            if (context == null || AdUtils.isContextFinished(context)) return
            container.removeAllViews()
            (data as? NativeAdData)?.isNativeStyle = false
            // Without an image URL, the failure is passed on with the ad's id, but only when the
            // container implements `AdLoadListener`; nothing is drawn.
            if (data.imageUrl.isNullOrEmpty()) {
                (container as? AdLoadListener)?.onFailure(
                    arrayOf(data.id),
                    null,
                    null
                )
                return
            }
            // Clearing `clickBlocked` lets `onClick` report clicks on the fallback image. It
            // reports only if `splashAd` was set by the SDK path.
            clickBlocked = false
            // Inflating into the container attaches the layout, and `view` is the container
            // itself; `removeAllViews` above keeps this the only content.
            val view = LayoutInflater.from(container.context)
                .inflate(R.layout.clad_md_splash_image, container)
            val wrapper =
                view.findViewById<AdImageWrapperView>(R.id.clad_splash_image_wrapper)
            val iv = view.findViewById<ImageView>(R.id.clad_splash_image)
            AdImageWrapperView.bindSourceViews(
                wrapper,
                3,
                data,
            )
            // High priority, no memory cache, source-level disk cache, and a 10% thumbnail shown
            // first.
            Glide.with(view.context).load(data.imageUrl).priority(Priority.HIGH)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .thumbnail(0.1f)
                .into(iv)
            // Exposure is reported when the image request is issued, before Glide finishes.
            data.reportExposure(container)
            container.stateListener?.onAdSelected(data)
        }
    }
}
