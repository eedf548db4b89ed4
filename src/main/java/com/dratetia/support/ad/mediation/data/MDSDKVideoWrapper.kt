/*
 * Loads and shows one rewarded video through the ByteDance mediation SDK for the first
 * NativeAdData handed to requestAds. requestAds stores that ad and its result listener, then loads
 * at once if the mediation config is ready, or registers configCallback to load when the config
 * arrives. loadRewardVideo builds a TTRewardAd and slot, reports the request and answers the
 * listener with the ad or null. showRewardAd needs a finished load; it plays the video and turns
 * SDK playback events into AdInteractionListener calls plus analytics events. On a
 * FragmentActivity, destroy unregisters the config callback and releases the reward ad.
 */
package com.dratetia.support.ad.mediation.data

import android.app.Activity
import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.TTMediationAdSdk
import com.bytedance.msdk.api.TTSettingConfigCallback
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.reward.TTRewardAd
import com.bytedance.msdk.api.reward.TTRewardedAdListener
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback
import com.dratetia.support.ad.view.EmptyAdView
import ad.core.AdSdk
import app.analytics2.Analytics as EventReporter
import ads.callback.AdInteractionListener
import ads.callback.AdResultListener
import ad.model3.NativeAdData
import ad.util.AdReporter

internal class MDSDKVideoWrapper(private val activity: Activity) {
    private var listener: AdResultListener? = null
    private var ad: NativeAdData? = null
    private var rewardAd: TTRewardAd? = null
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * Runs when the mediation config finishes loading, and loads only if requestAds has already
     * stored an ad with a codeId.
     */
    private val configCallback = TTSettingConfigCallback {
        if (ad?.codeId != null) {
            loadRewardVideo(orientation)
        }
    }

