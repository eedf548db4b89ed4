/*
 * Loads reward-video ads for a comma-separated id list through AdSdk, then fetches playable video
 * objects from whichever SDK type the returned ad data belongs to, and later plays a cached ad by
 * id. loadAds fills two maps: loadedAds holds the ready-to-play object per id, and adDataById
 * holds the ad data it came from. showAd picks its branch from the types of both entries, so the
 * two maps must stay in step. Results reach the caller through ProgressListener, either as
 * onMessage with the ready ids or as onProgress with a numeric code. A PlaceholderMaterial result
 * is instead walked item by item through loadAdsInOrder, which uses adIndex as its cursor.
 */
package ad.reward.loader

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dratetia.support.ad.mediation.data.MDSDKVideoWrapper
import com.dratetia.support.ad.ui.activity.FullScreenVideoActivity
import com.kwad.sdk.api.KsRewardVideoAd
import ad.core.AdSdk
import app.analytics.EventReporter
import ad.callback2.AdLoadListener as GdtLoadListener
import ad.callback2.RewardAdListener
import ad.reward.RewardVideoAdManager as GDTSDKWrapper
import ad.reward.GdtNativeAd
import ad.model2.AdItem as KsAdData
import ad.model2.RewardVideoInteractionListener
import ad.model2.RewardVideoLoader
import ad.callback3.AdListener
import ad.callback3.ParamsCallback
import ad.load.AdLoadListener
import ad.load.AdLoadState
import ads.callback.AdInteractionListener
import ads.callback.AdResultListener
import ad.model3.NativeAdData
import ad.model.AdData
import ad.model.AdItem
import ad.model.PlaceholderMaterial
import app.ad.callback.RewardAdCallback
import app.ad.callback.RewardVideoLoadCallback
import ads.pangolin.PangolinNativeAd as PangolinAdData
import ads.pangolin.RewardVideoInteractionListener as RewardAdInteractionListener
import ads.pangolin.RewardVideoAdLoaderKt.loadRewardVideoAds
import ad.reward.loader.RewardVideoLoadCallback as PangolinRewardLoadCallback
import ad.callback.AdStateListener
import ad.callback.ProgressListener
import ad.install.ClickGuard.instance as ClickGuard
import app.support.base.update.AppUtils

/**
 * Bound to one Activity, which every SDK load and show call receives; load callbacks check whether
 * it is destroyed before touching the maps or the listener.
 */
class MultiAdLoader(@JvmField val activity: Activity) {

    /**
     * Cursor into the list walked by loadAdsInOrder, pointing at the next item to load;
     * clearLoadedAds puts it back to 0 at the start of each successful load.
     */
    private var adIndex = 0

    /**
     * Maps an ad id to the object showAd plays: an AdItem, TTRewardVideoAd, GdtNativeAd,
     * KsRewardVideoAd or MDSDKVideoWrapper, depending on which SDK loaded it.
     */
    @JvmField val loadedAds = HashMap<String, Any>()
    /**
     * Maps an ad id to the AdData returned by AdSdk; showAd checks this type together with the
     * loadedAds entry and passes it to the interaction listeners.
     */
    @JvmField val adDataById = HashMap<String, AdData>()

    // 第一次访问时才创建
    val gdtWrapper by lazy { GDTSDKWrapper() }


    /**
     * Request code for FullScreenVideoActivity; while it stays negative (default -1), showAd does
     * not launch that activity for AdItem entries.
     */
    var requestCode = -1

