/*
 * Turns ad lifecycle events into actions on the interstitial screen. Choosing an ad shows a "5 跳过"
 * skip label and starts the activity's skip timer. Attaching the ad, or an ad error, ends the skip
 * stage through onSkipFinished. A click, or a detach while a Pangolin ad is current, leaves
 * through skipAd. The handler, skip view, ad view and skip timer belong to the activity and are
 * shared with InterstitialCountDownTimer and InterstitialSkipCallback, which change the same label
 * and timer.
 */
package app.ui.listeners;

import android.view.View;

import app.ad.banner.AdStateListener;
import ads.pangolin.PangolinNativeAd;
import ad.model.AdData;
import ad.model3.NativeAdData;
import ad.reward.GdtNativeAd;

import com.dratetia.rentaria.activity.InterstitialActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InterstitialAdListener implements AdStateListener {

  public final InterstitialActivity activity;

  public InterstitialAdListener(InterstitialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShow() {
  }

  @Override
  public void onAttached() {
    activity.onSkipFinished();
  }

  @Override
  public void onDetached() {
    // Only a Pangolin ad that is current ends the screen on detach; for any other ad the screen
    // stays open.
    if (activity.getAdView().getCurrentAd() instanceof PangolinNativeAd) {
      InterstitialActivity.skipAd(activity);
    }
  }

  @Override
  public void onError() {
    activity.onSkipFinished();
  }

  @Override
  public void onHide() {
  }

  @Override
  public void onAdSelected(@NotNull AdData data) {
    Intrinsics.checkNotNullParameter(data, "data");
    // Drops every pending message and callback on the activity handler, so nothing queued before
    // the ad was chosen runs after it.
    activity.handler.removeCallbacksAndMessages(null);
    // Native-style ads hide the skip label and return early, so neither the label nor the skip
    // timer starts for them.
    if (data instanceof NativeAdData && ((NativeAdData) data).isNativeStyle) {
      activity.getSkipView().setVisibility(View.GONE);
      return;
    }
    // A preloaded Gdt ad gets no click handler on the skip label, but the label text, visibility
    // and timer below still apply.
    if (data instanceof GdtNativeAd && ((GdtNativeAd) data).preloaded) {
      // do nothing
    } else {
      activity.getSkipView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          InterstitialActivity.skipAd(activity);
        }
      });
    }
    // The label starts at 5 before the first tick; InterstitialCountDownTimer then rewrites it on
    // every tick.
    activity.getSkipView().setText("5 跳过");
    activity.getSkipView().setVisibility(View.VISIBLE);
    activity.getSkipTimer().start();
  }

  @Override
  public void onAdClicked(@NotNull AdData data) {
    Intrinsics.checkNotNullParameter(data, "data");
    // Opens the ad unless it is a preloaded Pangolin ad
    boolean preloaded;
    if (!(data instanceof PangolinNativeAd) || !(preloaded = ((PangolinNativeAd) data).isPreloaded)
        || data instanceof GdtNativeAd && preloaded || data instanceof NativeAdData && preloaded) {
      data.open(activity.getAdView());
    }
    // Any click leaves the interstitial, whether or not the ad was opened.
    InterstitialActivity.skipAd(activity);
  }

}
