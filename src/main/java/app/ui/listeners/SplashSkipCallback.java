/*
 * When the web splash ad closes, cancels the splash countdown and resets the label to plain 跳过, so
 * no later tick writes a number back.
 */
package app.ui.listeners;

import app.ad.splash.SplashWebAd;

import com.dratetia.rentaria.activity.SplashActivity;

public final class SplashSkipCallback implements SplashWebAd.CloseCallback {

  public final SplashActivity activity;

  public SplashSkipCallback(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClose() {
    activity.getCountDownTimer().cancel();
    activity.getSkipView().setText("跳过");
  }

}
