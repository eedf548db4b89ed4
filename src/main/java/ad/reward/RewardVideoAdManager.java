/*
 * Loads a batch of reward video ads through the RewardVideoAD SDK class and shows them later by ad
 * ID. loadAds resets all shared state, starts one RewardVideoAD per ad and, once every request has
 * either loaded or failed, hands the loaded ads to an AdLoadListener. showAd looks up the stored
 * RewardVideoAD, checks it is unshown and unexpired, shows it and registers a RewardAdListener
 * under the ad's ID. SDK callbacks then find that listener by ID and forward show, click, reward,
 * completion, close and error events to it.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import app.analytics.EventReporter;
import ad.callback2.AdLoadListener;
import ad.callback2.RewardAdListener;
import ad.core.AdSdk;
import ad.util.AdReporter;
import app.util.AppUtils;

import com.dratetia.support.ad.view.EmptyAdView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardVideoAdManager {

    /**
     * Loaded SDK objects keyed by ad ID; an ad ID repeated in one batch keeps only the last
     * request's object.
     */
    public final Map<String, RewardVideoAD> rewardAds = new LinkedHashMap<>();
    /**
     * Listeners exist only for ads passed to showAd; SDK events for an ad with no entry here are
     * dropped.
     */
    public final Map<String, RewardAdListener> listeners = new LinkedHashMap<>();

    /**
     * This same list instance is handed to AdLoadListener, so the next loadAds call clears the
     * list a previous listener received.
     */
    @NotNull
    public final List<GdtNativeAd> loadedAds = new ArrayList<>();

    /**
     * Incremented by each loadAds call; each request captures its value so late callbacks from a
     * replaced batch can be recognised.
     */
    private int batchId;


    public final void loadAds(@NotNull final Context context, @NotNull List<GdtNativeAd> adList, @NotNull final AdLoadListener listener) {
        // Clearing listeners too means an ad shown from the previous batch stops forwarding its
        // events.
        rewardAds.clear();
        listeners.clear();
        loadedAds.clear();
        final int batch = ++batchId;

        // counts finished requests, successful or failed
        final Ref.IntRef successNum = new Ref.IntRef();
        successNum.element = 0;
        final int size = adList.size();
        // With an empty list no request runs, so the listener is called at once with the empty
        // list.
        if (size <= 0) {
            listener.onAdsLoaded(loadedAds);
        } else {
            for (final GdtNativeAd it : adList) {
                AdReporter.INSTANCE.markRequest(it);
                EventReporter.reportEvent(AdSdk.instance.getConfig().application, "bu_video_ads", AppUtils.newBuilderFromString("开始请求广点通_").append(it.adId).toString());

                // Set by the first of onADLoad or onError, so each request counts toward the batch
                // only once even if onError follows a successful load.
                final Ref.BooleanRef finished = new Ref.BooleanRef();
                RewardVideoAD rewardVideoAD = new RewardVideoAD(context, it.posId, new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        AdReporter.INSTANCE.reportReturn(it, true);
                        AppUtils.appendAndLog(AppUtils.newBuilderFromString("广点通广告数据加载成功_"), it.adId, AdSdk.instance.getConfig().application, "bu_video_ads");

                        finished.element = true;
                        if (batch != batchId) {
                            return;
                        }
                        // Ads are appended in load-completion order, not input order.
                        loadedAds.add(it);
                        successNum.element += 1;
                        // Example: three ads where two load and one fails; the third finished
                        // callback makes the count 3, and the listener gets a list of two.
                        if (successNum.element >= size) {
                            listener.onAdsLoaded(loadedAds);
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        AppUtils.appendAndLog(AppUtils.newBuilderFromString("广点通视频文件加载成功_"), it.adId, AdSdk.instance.getConfig().application, "bu_video_ads");
                    }

                    @Override
                    public void onADShow() {
                        AppUtils.appendAndLog(AppUtils.newBuilderFromString("广点通视频渲染成功_"), it.adId, AdSdk.instance.getConfig().application, "bu_video_ads");
                    }

                    @Override
                    public void onADExpose() {
                        AppUtils.appendAndLog(AppUtils.newBuilderFromString("广点通广告已曝光_"), it.adId, AdSdk.instance.getConfig().application, "bu_video_ads");
                        // Exposure is reported on the ad model before the shown ad's listener
                        // hears onAdShow.
                        it.reportShow(new EmptyAdView(context));

                        RewardAdListener rewardAdListener = listeners.get(it.adId);
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onReward() {
                        AppUtils.appendAndLog(AppUtils.newBuilderFromString("广点通播放达到激励条件_"), it.adId, AdSdk.instance.getConfig().application, "bu_video_ads");

                        RewardAdListener rewardAdListener = listeners.get(it.adId);
                        if (rewardAdListener != null) {
                            rewardAdListener.onSuccess();
                        }
                    }

                    @Override
                    public void onADClick() {
                        AppUtils.appendAndLog(AppUtils.newBuilderFromString("广点通广告已点击_"), it.adId, AdSdk.instance.getConfig().application, "bu_video_ads");
                        it.reportOpen(new EmptyAdView(context));

                        RewardAdListener rewardAdListener = listeners.get(it.adId);
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdClick();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AppUtils.appendAndLog(AppUtils.newBuilderFromString("广点通视频播放结束_"), it.adId, AdSdk.instance.getConfig().application, "bu_video_ads");

                        RewardAdListener rewardAdListener = listeners.get(it.adId);
                        if (rewardAdListener != null) {
                            rewardAdListener.onComplete();
                        }
                    }

                    @Override
                    public void onADClose() {
                        AppUtils.appendAndLog(AppUtils.newBuilderFromString("广点通广告已关闭_"), it.adId, AdSdk.instance.getConfig().application, "bu_video_ads");

                        RewardAdListener rewardAdListener = listeners.get(it.adId);
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdClose();
                        }
                    }

                    @Override
                    public void onError(@Nullable AdError adError) {
                        // Reading and setting finished in one step lets an error after a
                        // successful load skip the failed-return report and the batch count.
                        final boolean wasFinished = finished.element;
                        finished.element = true;
                        if (!wasFinished) {
                            AdReporter.INSTANCE.reportReturn(it, false);
                        }
                        AppUtils.appendAndLog(AppUtils.newBuilderFromString("广点通激励播放失败code:").append(adError != null ? Integer.valueOf(adError.getErrorCode()) : null).append('_'),
                                it.adId,
                                AdSdk.instance.getConfig().application,
                                "bu_video_ads");

                        if (adError != null) {
                            // Only for error code 6000 is the SDK's error text logged as well.
                            if (adError.getErrorCode() == 6000) {
                                AppUtils.appendAndLog(AppUtils.newBuilderFromString("广点通激励播放失败msg:").append(adError.getErrorMsg()).append('_'), it.adId, AdSdk.instance.getConfig().application, "bu_video_ads");
                            }
                        }

                        // This lookup runs before the batch check, so an error from a stale batch
                        // still reaches whatever listener is currently registered under that ad
                        // ID.
                        RewardAdListener rewardAdListener = listeners.get(it.adId);
                        if (rewardAdListener != null) {
                            rewardAdListener.onError("");
                        }

                        // Example: an ad that loaded and then fails to play has wasFinished true,
                        // so the count, already raised in onADLoad, is not raised again.
                        if (wasFinished || batch != batchId) {
                            return;
                        }
                        successNum.element += 1;
                        if (successNum.element >= size) {
                            listener.onAdsLoaded(loadedAds);
                        }
                    }
                }, true);

                rewardVideoAD.loadAD();
                rewardAds.put(it.adId, rewardVideoAD);
            }
        }
    }

    /**
     * Fails through listener.onError with a message when the ad ID has no loaded object, the
     * object was already shown, or it expires within one second.
     */
    public final void showAd(@NotNull GdtNativeAd adData, @NotNull Activity activity, @NotNull RewardAdListener listener) {
        RewardVideoAD havedLoadedData = rewardAds.get(adData.adId);
        if (havedLoadedData != null) {
            if (!havedLoadedData.hasShown()) {
                // treat the ad as expired one second before its actual expiry
                long delta = 1000;
                // The expiry timestamp is compared against elapsedRealtime, milliseconds since
                // boot; example: expiry 50000 and now 49500 gives 49500 < 49000 false, so the ad
                // counts as expired.
                boolean b = SystemClock.elapsedRealtime() < havedLoadedData.getExpireTimestamp() - delta;
                if (b) {
                    havedLoadedData.showAD(activity);

                    // The listener is registered only after showAD is called, and replaces any
                    // earlier listener for the same ad ID.
                    listeners.put(adData.adId, listener);
                } else {
                    listener.onError("激励视频广告已过期，请再次请求广告后进行广告展示！");
                }
            } else {
                listener.onError("此条广告已经展示过，请再次请求广告后进行广告展示！");
            }
        } else {
            listener.onError("未找到对应广告ID");
        }
    }


}
