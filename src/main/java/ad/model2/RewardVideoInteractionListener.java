/*
 * Forwards KsRewardVideoAd playback events for one AdItem to an AdListener, and logs each event
 * with the ad id under "bu_video_ads". Play start and click also report show and open statistics
 * and fire the item's tracking URLs, guarded by flags on the AdItem so that repeated callbacks
 * report only once. Play end is forwarded as onAdLoad, and reward verification as onSuccess.
 */
package ad.model2;

import android.app.Activity;
import android.app.Application;

import cn.branonex.adstatistic.model.AdEventType;

import com.dratetia.support.ad.view.EmptyAdView;
import com.kwad.sdk.api.KsRewardVideoAd;

import app.util.AppUtils;
import ad.core.AdSdk;
import ad.callback3.AdListener;
import app.statistic.agent.AdStatisticUtils;

public final class RewardVideoInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
    public final AdListener listener;
    public final Activity activity;
    public final AdItem ad;
    
    /**
     * The activity is used only to build the EmptyAdView that fillTrackingParams receives.
     */
    public RewardVideoInteractionListener(AdItem ad,Activity context, AdListener listener) {
        this.ad = ad;
        this.activity = context;
        this.listener = listener;
    }
    
    @Override
    public void onPageDismiss() {
        Application appContext = AdSdk.instance.getConfig().application;
        AppUtils.appendAndLog(
                AppUtils.newBuilderFromString("快手点击关闭_"),
                ad.adId,
                appContext,
                "bu_video_ads"
        );
        listener.onAdClose();
    }
    
    @Override
    public void onVideoPlayError(int i, int i1) {
        Application appContext = AdSdk.instance.getConfig().application;
        AppUtils.appendAndLog(
                AppUtils.newBuilderFromString("快手播放失败_"),
                ad.adId,
                appContext,
                "bu_video_ads"
        );
        listener.onError();
    }
    
    @Override
    public void onVideoPlayStart() {
        Application appContext = AdSdk.instance.getConfig().application;
        AppUtils.appendAndLog(
                AppUtils.newBuilderFromString("快手开始播放_"),
                ad.adId,
                appContext,
                "bu_video_ads"
        );
        // The view is created on every call, even when the show was already reported.
        EmptyAdView view = new EmptyAdView(activity);
        // Report the show event and its tracking URLs only once
        if (!ad.showReported) {
            AdStatisticUtils.INSTANCE.report(AdEventType.Show, ad.adId);
            // The flag lives on the shared AdItem, so any other listener holding the same item
            // also sees the show as reported.
            ad.showReported = true;
            for (String url : ad.showTrackUrls) {
                ad.sendTrack(ad.fillTrackingParams(url, view));
            }
        }
        listener.onAdShow();
    }
    
    @Override
    public void onVideoPlayEnd() {
        Application appContext = AdSdk.instance.getConfig().application;
        AppUtils.appendAndLog(
                AppUtils.newBuilderFromString("快手播放成功_"),
                ad.adId,
                appContext,
                "bu_video_ads"
        );
        // Play end is reported to the listener through onAdLoad, not through a separate completion
        // callback.
        listener.onAdLoad();
    }
    
    @Override
    public void onAdClicked() {
        Application appContext = AdSdk.instance.getConfig().application;
        AppUtils.appendAndLog(
                AppUtils.newBuilderFromString("快手视频内容点击_"),
                ad.adId,
                appContext,
                "bu_video_ads"
        );
        EmptyAdView view = new EmptyAdView(activity);
        // Report the click event and its tracking URLs only once
        if (!ad.clickReported) {
            AdStatisticUtils.INSTANCE.report(AdEventType.Open, ad.adId);
            // Set before the URLs are sent, so a second click arriving while they are being sent
            // does not report again.
            ad.clickReported = true;
            for (String url : ad.clickTrackUrls) {
                ad.sendTrack(ad.fillTrackingParams(url, view));
            }
        }
        listener.onAdClick();
    }
    
    @Override
    public void onRewardVerify() {
        // The listener is notified before the completion is logged.
        listener.onSuccess();
        Application appContext = AdSdk.instance.getConfig().application;
        AppUtils.appendAndLog(
                AppUtils.newBuilderFromString("快手激励播放完成_"),
                ad.adId,
                appContext,
                "bu_video_ads"
        );
    }
}
