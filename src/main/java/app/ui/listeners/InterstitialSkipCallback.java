/*
 * When the web splash ad closes, cancels the interstitial skip timer and resets the label to plain
 * 跳过, so no later tick writes a number back.
 */
package app.ui.listeners;

import app.ad.splash.SplashWebAd;

import com.dratetia.rentaria.activity.InterstitialActivity;

public final class InterstitialSkipCallback implements SplashWebAd.CloseCallback {

  public final InterstitialActivity activity;

  public InterstitialSkipCallback(InterstitialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClose() {
    activity.getSkipTimer().cancel();
    activity.getSkipView().setText("跳过");
  }

}