    /**
     * Asks AdSdk for the ads, then starts at most one follow-up SDK request for the video objects
     * and reports through notifyResult once it answers. Progress codes used here are 0 on failure,
     * 1 when nothing is loaded, 2 when no video object is ready, and 3 when ids is empty.
     */
    fun loadAds(ids: String, listener: ProgressListener) {
        EventReporter.reportEvent(AdSdk.instance.config.application, "", "" + ids)
        if (!TextUtils.isEmpty(ids)) {
            // Splitting keeps empty pieces, so "a,,b" becomes ["a", "", "b"] and all three entries
            // are passed on.
            val idArray = ids.split(",").toTypedArray()
            if (idArray.isNotEmpty()) {
                AdSdk.instance.loadAds(idArray, object : AdLoadListener {
                    override fun onNothingLoaded() {
                        EventReporter.reportEvent(AdSdk.instance.config.application, "", "")
                        listener.onProgress(1)
                    }

                    override fun onLoaded(ads: List<AdData>) {
                        // A destroyed activity ends handling here without any call to listener, so
                        // the caller gets no result for this load.
                        if (AppUtils.isActivityDestroyed(activity)) {
                            EventReporter.reportEvent(AdSdk.instance.config.application, "", "")
                            return;
                        }
                        // Drops ready objects from any earlier load and resets adIndex, so a
                        // placeholder walk starts at item 0; adDataById is not cleared, so its
                        // entries from earlier loads remain.
                        clearLoadedAds()

                        // Only the first element decides whether the batch is handled as a
                        // placeholder.
                        val adData = ads[0]
                        if (adData is PlaceholderMaterial) {
                            val placeholderItems = adData.items
                            if (placeholderItems != null) {
                                // The walk ends in notifyResult; when items is null, the method
                                // returns without calling listener at all.
                                loadAdsInOrder(this@MultiAdLoader, placeholderItems) {
                                    notifyResult()
                                }
                            }
                            return
                        }

                        // Buckets the batch by SDK type so that one batched request per type can
                        // be made below.
                        val pangolinNativeAds = ArrayList<PangolinAdData>()
                        val gdtNativeAds = ArrayList<GdtNativeAd>()
                        val kuaishouNativeAds = ArrayList<KsAdData>()
                        val mdsdkNativeAds = ArrayList<NativeAdData>()
                        val normalAds = ArrayList<AdItem>()

                        for (ad in ads) {
                            if (ad is PangolinAdData) {
                                pangolinNativeAds.add(ad);
                            } else if (ad is GdtNativeAd) {
                                gdtNativeAds.add(ad);
                            } else if (ad is KsAdData) {
                                kuaishouNativeAds.add(ad);
                            } else if (ad is NativeAdData) {
                                mdsdkNativeAds.add(ad);
                            } else if (ad is AdItem) {
                                EventReporter.reportEvent(
                                    AdSdk.instance.config.application,
                                    "",
                                    "" + ad.id
                                );
                                normalAds.add(ad);
                            }
                            // Every ad is recorded here by id, including types not matched above
                            // and types whose bucket is skipped by the priority chain.
                            adDataById[ad.id] = ad
                        }

                        // AdItem entries need no further SDK request and count as ready at once;
                        // they are keyed by adId, while adDataById uses id.
                        for (normalAd in normalAds) {
                            loadedAds[normalAd.adId] = normalAd
                        }

                        // Only reported. Control still reaches notifyResult through the final else
                        // below, which then reports any AdItem entries.
                        if (pangolinNativeAds.isEmpty()
                            &&
                            gdtNativeAds.isEmpty()
                            &&
                            kuaishouNativeAds.isEmpty()
                            &&
                            mdsdkNativeAds.isEmpty()
                        ) {
                            EventReporter.reportEvent(
                                AdSdk.instance.config.application,
                                "",
                                "示例返回sdkItem为空_" + ids
                            )
                        }

                        // Requests run for one bucket only, in the order Pangolin, Gdt, Ks,
                        // NativeAdData. For example, a batch with one PangolinAdData and two
                        // GdtNativeAd makes only the Pangolin request, and the two Gdt items never
                        // get a video object.
                        if (pangolinNativeAds.isNotEmpty()) {
                            loadRewardVideoAds(
                                activity,
                                pangolinNativeAds,
                                object : RewardVideoLoadCallback {
                                    override fun onAdsLoaded(adMap: Map<String, TTRewardVideoAd>) {
                                        if (AppUtils.isActivityDestroyed(activity)) return;
                                        if (adMap.isNotEmpty()) {
                                            // The returned map is keyed by ad id and merged as is,
                                            // so a matching adDataById entry lets showAd take its
                                            // TTRewardVideoAd branch.
                                            this@MultiAdLoader.loadedAds.putAll(adMap)
                                        }
                                        notifyResult()
                                    }
                                })
                        } else {
                            if (gdtNativeAds.isNotEmpty()) {
                                gdtWrapper.loadAds(
                                    activity,
                                    gdtNativeAds,
                                    object : GdtLoadListener {
                                        override fun onAdsLoaded(ads: List<GdtNativeAd>) {
                                            if (AppUtils.isActivityDestroyed(activity)) return;

                                            if (ads.isNotEmpty()) {
                                                for (ad in ads) {
                                                    // Each returned GdtNativeAd is itself the object
                                                    // showAd later passes to gdtWrapper.
                                                    loadedAds[ad.adId] = ad
                                                }
                                            }
                                            notifyResult()
                                        }
                                    })
                            } else {
                                if (kuaishouNativeAds.isNotEmpty()) {
                                    RewardVideoLoader.loadRewardVideos(
                                        activity,
                                        kuaishouNativeAds,
                                        object : ParamsCallback {
                                            override fun onResult(adMap: Map<String, KsRewardVideoAd>) {
                                                if (AppUtils.isActivityDestroyed(activity)) return;
                                                if (adMap.isNotEmpty()) {
                                                    // Merged by id; showAd needs the matching KsAdData
                                                    // in adDataById to play these.
                                                    this@MultiAdLoader.loadedAds.putAll(adMap)
                                                }
                                                notifyResult()
                                            }
                                        })
                                } else {
                                    if (mdsdkNativeAds.isNotEmpty()) {
                                        // One wrapper serves the whole bucket and is kept for
                                        // showing, because playback goes through its showRewardAd.
                                        val mdsdkVideoWrapper = MDSDKVideoWrapper(activity)
                                        mdsdkVideoWrapper.requestAds(
                                            mdsdkNativeAds,
                                            object : AdResultListener {
                                                override fun onAdResult(ad: NativeAdData?) {
                                                    if (AppUtils.isActivityDestroyed(activity)) return;

                                                    if (ad != null) {
                                                        // Stores the wrapper, not the returned data, under
                                                        // that ad's id; when a null ad comes back, nothing
                                                        // is stored and only the result is reported.
                                                        loadedAds[ad.adId] = mdsdkVideoWrapper
                                                    }
                                                    notifyResult()
                                                }
                                            })
                                    } else {
                                        // Reached when no SDK bucket has items, so only AdItem
                                        // entries can be ready.
                                        notifyResult()
                                    }
                                }
                            }
                        }
                    }

                    // Errors from AdSdk map to progress code 0; the ids, message and cause are not
                    // passed on.
                    override fun onFailure(ids: Array<String>, message: String?, cause: Throwable?) {
                        EventReporter.reportEvent(AdSdk.instance.config.application, "", "")
                        listener.onProgress(0)
                    }

                    // Joins every loadedAds key with commas and cuts the last comma. For example,
                    // keys "a" and "b" give "a,b," and then "a,b"; HashMap order decides the
                    // sequence. An empty map gives progress code 2 instead.
                    fun notifyResult() {
                        val loadedIds = StringBuilder()
                        for (ad in loadedAds) {
                            loadedIds.append(ad.key).append(",")
                        }
                        if (loadedIds.length > 0) {
                            EventReporter.reportEvent(
                                AdSdk.instance.config.application,
                                "",
                                ""
                            )
                            EventReporter.reportEvent(
                                AdSdk.instance.config.application,
                                "",
                                "" + loadedIds.substring(0, loadedIds.length - 1)
                            )
                            listener.onMessage(loadedIds.substring(0, loadedIds.length - 1))
                        } else {
                            EventReporter.reportEvent(AdSdk.instance.config.application, "", "")
                            listener.onProgress(2)
                        }
                    }
                }, AdLoadState.Success.INSTANCE, true)
                return
            }
        }
        // Reached only when ids is empty.
        Log.e("", "")
        EventReporter.reportEvent(AdSdk.instance.config.application, "", "")
        listener.onProgress(3)
    }

