/*
 * Requests one rewarded video per PangolinNativeAd in parallel and reports them together. Each
 * request uses a vertical slot sized to the screen, carrying the ad's codeId and sourceMark. Every
 * answer, success or error, increments a shared counter. When the counter reaches the list size,
 * the callback receives a map from adId to loaded ad. Successes are logged and reported as
 * returned; errors are logged with their code.
 */
package ads.pangolin;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.util.AppUtils;
import ad.core.AdSdk;
import ad.core.AdSdk;
import app.analytics.EventReporter;
import app.ad.callback.RewardVideoLoadCallback;
import ad.util.AdReporter;
import app.common.DeviceInfo2;

import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardVideoAdLoaderKt {
    /**
     * Example: three ads where the second fails. Answers may arrive in any order; the third answer
     * takes the count to 3, and the callback gets a map with entries for the first and third adId.
     */
    public static final void loadRewardVideoAds(@NotNull Context context,
                                                @NotNull final List<PangolinNativeAd> adList,
                                                @NotNull final RewardVideoLoadCallback callback) {
        // Shared by all listeners, so entries appear in answer order rather than list order; a
        // repeated adId keeps the later ad under the earlier key position.
        final LinkedHashMap<String, TTRewardVideoAd> adMap = new LinkedHashMap<>();
        final int screenWidth = DeviceInfo2.getScreenWidth(context);
        final int screenHeight = DeviceInfo2.getScreenHeight(context);

        final int adCount = adList.size();
        // requests answered so far; the callback fires once every request has answered
        final int[] completedCount = {0};

        // Without this check an empty list would never call back, since no answer would ever
        // increment the counter.
        if (adCount <= 0) {
            callback.onAdsLoaded(adMap);
            return;
        }
        for (final PangolinNativeAd adData : adList) {
            AdReporter.INSTANCE.markRequest(adData);
            EventReporter.reportEvent(AdSdk.instance.getConfig().application,
                    "bu_video_ads", AppUtils.newBuilder("开始请求头条_").append(adData.adId).toString());
            // The media extra passes the ad's sourceMark along with the request.
            final AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adData.codeId)
                    .setUserID("")
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .setMediaExtra(adData.sourceMark)
                    .build();
            // Each ad gets its own TTAdNative, and the anonymous listener captures adData, so
            // every answer is tied to the ad that asked for it.
            TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(slot,
                    new TTAdNative.RewardVideoAdListener() {
                        @Override
                        public void onRewardVideoAdLoad(@Nullable TTRewardVideoAd ad) {
                            // A null ad still counts as an answer but adds nothing to the map.
                            if (ad != null) {
                                Application application = AdSdk.instance.getConfig().application;
                                AppUtils.appendAndReport(AppUtils.newBuilder("头条_激励视频_").append(ad.getInteractionType()).append('_'), adData.adId,
                                        application, "ads_video_event");

                                AdReporter.INSTANCE.reportReturn(adData, true);
                                AppUtils.appendAndReport(AppUtils.newBuilder("头条返回成功_"), adData.adId,
                                        AdSdk.instance.getConfig().application, "bu_video_ads");
                                adMap.put(adData.adId, ad);
                            }
                            // The one-element array lets the anonymous listeners change the count;
                            // the callback fires when the count reaches adCount.
                            if (++completedCount[0] >= adCount) {
                                callback.onAdsLoaded(adMap);
                            }
                        }

                        @Override
                        public void onError(int code, @Nullable String message) {
                            AdReporter.INSTANCE.reportReturn(adData, false);
                            Application application = AdSdk.instance.getConfig().application;
                            AppUtils.appendAndReport(new StringBuilder().append("头条返回失败code:").append(code).append('_'),
                                    adData.adId, application, "bu_video_ads");
                            if (++completedCount[0] >= adCount) {
                                callback.onAdsLoaded(adMap);
                            }
                        }

                        // Caching events don't count toward completion.
                        @Override
                        public void onRewardVideoCached() {
                        }
                    });
        }
    }
}
