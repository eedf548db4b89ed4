/*
 * Performs the deferred mediation load: when the SDK reports its configuration loaded, the
 * container's currentMdAd is loaded into its ad container.
 */
package ad.banner.adapter;

import com.bytedance.msdk.api.TTSettingConfigCallback;

public final class ConfigLoadCallback implements TTSettingConfigCallback {
   public final MixedAdBannerContainer adView;

   @Override
   public final void configLoad() {
      this.adView.loadMdAd(this.adView.getAdContainer(), this.adView.currentMdAd);
   }

   public ConfigLoadCallback(MixedAdBannerContainer adView) {
      this.adView = adView;
   }
}
