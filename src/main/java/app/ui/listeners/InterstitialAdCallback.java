/*
 * Sends completion of the splash video template's video to InterstitialActivity.skipAd, so the
 * interstitial ends when the video ends; a video error does nothing here.
 */
package app.ui.listeners;

import app.ad.splash.SplashVideoTemplate;

import com.dratetia.rentaria.activity.InterstitialActivity;

public final class InterstitialAdCallback implements SplashVideoTemplate.VideoStateListener {

  public final InterstitialActivity activity;

  public InterstitialAdCallback(InterstitialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompletion2() {
    InterstitialActivity.skipAd(activity);
  }

  @Override
  public void onError() {
  }
  
}
