/*
 * Routes the event callbacks of one GdtNativeAd shown in a MixedAdBannerContainer to logging and
 * reporting. A click and an exposure each log an event under "bu_banner_ads" with the ad's adId
 * and then report to the ad with the container's ad container. Errors and status changes are
 * ignored.
 */
package ad.banner.adapter;

import android.app.Application;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import ad.core.AdSdk;
import ad.reward.GdtNativeAd;
import app.util.AppUtils;

import org.jetbrains.annotations.Nullable;

public final class NativeAdEventListener implements NativeADEventListener {
   public final MixedAdBannerContainer adView;
   public final GdtNativeAd adData;

   @Override
   public void onADClicked() {
      // 抛送事件
      Application app = AdSdk.instance.getConfig().application;
      // The event name is the click prefix followed by the adId, and it is logged before the open
      // is reported.
      AppUtils.appendAndLog(AppUtils.newBuilderFromString("广点通点击_"), this.adData.adId, app, "bu_banner_ads");
      this.adData.reportOpen(this.adView.getAdContainer());
   }

   @Override
   public void onADError(@Nullable AdError error) {
   }

   @Override
   public void onADExposed() {
      // 抛送事件
      Application app = AdSdk.instance.getConfig().application;
      AppUtils.appendAndLog(AppUtils.newBuilderFromString("广点通曝光_"), this.adData.adId, app, "bu_banner_ads");
      // Exposure is reported after its log line, with the same container used for clicks.
      this.adData.reportShow(this.adView.getAdContainer());
   }

   @Override
   public void onADStatusChanged() {
   }

   public NativeAdEventListener(MixedAdBannerContainer adView, GdtNativeAd adData) {
      this.adView = adView;
      this.adData = adData;
   }
}
