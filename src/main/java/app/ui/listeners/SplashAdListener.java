/*
 * Turns splash ad lifecycle events into screen changes. Choosing an ad shows a "5 跳过" skip label
 * and starts the activity's countdown. Attaching the ad, or an ad error, calls
 * hideSkipAndShowProgress, and a detach while a Pangolin ad is current leaves the screen. A click
 * on a preloaded or native-style ad stops the countdown and sends message 1 to the activity
 * handler. A click on any other ad sets openLandingPage and then skips.
 */
package app.ui.listeners;

import android.view.View;

import app.ad.banner.AdStateListener;
import ads.pangolin.PangolinNativeAd;
import ad.model.AdData;
import ad.model3.NativeAdData;
import ad.reward.GdtNativeAd;

import com.dratetia.rentaria.activity.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SplashAdListener implements AdStateListener {

  public final SplashActivity activity;

  public SplashAdListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShow() {
  }

  @Override
  public void onAttached() {
    activity.hideSkipAndShowProgress();
  }

  @Override
  public void onDetached() {
    if (activity.getAdView().getCurrentAd() instanceof PangolinNativeAd) {
      SplashActivity.skipAd(activity);
    }
  }

  @Override
  public void onError() {
    activity.hideSkipAndShowProgress();
  }

  @Override
  public void onHide() {
  }

  @Override
  public void onAdSelected(@NotNull AdData data) {
    Intrinsics.checkNotNullParameter(data, "data");
    // Removes only pending messages with what 0; any other queued messages stay.
    activity.handler.removeMessages(0);
    // Native-style ads hide the skip label and return before the countdown starts.
    if (data instanceof NativeAdData && ((NativeAdData) data).isNativeStyle) {
      activity.getSkipView().setVisibility(View.GONE);
      return;
    }
    // A preloaded Gdt ad gets no click handler on the skip label, but the label and countdown
    // below still start.
    if (data instanceof GdtNativeAd && ((GdtNativeAd) data).preloaded) {
      // do nothing
    } else {
      activity.getSkipView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          SplashActivity.skipAd(activity);
        }
      });
    }
    activity.getSkipView().setText("5 跳过");
    activity.getSkipView().setVisibility(View.VISIBLE);
    activity.getCountDownTimer().start();
  }

  @Override
  public void onAdClicked(@NotNull AdData data) {
    Intrinsics.checkNotNullParameter(data, "data");
    if (data instanceof PangolinNativeAd && ((PangolinNativeAd) data).isPreloaded || data instanceof GdtNativeAd && ((GdtNativeAd) data).preloaded || data instanceof NativeAdData && ((NativeAdData) data).isNativeStyle) {
      // Set to true only for a Gdt ad; a preloaded Pangolin ad or a native-style ad sets it to
      // false.
      activity.adDisplayed = data instanceof GdtNativeAd;
      activity.getCountDownTimer().cancel();
      activity.getSkipView().setText("跳过");
      activity.getSkipView().setVisibility(View.INVISIBLE);
      activity.getSkipProgress().setVisibility(View.VISIBLE);
      // Set before the message is queued, so it is already true when the handler processes message
      // 1.
      activity.isActive = true;
      activity.handler.sendEmptyMessage(1);
    } else {
      // Set before skipAd runs, so the flag is already true while the skip is handled.
      activity.openLandingPage = true;
      SplashActivity.skipAd(activity);
    }
  }

}
