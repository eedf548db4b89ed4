/*
 * Counts down the splash skip label. Each tick shows the rounded seconds left before 跳过. When the
 * timer finishes, the label becomes plain 跳过 and the activity calls hideSkipAndShowProgress.
 */
package app.ui.listeners;

import android.os.CountDownTimer;

import com.dratetia.rentaria.activity.SplashActivity;

import kotlin.math.MathKt;

public final class SplashCountDownTimer extends CountDownTimer {

  public final SplashActivity host;

  public SplashCountDownTimer(SplashActivity host, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.host = host;
  }

  @Override
  public void onFinish() {
    host.getSkipView().setText("跳过");
    host.hideSkipAndShowProgress();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Rounds to the nearest whole second: 1600 ms gives 2, and 1400 ms gives 1.
    int skipTime = MathKt.roundToInt(millisUntilFinished / 1000f);
    host.getSkipView().setText(skipTime + " 跳过");
    if (skipTime < 5000) {
      host.getSkipView().setAlpha(1f);
    }
  }
  
}
