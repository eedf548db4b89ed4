package app.ui.listeners;

import android.os.CountDownTimer;

/**
 * Drives the interstitial skip countdown label. When it finishes, it restores the plain skip label
 * and hands control back to the activity.
 */
public final class InterstitialCountDownTimer extends CountDownTimer {

  public final InterstitialActivityRef host;

  public InterstitialCountDownTimer(InterstitialActivityRef host, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.host = host;
  }

  @Override
  public void onFinish() {
    host.activity.getSkipView2().setText("跳过");
    host.activity.onSkipFinished();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // The seconds value is derived from the remaining milliseconds, so 4200 ms becomes 4.2f before
    // conversion.
    int skipTime = e.y.d.b.b1(millisUntilFinished / 1000f);
    host.activity.getSkipView2().setText(skipTime + " 跳过");
    if (skipTime < 5000) {
      host.activity.getSkipView2().setAlpha(1f);
    }
  }
}
