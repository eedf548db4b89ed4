/*
 * Ends the splash screen through SplashActivity.skipAd when the splash video completes; a video
 * error does nothing here.
 */
package app.ui.listeners;

import app.ad.splash.SplashVideoTemplate;

import com.dratetia.rentaria.activity.SplashActivity;

public final class SplashAdCallback implements SplashVideoTemplate.VideoStateListener {

  public final SplashActivity activity;

  public SplashAdCallback(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompletion2() {
    SplashActivity.skipAd(activity);
  }

  @Override
  public void onError() {
  }

}