    /**
     * Plays the ready object cached for adId, choosing the SDK path by type, and maps that SDK's
     * events onto AdStateListener. The mapping differs per path; for example, onStart follows ad
     * close for Gdt but follows reward success for Ks, so changing one path means checking the
     * others.
     */
    fun showAd(adId: String, listener: AdStateListener) {
        // Set before any branch runs, even when the id is unknown.
        ad.install.ClickGuard.label = adId

        EventReporter.reportEvent(AdSdk.instance.config.application, "", "" + adId)
        // An unknown id is only reported, and listener is not called.
        if (loadedAds.containsKey(adId)) {
            val ad: Any? = loadedAds[adId]
            if (ad is GdtNativeAd) {
                gdtWrapper.showAd(ad, activity, object : RewardAdListener {
                    override fun onSuccess() {
                        EventReporter.reportEvent(
                            AdSdk.instance.config.application,
                            "",
                            "" + adId
                        )
                        listener.success()
                    }

                    override fun onAdShow() {
                    }

                    override fun onAdClick() {
                        // Clicks enable ClickGuard, and completion blocks it again; the same
                        // pairing appears in every SDK branch below.
                        ClickGuard.enableClicks()
                    }

                    override fun onAdClose() {
                        listener.onStart()
                    }

                    override fun onComplete() {
                        listener.complete()
                        ClickGuard.blockClicks()
                    }

                    override fun onError(message: String) {
                        listener.onStop()
                    }
                })
                return
            }

            // AdItem plays in FullScreenVideoActivity only with a non-negative requestCode. With
            // the default -1, an AdItem falls through, matches none of the branches below, and
            // returns without a listener call.
            if (ad is AdItem && requestCode >= 0) {
                EventReporter.reportEvent(
                    AdSdk.instance.config.application,
                    "",
                    ""
                )
                FullScreenVideoActivity.startActivityForResult(
                    activity,
                    ad,
                    requestCode
                )
                return
            }

            // Unless the entry is a TTRewardVideoAd backed by PangolinAdData, only the Ks and
            // MDSDK paths are tried here. Any other pairing returns at the end of this block with
            // no listener call.
            if (!(ad is TTRewardVideoAd) || adDataById[adId] !is PangolinAdData) {
                if (ad is KsRewardVideoAd && adDataById[adId] is KsAdData) {
                    val kuaishouRewardVideoAd: KsRewardVideoAd = ad
                    // The is-check in the condition above guarantees this cast.
                    val adItem = adDataById[adId] as KsAdData
                    kuaishouRewardVideoAd.setRewardAdInteractionListener(
                        RewardVideoInteractionListener(
                            adItem,
                            activity,
                            object : AdListener {
                                override fun onAdShow() {}

                                override fun onAdClick() {
                                    ClickGuard.enableClicks()
                                }

                                override fun onAdClose() {
                                }

                                // The Ks path reports success and onStart together when the reward
                                // is granted.
                                override fun onSuccess() {
                                    EventReporter.reportEvent(
                                        AdSdk.instance.config.application,
                                        "",
                                        "" + adId
                                    )
                                    listener.success()
                                    listener.onStart()
                                }

                                override fun onError() {
                                    listener.onStop()
                                }

                                // On this path, onAdLoad is the event that marks completion.
                                override fun onAdLoad() {
                                    listener.complete()
                                    ClickGuard.blockClicks()
                                }
                            }
                        ))
                    kuaishouRewardVideoAd.showRewardVideoAd(activity, null)
                    return
                }

                // Both the wrapper and its NativeAdData entry must match; otherwise nothing is
                // shown.
                if (ad is MDSDKVideoWrapper && adDataById[adId] is NativeAdData) {
                    ad.showRewardAd(object : AdInteractionListener {
                        override fun onAdShow() {}

                        override fun onAdClick() {
                            ClickGuard.enableClicks()
                        }

                        override fun onAdClose() {
                            listener.onStart()
                        }

                        override fun onAdLoad() {
                            listener.complete()
                            ClickGuard.blockClicks()
                        }

                        override fun onSuccess() {
                            listener.success()
                        }

                        override fun onError(message: String) {
                            listener.onStop()
                        }
                    })
                }
                return
            }

            // Only a TTRewardVideoAd backed by PangolinAdData reaches this point, as the check
            // above ensures.
            val tTRewardVideoAd = ad
            tTRewardVideoAd.getInteractionType()
            // Of the download events, only finish and install are reported, each tagged with adId;
            // the others do nothing.
            tTRewardVideoAd.setDownloadListener(object : TTAppDownloadListener {
                override fun onIdle() {}
                override fun onDownloadActive(
                    totalBytes: Long,
                    currBytes: Long,
                    fileName: String?,
                    appName: String?
                ) {
                }

                override fun onDownloadPaused(
                    totalBytes: Long,
                    currBytes: Long,
                    fileName: String?,
                    appName: String?
                ) {
                }

                override fun onDownloadFailed(
                    totalBytes: Long,
                    currBytes: Long,
                    fileName: String?,
                    appName: String?
                ) {
                }

                override fun onDownloadFinished(
                    totalBytes: Long,
                    fileName: String?,
                    appName: String?
                ) {
                    EventReporter.reportEvent(
                        activity,
                        "",
                        "头条广告下载成功_"
                                + adId
                    )
                }

                override fun onInstalled(fileName: String?, appName: String?) {
                    EventReporter.reportEvent(
                        activity,
                        "",
                        "头条广告安装成功_"
                                + adId
                    )
                }
            })
            // The interaction wrapper receives the stored PangolinAdData, which the check above
            // ensures is present.
            tTRewardVideoAd.setRewardAdInteractionListener(
                RewardAdInteractionListener(
                    object : RewardAdCallback {
                        override fun onAdShow() {}

                        override fun onAdClick() {
                            ClickGuard.enableClicks()
                        }

                        override fun onAdClose() {
                            listener.onStart()
                        }

                        // Skipping also blocks clicks, while listener hears nothing until close.
                        override fun onAdSkip() {
                            ClickGuard.blockClicks()
                        }

                        override fun onError() {
                            listener.onStop()
                        }

                        override fun onSuccess() {
                            EventReporter.reportEvent(
                                AdSdk.instance.config.application,
                                "",
                                "" + adId
                            )
                            listener.success()
                        }

                        override fun onComplete() {
                            listener.complete()
                            ClickGuard.blockClicks()
                        }
                    },
                    adDataById[adId] as PangolinAdData,
                    activity
                )
            )
            tTRewardVideoAd.showRewardVideoAd(activity)
        } else {
            EventReporter.reportEvent(
                AdSdk.instance.config.application,
                "",
                ""
            )
        }
    }

