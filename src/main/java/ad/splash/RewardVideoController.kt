/*
 * Checks whether the ad preloaded for a zone id can be played as an app-download task, and plays
 * it through the SDK that loaded it. onMessage reads the presenter's loadedAds and adDataById
 * maps. Only a Pangolin reward video with interaction type 4 whose app is not found installed sets
 * apkType to 4; every other case shows a "nothing to download yet" toast. For type 4 it attaches a
 * download listener that stores the first reported file name in ApkInstaller and asks the task
 * controller to check install state.
 */
package ad.splash

import android.content.Intent
import android.widget.Toast
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dratetia.support.ad.business.view.DownloadAdTaskActivity
import com.dratetia.support.ad.mediation.data.MDSDKVideoWrapper
import com.dratetia.support.ad.ui.activity.FullScreenVideoActivity
import com.kwad.sdk.api.KsRewardVideoAd
import ad.callback.AdStateListener
import ad.callback.DownloadListener2
import ad.callback.ProgressListener
import ad.core.AdSdk
import ad.install.ApkInstaller
import ad.install.ClickGuard
import ad.model.AdItem
import ad.model2.RewardVideoInteractionListener
import ad.model3.NativeAdData
import ad.reflect.ReflectUtils
import ad.reward.GdtNativeAd
import ad.reward.loader.AdCompletionListener
import ad.reward.loader.AdRewardListener
import ad.reward.loader.AdSkipListener
import ad.reward.loader.AppDownloadLogger
import ad.reward.loader.RewardVideoEventListener
import ads.pangolin.PangolinNativeAd
import ads.pangolin.RewardVideoInteractionListener as RewardAdInteractionListener
import app.analytics.EventReporter

/**
 * The activity provides the presenter used as the loader and the task controller that the download
 * callbacks notify.
 */
class RewardVideoController(val activity: DownloadAdTaskActivity) : ProgressListener {

