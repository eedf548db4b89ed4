/*
 * Shows a GDT splash ad through the `SplashAD` SDK inside an `AdFrameLayout`, and shows a static
 * image built from the ad data when the SDK cannot be used or returns no ad. For `GdtNativeAd`
 * data, `bind` keeps the data in `gdtData`, logs and marks the request, then creates a `SplashAD`
 * whose listener drives everything else. That listener logs each event, forwards clicks and
 * selection to the container's `stateListener`, snapshots the container on exposure, and uploads a
 * cached splash file on click. Any other data is drawn at once as a Glide-loaded image.
 * `showFallbackView` hands control to `onEndCallback` when one is set; otherwise it inflates its
 * own image layout or reports failure.
 */
package ad.splash.gdt

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.ad.banner.AdFrameLayout
import app.ad.banner.ManagedAdView
import e.a.b.a.w.template.SkippableAdTemplate
import app.converter.ServiceLocator
import app.support.base.update.AppUtils as UpdateAppUtils
import app.util.AppUtils
import ad.banner2.AdUtils
import ad.core.AdSdk
import ad.loader.AdUploadApi
import ad.model.AdData
import ad.reward.GdtNativeAd
import ad.util.AdReporter
import ad.util.CacheHolder
import ad.util.SplashImageSaver
import ad.util.TempUploadCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dratetia.rentaria.R
import com.dratetia.support.ad.view.AdImageWrapperView
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * `skipView` is handed to the SDK as its skip control. `onAdSkipAction` runs only when the SDK
 * reports dismissal.
 */