    /**
     * Resets both the ready map and the walk cursor together, so a new walk never resumes from a
     * previous list's position.
     */
    private fun clearLoadedAds() {
        loadedAds.clear()
        adIndex = 0
    }

    companion object {

        // 按顺序取出下一条广告加载，列表处理完后执行回调
        @JvmStatic
        fun loadAdsInOrder(
            adLoader: MultiAdLoader,
            ads: List<AdData>,
            callback: (() -> Unit)?
        ) {
            // Loads at most one item per call. When the cursor is at or past the end, including
            // for an empty list, the callback runs at once.
            if (adLoader.adIndex < ads.size) {
                val adData = ads[adLoader.adIndex]
                // The cursor moves before the async request starts, so whatever calls this method
                // next continues with the following item. The per-type callback objects receive
                // the loader, item, callback and list for that.
                adLoader.adIndex++
                if (adData is PangolinAdData) {
                    loadRewardVideoAds(
                        adLoader.activity,
                        listOf(adData),
                        PangolinRewardLoadCallback(adLoader, adData, callback, ads)
                    )
                    return
                } else if (adData is GdtNativeAd) {
                    adLoader.gdtWrapper.loadAds(
                        adLoader.activity,
                        listOf(adData),
                        MixedAdListCallback(adLoader, adData, callback, ads)
                    )
                    return
                } else if (adData is KsAdData) {
                    RewardVideoLoader.loadRewardVideos(
                        adLoader.activity,
                        listOf(adData),
                        KsRewardLoadCallback(adLoader, adData, callback, ads)
                    )
                    return
                } else if (adData is NativeAdData) {
                    val mdsdkVideoWrapper = MDSDKVideoWrapper(adLoader.activity)
                    mdsdkVideoWrapper.requestAds(
                        listOf(adData),
                        MdsdkVideoLoadCallback(adLoader, mdsdkVideoWrapper, adData, callback, ads)
                    )
                    return
                } else if (adData is AdItem) {
                    // AdItem needs no SDK request: it is stored in both maps under id and the
                    // callback runs at once, without attempting the remaining items in this call.
                    EventReporter.reportEvent(
                        AdSdk.instance.config.application,
                        "",
                        "" + adData.id
                    )
                    adLoader.loadedAds[adData.id] = adData;
                    adLoader.adDataById[adData.id] = adData;
                    callback?.invoke()
                    return
                } else {
                    // An item of none of these types ends the call without invoking the callback.
                    return
                }
            }
            callback?.invoke()
        }
    }
}
