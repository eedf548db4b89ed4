package app.ui.listeners;

import app.ad.splash.AdCloseListener;

import com.dratetia.rentaria.activity.InterstitialActivity;

public final class InterstitialSkipCallback implements AdCloseListener {

  public final InterstitialActivity activity;

  public InterstitialSkipCallback(InterstitialActivity activity) {
    this.activity = activity;
  }

  /**
   * The countdown is stopped first, so no later tick overwrites the reset skip label.
   */
  @Override
  public void onClose() {
    ((InterstitialCountDownTimer) activity.skipTimer.getValue()).cancel();
    activity.getSkipView2().setText("跳过");
  }

}
