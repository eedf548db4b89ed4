/*
 * Relays rewarded-video events from the SDK to a RewardAdCallback, logging most of them under
 * bu_video_ads with the ad's adId. Show and bar-click events also report tracking through the ad,
 * using a new EmptyAdView built on the activity as the view.
 */
package ads.pangolin;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dratetia.support.ad.view.EmptyAdView;

import app.util.AppUtils;
import ad.core.AdSdk;
import ad.core.AdSdk;
import app.ad.callback.RewardAdCallback;

import org.jetbrains.annotations.Nullable;

public final class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardAdCallback interactionCallback;
    public final PangolinNativeAd adData;
    public final Activity activity;

    public RewardVideoInteractionListener(RewardAdCallback interactionCallback, PangolinNativeAd adData, Activity activity) {
        this.interactionCallback = interactionCallback;
        this.adData = adData;
        this.activity = activity;
    }

    @Override
    public void onAdShow() {
        AppUtils.appendAndReport(
                AppUtils.newBuilder("头条完成上报曝光_"), this.adData.adId,
                AdSdk.instance.getConfig().application, "bu_video_ads");

        // Show tracking is reported before the app callback hears onAdShow.
        this.adData.reportShowEvents(new EmptyAdView(this.activity));
        this.interactionCallback.onAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        AppUtils.appendAndReport(
                AppUtils.newBuilder("头条视频内容点击_"), this.adData.adId,
                AdSdk.instance.getConfig().application, "bu_video_ads");

        // A video bar click counts as the ad's click: open events are reported first, then
        // onAdClick is called.
        this.adData.reportOpenEvents(new EmptyAdView(this.activity));
        this.interactionCallback.onAdClick();
    }

    @Override
    public void onAdClose() {
        AppUtils.appendAndReport(
                AppUtils.newBuilder("头条点击关闭_"), this.adData.adId,
                AdSdk.instance.getConfig().application, "bu_video_ads");

        this.interactionCallback.onAdClose();
    }

    @Override
    public void onVideoComplete() {
        AppUtils.appendAndReport(
                AppUtils.newBuilder("头条播放成功_"), this.adData.adId,
                AdSdk.instance.getConfig().application, "bu_video_ads");

        this.interactionCallback.onComplete();
    }

    @Override
    public void onVideoError() {
        AppUtils.appendAndReport(
                AppUtils.newBuilder("头条播放失败_"), this.adData.adId,
                AdSdk.instance.getConfig().application, "bu_video_ads");

        this.interactionCallback.onError();
    }

    /**
     * Only a verified reward reaches onSuccess, and an unverified one is just logged. The amount,
     * name and error details are not used.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, @Nullable
                               String rewardName, int errorCode, @Nullable String errorMsg) {
        Application application;
        String text;
        if (rewardVerify) {
            // onSuccess runs before the log entry is written.
            this.interactionCallback.onSuccess();
            application = AdSdk.instance.getConfig().application;
            text = "头条激励播放完成_";
        } else {
            application = AdSdk.instance.getConfig().application;
            text = "头条激励播放未完成_";
        }
        AppUtils.appendAndReport(AppUtils.newBuilder(text), this.adData.adId, application, "bu_video_ads");

    }

    /**
     * Skipping is forwarded without any log entry, unlike the other events.
     */
    @Override
    public void onSkippedVideo() {
        this.interactionCallback.onAdSkip();
    }
}
