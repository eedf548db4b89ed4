/*
 * Counts down the interstitial skip label. Each tick shows the rounded seconds left before 跳过, and
 * when the timer finishes the label becomes plain 跳过 and onSkipFinished ends the skip stage.
 */
package app.ui.listeners;

import android.os.CountDownTimer;

import com.dratetia.rentaria.activity.InterstitialActivity;

public final class InterstitialCountDownTimer extends CountDownTimer {

  public final InterstitialActivity host;

  public InterstitialCountDownTimer(InterstitialActivity host, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.host = host;
  }

  @Override
  public void onFinish() {
    host.getSkipView().setText("跳过");
    host.onSkipFinished();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Rounds to the nearest whole second: 4600 ms gives 5, and 4400 ms gives 4.
    int skipTime = kotlin.math.MathKt.roundToInt(millisUntilFinished / 1000f);
    host.getSkipView().setText(skipTime + " 跳过");
    if (skipTime < 5000) {
      host.getSkipView().setAlpha(1f);
    }
  }
}
