/*
 * Connects the render and interaction callbacks of a mediation express ad to its
 * MixedAdBannerContainer. Show and click are tracked on the NativeAdData against the container's
 * ad container. A successful render adds the rendered view to the container.
 */
package ad.banner.adapter;

import android.view.View;

import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;

import ad.model3.NativeAdData;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NativeExpressListener implements TTNativeExpressAdListener {
   public final MixedAdBannerContainer adView;
   public final NativeAdData adData;

   @Override
   public void onAdClick() {
      this.adData.trackOpen(this.adView.getAdContainer());
   }

   @Override
   public void onAdShow() {
      this.adData.trackShow(this.adView.getAdContainer());
   }

   @Override
   public void onRenderFail(@NotNull View view, @NotNull String msg, int code) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(msg, "msg");
      // On a failed render the ad is handed back to the container's fallback display, whatever the
      // message or code.
      this.adView.showFallback(this.adData);
   }

   @Override
   public void onRenderSuccess(@NotNull View view, float w, float h) {
      Intrinsics.checkNotNullParameter(view, "view");
      // The reported width and height are not applied; the view is added with default layout.
      this.adView.addView(view);
   }

   public NativeExpressListener(MixedAdBannerContainer adView, NativeAdData adData) {
      this.adView = adView;
      this.adData = adData;
   }
}