    init {
        // The cleanup below is attached only when the activity exposes a lifecycle as a
        // FragmentActivity.
        if (activity is FragmentActivity) {
            activity.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestory() {
                    // Unregistering stops the SDK from calling configCallback into this wrapper
                    // after the activity is destroyed; destroy then frees the loaded ad.
                    TTMediationAdSdk.unregisterConfigCallback(configCallback)
                    rewardAd?.destroy()
                }
            })
        }
    }

    private fun loadRewardVideo(orientation: Int) {
        // Each call replaces rewardAd with a new instance for the stored codeId, so showRewardAd
        // uses the most recent load.
        rewardAd = TTRewardAd(activity, ad?.codeId)
        // The slot asks for a reward amount of 3 under a fixed user ID and the orientation passed
        // in.
        val slot = AdSlot.Builder().setAdStyleType(1)
                .setRewardName("") //奖励的名称
                .setRewardAmount(3)
                .setUserID("user123")
                .setOrientation(orientation)
                .build()

        // The request is marked before loading so that the reportReturn in either callback below
        // pairs with it.
        AdReporter.markRequest(ad)


        EventReporter.onEvent(AdSdk.config.application, "", "开始请求头条聚合_${ad?.adId}")
        // The listener receives the stored ad on success and null on failure; onRewardVideoCached
        // reports nothing.
        rewardAd?.loadRewardAd(slot, object : TTRewardedAdLoadCallback {
            /*************视频广告素材加载回调*********************/
            override fun onRewardVideoAdLoad() {
                AdReporter.reportReturn(ad, true)
                EventReporter.onEvent(AdSdk.config.application, "", "头条聚合返回成功_${ad?.adId}_${rewardAd?.adNetworkPlatformId}")
                listener?.onAdResult(ad)
            }

            override fun onRewardVideoCached() {

            }

            /*************视频广告加载失败回调*********************/
            override fun onRewardVideoLoadFail(adError: AdError?) {
                AdReporter.reportReturn(ad, false)
                EventReporter.onEvent(AdSdk.config.application, "", "头条聚合返回失败code:${adError?.code}_${ad?.adId}_${rewardAd?.adNetworkPlatformId}")
                listener?.onAdResult(null)
            }
        })
    }

    fun requestAds(adData: List<NativeAdData>, listener: AdResultListener) {
        // An empty list returns without calling the listener, so the caller gets no result at all.
        if (adData.isEmpty()) {
            return
        }
        // Only the first entry is used, and later entries in adData are ignored.
        this.ad = adData[0]
        this.listener = listener
        val codeId = ad?.codeId
        // A null or blank codeId still stores ad and listener, but it starts no load and sends no
        // result.
        codeId?.let {
            if (codeId.isNotBlank()) {
                /*
                 * 配置已加载时直接加载广告，否则等待配置加载回调
                 */
                if (TTMediationAdSdk.configLoadSuccess()) {
                    loadRewardVideo(orientation)
                } else {
                    // configCallback reads the ad field when it fires, so the ad from the latest
                    // requestAds is the one loaded once the config arrives.
                    TTMediationAdSdk.registerConfigCallback(configCallback)
                }
            }
        }
    }

    /**
     * 展示激励视频广告
     *
     */
    fun showRewardAd(listener: AdInteractionListener) {
        // Takes the run branch when loadRewardVideo has not yet created rewardAd, and reports not
        // ready while the load is unfinished.
        rewardAd
            ?.let { ad ->
                if (ad.isReady) {
                    ad.showRewardAd(activity, object : TTRewardedAdListener {
                        override fun onRewardedAdShow() {
                            EventReporter.onEvent(AdSdk.config.application, "", "头条聚合完成上报曝光_${this@MDSDKVideoWrapper.ad?.adId}_${rewardAd?.adNetworkPlatformId}")
                            this@MDSDKVideoWrapper.ad?.trackShow(EmptyAdView(activity))
                            listener.onAdShow()
                        }

                        override fun onRewardClick() {
                            EventReporter.onEvent(AdSdk.config.application, "", "${this@MDSDKVideoWrapper.ad?.adId}_${rewardAd?.adNetworkPlatformId}")
                            this@MDSDKVideoWrapper.ad?.trackOpen(EmptyAdView(activity))
                            listener.onAdClick()
                        }

                        override fun onRewardedAdClosed() {
                            EventReporter.onEvent(AdSdk.config.application, "", "头条聚合点击关闭_${this@MDSDKVideoWrapper.ad?.adId}_${rewardAd?.adNetworkPlatformId}")
                            listener.onAdClose()
                        }

                        override fun onVideoComplete() {
                            EventReporter.onEvent(AdSdk.config.application, "", "头条聚合播放成功_${this@MDSDKVideoWrapper.ad?.adId}_${rewardAd?.adNetworkPlatformId}")
                            // Video completion reaches the listener as onAdLoad, not onSuccess;
                            // the reward result comes separately from onRewardVerify.
                            listener.onAdLoad()
                        }

                        override fun onVideoError() {
                            EventReporter.onEvent(AdSdk.config.application, "", "头条聚合播放失败_${this@MDSDKVideoWrapper.ad?.adId}_${rewardAd?.adNetworkPlatformId}")
                            listener.onError("onVideoError")
                        }

                        // A verified reward calls onSuccess and returns early. A null item or a
                        // failed verification both fall through to onError("reward Fail").
                        override fun onRewardVerify(rewardItem: RewardItem?) {
                            rewardItem?.also {
                                if (it.rewardVerify()) {
                                    EventReporter.onEvent(AdSdk.config.application, "", "头条聚合激励播放完成_${this@MDSDKVideoWrapper.ad?.adId}_${rewardAd?.adNetworkPlatformId}")
                                    listener.onSuccess()
                                    return
                                } else {
                                    EventReporter.onEvent(AdSdk.config.application, "", "头条聚合激励播放未完成_${this@MDSDKVideoWrapper.ad?.adId}_${rewardAd?.adNetworkPlatformId}")
                                }
                            }
                            listener.onError("reward Fail")
                        }

                        // A skip only logs an event, and the listener is not told.
                        override fun onSkippedVideo() {
                            EventReporter.onEvent(AdSdk.config.application, "", "头条聚合跳过_${this@MDSDKVideoWrapper.ad?.adId}_${rewardAd?.adNetworkPlatformId}")
                        }
                    })
                } else {
                    listener.onError("video is not ready!")
                }
            } ?: run {
            // Reached when showRewardAd is called before any loadRewardVideo has created rewardAd.
            listener.onError("TTReward is Null")
        }
    }
}
