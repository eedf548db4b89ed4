/*
 * Five-second splash countdown. Each tick shows the rounded remaining seconds before the skip
 * label. At the end it resets the label and navigates to the main screen.
 */
package ad.splash;

import android.os.CountDownTimer;

import com.dratetia.support.ad.business.view.AdSplashActivity;

import java.util.Locale;

public class SkipCountdownTimer extends CountDownTimer {
    public final AdSplashActivity activity;

    public SkipCountdownTimer(AdSplashActivity adSplashActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = adSplashActivity;
    }

    @Override
    public void onFinish() {
        this.activity.skipText.setText("\u8df3\u8fc7");
        this.activity.navigateToMain();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds to the nearest second, e.g. 4600 ms shows 5 and 3499 ms shows 3.
        int round = Math.round(((float) millisUntilFinished) / 1000.0f);
        this.activity.skipText.setText(String.format(Locale.getDefault(), "%d \u8df3\u8fc7", new Object[]{Integer.valueOf(round)}));
        // The skip view becomes fully opaque once four or fewer seconds are shown.
        if (round <= 4) {
            this.activity.skipView.setAlpha(1.0f);
        }
    }
}