    /**
     * The zone id is the key into both loadedAds and adDataById, so both maps must hold entries
     * for the same zone.
     */
    override fun onMessage(zoneId: String) {
        val loader = activity.presenter

        // Reads the package name of the advertised app from the SDK's internal fields
        fun getCurrentPackageName(ttAdObject: Any?): String? {
            if (ttAdObject == null)
                return null
            return try {
                // Each link in the c → ag → e field chain may be null, and a null anywhere gives a
                // null package name; reflection exceptions are printed and also give null.
                val materialInfo = ReflectUtils.getFieldValue("c", ttAdObject)
                val appInfo = materialInfo?.let { ReflectUtils.getFieldValue("ag", it) }
                val packageValue = appInfo?.let { ReflectUtils.getFieldValue("e", it) }
                packageValue?.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // Stays -1 when the ad isn't a loaded Pangolin reward video or its app is already installed
        var apkType = -1
        if (loader.loadedAds.containsKey(zoneId)) {
            val ad = loader.loadedAds[zoneId]
            // Both the loaded ad and its data entry must match; a TTRewardVideoAd paired with any
            // other data type leaves apkType at -1.
            if (ad is TTRewardVideoAd && loader.adDataById[zoneId] is PangolinNativeAd) {
                var installed = false
                // Only type 4 runs the installed check. Any other type keeps installed false, so
                // apkType takes that type, such as 2, and still falls through to the toast.
                if (ad.interactionType == 4) {
                    val currentPackageName = getCurrentPackageName(ad)
                    // When the package name can't be read, the app counts as not installed, so
                    // apkType can still become 4.
                    if (currentPackageName != null) {
                        val packageManager = AdSdk.config.application.packageManager
                        // The app counts as installed only if the package manager returns a launch
                        // intent for it.
                        installed = packageManager.getLaunchIntentForPackage(currentPackageName) != null
                        if (!installed) {
                            val target = AdSdk.config.application.getSharedPreferences("adPref", 0)
                            // The package name is saved under "file_package" in "adPref" only when
                            // the app is missing.
                            target.edit().putString("file_package", currentPackageName).apply()
                        }
                    }
                }
                if (!installed) {
                    EventReporter.reportEvent(
                        AdSdk.config.application,
                        "ads_video_event",
                        "独立激励视频_" + ad.interactionType + "_" + zoneId
                    )
                    apkType = ad.interactionType
                }
            }
        }

        when (apkType) {
            4 -> {
                // Its methods do nothing, so start, stop, success and complete signals sent to the
                // wrapper listeners stop here.
                val callback = EmptyRewardCallback()

                val listener = object : DownloadListener2 {
                    override fun onDownloadActive(
                        current: Long,
                        total: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                        // The name is recorded only once, at the first progress report where both
                        // counts are positive. For example, 0 of 5000 is ignored and 100 of 5000
                        // records it; later calls skip this because the name is already set.
                        if (ApkInstaller.getFileName().isNullOrBlank()) {
                            if (current > 0L && total > 0L) {
                                ApkInstaller.setFileName(fileName)
                                activity.taskController.checkInstallState()
                            }
                        }
                    }

                    override fun onDownloadPaused(
                        current: Long,
                        total: Long,
                        fileName: String?,
                        appName: String?
                    ) {

                    }

                    override fun onDownloadFailed(
                        current: Long,
                        total: Long,
                        fileName: String?,
                        appName: String?
                    ) {
                    }

                    override fun onDownloadFinished(
                        total: Long,
                        fileName: String?,
                        appName: String?
                    ) {

                        // The same guard covers downloads that finish without a progress report
                        // that had positive counts.
                        if (ApkInstaller.getFileName().isNullOrBlank()) {
                            ApkInstaller.setFileName(fileName)
                            activity.taskController.checkInstallState()
                        }
                    }

                    override fun onInstalled(fileName: String?, appName: String?) {
                        // Install is a last chance to record the name if neither earlier callback
                        // did.
                        if (ApkInstaller.getFileName().isNullOrBlank()) {
                            ApkInstaller.setFileName(fileName)
                            activity.taskController.checkInstallState()
                        }
                    }

                    override fun onIdle() {
                    }

                }

                // ClickGuard.label is set to the zone before playback starts, so it matches the ad
                // being shown.
                ClickGuard.label = zoneId

                EventReporter.reportEvent(
                    AdSdk.config.application,
                    "bu_video_ads",
                    "开始play_$zoneId"
                )

                // The ad is looked up again and each branch dispatches on the ad's SDK type; a
                // type that matches no branch plays nothing and reports nothing.
                if (loader.loadedAds.containsKey(zoneId)) {
                    val loadAd = loader.loadedAds[zoneId]

                    if (loadAd is GdtNativeAd) {
                        loader.gdtWrapper.showAd(
                            loadAd, loader.activity, AdCompletionListener(
                                callback,
                                zoneId
                            )
                        )
                    } else if (loadAd is AdItem && loader.requestCode >= 0) {
                        EventReporter.reportEvent(
                            AdSdk.config.application,
                            "bu_video_ads",
                            "非SDK广告_播放"
                        )
                        // The AdItem is passed as an extra, and the result comes back to
                        // loader.activity under the loader's request code, which must not be
                        // negative.
                        val intent = Intent(loader.activity, FullScreenVideoActivity::class.java)
                        intent.putExtra("ad", loadAd)
                        loader.activity.startActivityForResult(intent, loader.requestCode)
                    } else if (loadAd is TTRewardVideoAd && loader.adDataById[zoneId] is PangolinNativeAd) {
                        loadAd.interactionType
                        // The download listener wraps the local listener together with the loader
                        // and zone id, so download events reach the install-state checks above.
                        loadAd.setDownloadListener(AppDownloadLogger(loader, listener, zoneId))
                        val available = loader.adDataById[zoneId] as PangolinNativeAd
                        loadAd.setRewardAdInteractionListener(
                            RewardAdInteractionListener(
                                AdSkipListener(
                                    callback,
                                    zoneId
                                ), available, loader.activity
                            )
                        )
                        // Both listeners are attached before showRewardVideoAd, so the first
                        // callbacks of playback are not missed.
                        loadAd.showRewardVideoAd(loader.activity)
                    } else if (loadAd is KsRewardVideoAd && loader.adDataById[zoneId] is ad.model2.AdItem) {
                        val available = loader.adDataById[zoneId] as ad.model2.AdItem
                        loadAd.setRewardAdInteractionListener(
                            RewardVideoInteractionListener(
                                available,
                                loader.activity,
                                AdRewardListener(callback, zoneId)
                            )
                        )
                        // This is shown without the optional second argument.
                        loadAd.showRewardVideoAd(loader.activity, null)
                    } else if (loadAd is MDSDKVideoWrapper && loader.adDataById[zoneId] is NativeAdData) {
                        loadAd.showRewardAd(RewardVideoEventListener(callback))
                    }
                } else {
                    // This case is reported only when the zone has vanished from loadedAds after
                    // the checks above.
                    EventReporter.reportEvent(
                        AdSdk.config.application,
                        "bu_video_ads",
                        "play请求id不在ads列表中"
                    )
                }
            }


            else -> {
                // The toast covers every apkType except 4: not loaded, wrong SDK, already
                // installed, or another interaction type.
                Toast.makeText(activity, "暂无下载内容，过会再来试试吧！", Toast.LENGTH_SHORT).show()
            }
        }


    }

    /**
     * The percent is ignored; every progress call shows the same network-error toast.
     */
    override fun onProgress(percent: Int) {
        Toast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show()
    }

    /**
     * This is a no-op listener used for type-4 playback, where reward state is tracked through the
     * install checks instead.
     */
    class EmptyRewardCallback : AdStateListener {

        override fun onStart() {}

        override fun onStop() {}

        override fun success() {}

        override fun complete() {}
    }

}
