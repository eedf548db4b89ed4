package app.ui.listeners;

import android.os.CountDownTimer;

/**
 * Splash version of the skip countdown. Each tick updates the skip label, and finishing hides skip
 * and shows progress.
 */
public final class SplashCountDownTimer extends CountDownTimer {

  public final ActivityRef host;

  public SplashCountDownTimer(ActivityRef host, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.host = host;
  }

  @Override
  public void onFinish() {
    host.activity.getSkipView3().setText("跳过");
    host.activity.hideSkipAndShowProgress();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    int skipTime = e.y.d.b.b1(millisUntilFinished / 1000f);
    host.activity.getSkipView3().setText(skipTime + " 跳过");
    if (skipTime < 5000) {
      host.activity.getSkipView3().setAlpha(1f);
    }
  }
  
}