class GdtSplashAd(private val skipView: View, private val onAdSkipAction: () -> Unit) :
    SkippableAdTemplate() {
    /**
     * Assigned only when `bind` receives a `GdtNativeAd`. `onClick` reports through it, so no
     * click is reported while it is still null.
     */
    private var gdtData: GdtNativeAd? = null
    private var splashAd: SplashAD? = null
    /**
     * The non-GDT branch of `bind` looks up `clad_splash_image_wrapper` and `clad_splash_image` in
     * the container, so this layout must supply those ids.
     */
    override fun getLayoutId(): Int {
        return R.layout.clad_gdt_splash_image
    }

    override fun matches(data: AdData): Boolean {
        return data is GdtNativeAd
    }

    override fun bind(container: AdFrameLayout, data: AdData) {
        if (data is GdtNativeAd) {
            gdtData = data
            // `SplashAD` is given an `Activity`. When no activity can be found from the
            // container's context, the SDK is skipped and the fallback at the else branch runs.
            if (AdUtils.findActivity(container.context) != null) {
                AppUtils.appendAdAndReport(
                    data,
                    AppUtils.newBuilderFromString("广点通开始请求_"),
                    AdSdk.instance.config.application,
                    "bu_splash"
                )
                // Marked before the SDK is built, so the later `reportReturn` call (true from
                // `onADLoaded`, false from `showFallbackView`) follows a recorded request.
                AdReporter.markRequest(data)
                val activity = AdUtils.findActivity(container.context) as Activity
                splashAd =
                    SplashAD(activity, skipView, data.posId, object : SplashADListener {
                        override fun onADClicked() {
                            AppUtils.appendAdAndReport(
                                data,
                                AppUtils.newBuilderFromString("广点通回调点击_"),
                                AdSdk.instance.config.application,
                                "bu_splash"
                            )
                            // The click goes first to the container's listener, then to the ad's
                            // open report. After that, a cached splash file is uploaded, if one
                            // exists.
                            container.stateListener?.onAdClicked(data)
                            (data as GdtNativeAd).reportOpen(container)
                            val adId = data.id
                            val aux = data.extraText
                            // With no cached `splashFile` nothing is uploaded. Otherwise the file
                            // is sent as a multipart body, and the ad's id and `extraText` go to
                            // the callback. `enqueue` returns at once and the result arrives
                            // asynchronously.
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

                        // Dismissal only logs and runs `onAdSkipAction`; the container's
                        // `stateListener` is not told.
                        override fun onADDismissed() {
                            AppUtils.appendAdAndReport(
                                data,
                                AppUtils.newBuilderFromString("广点通回调关闭_"),
                                AdSdk.instance.config.application,
                                "bu_splash"
                            )
                            onAdSkipAction()
                        }

                        // `preloaded` is set true here and false in `onNoAD`, so it records
                        // whether the SDK last presented an ad.
                        override fun onADPresent() {
                            (data as GdtNativeAd).preloaded = true
                            container.stateListener?.onAdSelected(data)
                        }

                        override fun onADExposure() {
                            AppUtils.appendAdAndReport(
                                data,
                                AppUtils.newBuilderFromString("广点通回调曝光_"),
                                AdSdk.instance.config.application,
                                "bu_splash"
                            )
                            (data as GdtNativeAd).reportShow(container)
                            // A snapshot is taken only when `extraCount` is non-null and at least
                            // 1. For example, a count of 0 or null skips it, and so does a
                            // destroyed context.
                            val count = data.extraCount
                            // Snapshot the container and save it in the background
                            if (!UpdateAppUtils.isContextDestroyed(container.context) && count != null && count >= 1) {
                                var bitmap: Bitmap? = null
                                try {
                                    // A container not laid out yet (0×0) produces no snapshot,
                                    // because `createBitmap` rejects zero sizes. Exceptions from
                                    // creating or drawing leave `bitmap` null, so nothing is
                                    // saved.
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
                                    // Drawing happens on the callback thread. Only the saving,
                                    // which is given the bitmap and `count`, moves to the shared
                                    // `AsyncTask` pool.
                                    AsyncTask.THREAD_POOL_EXECUTOR.execute(
                                        SplashImageSaver(
                                            bitmap,
                                            count
                                        )
                                    )
                                }
                            }
                        }

                        override fun onADTick(p0: Long) {}

                        override fun onADLoaded(loadTime: Long) {
                            AppUtils.appendAdAndReport(
                                data,
                                AppUtils.newBuilderFromString("广点通数据返回_"),
                                AdSdk.instance.config.application,
                                "bu_splash"
                            )
                            // Success is reported here; the failure counterpart is sent from
                            // `showFallbackView`.
                            AdReporter.reportReturn(data, true)
                        }

                        override fun onNoAD(error: AdError?) {
                            AppUtils.appendAdAndReport(
                                data,
                                AppUtils.newBuilderFromString("广点通请求失败code:")
                                    .append(error?.errorCode).append('_'),
                                AdSdk.instance.config.application,
                                "bu_splash"
                            )
                            // Error code 6000 gets a second log entry carrying the SDK's error
                            // message.
                            if (error != null && error.errorCode == 6000) {
                                AppUtils.appendAdAndReport(
                                    data,
                                    AppUtils.newBuilderFromString("广点通请求失败msg:")
                                        .append(error.errorMsg).append('_'),
                                    AdSdk.instance.config.application,
                                    "bu_splash"
                                )
                            }
                            (data as GdtNativeAd).preloaded = false
                            // Fallback is attempted only while the context is still usable.
                            // `showFallbackView` repeats the `isContextGone` check itself.
                            val context = container.context
                            if (context != null && !AdUtils.isContextGone(context)) {
                                showFallbackView(container, data)
                            }
                        }
                    }, 0)
                // Starts the fetch. From here on, the listener callbacks above decide whether the
                // SDK ad is shown or the fallback runs.
                splashAd?.fetchAndShowIn(container)
            } else {
                showFallbackView(container, data)
            }
        } else {
            // Clearing clickBlocked lets onClick() report the click for this data.
            clickBlocked = false
            // This branch does not inflate anything. It expects the wrapper and image views to be
            // in the container already, and binds the image straight from `data`.
            val wrapper =
                container.findViewById<AdImageWrapperView>(R.id.clad_splash_image_wrapper)
            val iv = container.findViewById<ImageView>(R.id.clad_splash_image)
            AdImageWrapperView.bindSourceViews(
                wrapper,
                3,
                data,
            )
            Glide.with(container.context).load(data.imageUrl).priority(Priority.HIGH)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .thumbnail(0.1f)
                .into(iv)
            // Exposure is reported as soon as the image request is issued, not when Glide finishes
            // loading.
            data.reportExposure(container)
            container.stateListener?.onAdSelected(data)
        }
    }

    /**
     * Reports through `gdtData`, not through the `data` argument, and only while `clickBlocked` is
     * false. The fallback paths clear that flag.
     */
    override fun onClick(container: AdFrameLayout, data: AdData) {
        if (!clickBlocked) gdtData?.reportClick(container)
    }

    /**
     * Left empty: exposure is reported from `bind`, `showFallbackView` or the SDK callbacks
     * instead.
     */
    override fun reportShown(container: AdFrameLayout, data: AdData) {
    }

    /**
     * Returns early when the context is gone. Otherwise it logs the failure and reports the
     * request as returned without an ad, before deciding how to render.
     */
    fun showFallbackView(container: AdFrameLayout, data: AdData) {
        if (AdUtils.isContextGone(container.context)) return
        AppUtils.appendAdAndReport(
            data,
            AppUtils.newBuilderFromString("广点通开屏view创建失败_"),
            AdSdk.instance.config.application,
            "bu_splash"
        )
        AdReporter.reportReturn(data, false)
        // When `onEndCallback` is set it is invoked instead of rendering, and the block is skipped
        // unless the callback yields null. With no callback, the block below draws the fallback.
        onEndCallback?.invoke() ?: run {
            // Clearing first means the inflated layout is the container's only content, with no
            // SDK view left underneath.
            container.removeAllViews()
            // Without an image URL there is nothing to show. The failure is passed to the
            // container with the ad's id, but only if the container is a `ManagedAdView`.
            if (data.imageUrl.isNullOrEmpty()) {
                (container as? ManagedAdView)?.onFailure(arrayOf(data.id), null, null)
                return
            }
            clickBlocked = false
            // Inflating with the container as root attaches the layout directly. `view` is then
            // that container, so the lookups below search inside it.
            val view = LayoutInflater.from(container.context)
                .inflate(R.layout.clad_gdt_splash_image, container)
            val wrapper =
                view.findViewById<AdImageWrapperView>(R.id.clad_splash_image_wrapper)
            val iv = view.findViewById<ImageView>(R.id.clad_splash_image)
            AdImageWrapperView.bindSourceViews(
                wrapper,
                3,
                data,
            )
            // High priority, no memory cache, source-level disk cache, and a 10% thumbnail drawn
            // while the full image loads.
            Glide.with(view.context).load(data.imageUrl).priority(Priority.HIGH)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .thumbnail(0.1f)
                .into(iv)
            data.reportExposure(container)
            container.stateListener?.onAdSelected(data)
        }
    }
}
