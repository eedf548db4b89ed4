/*
 * Delayed splash timeout. If the activity is alive and no ad was ever selected, it clears the
 * activity's pending handler work, cancels any countdown and finishes without navigating.
 */
package ad.splash;

import android.os.CountDownTimer;

import com.dratetia.support.ad.business.view.AdSplashActivity;

import app.support.base.update.AppUtils;

public final class SplashTimeout implements Runnable {
    public final AdSplashActivity activity;

    public SplashTimeout(AdSplashActivity adSplashActivity) {
        this.activity = adSplashActivity;
    }

    @Override
    public final void run() {
        AdSplashActivity activity = this.activity;
        // In this code only AdSplashListener.onAdSelected sets startTime, so zero means no ad was
        // selected in time.
        if (!AppUtils.isActivityDestroyed(activity) && activity.startTime == 0L) {
            activity.handler.removeCallbacksAndMessages(null);
            CountDownTimer countDownTimer = activity.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            activity.finish();
        }
    }
}
