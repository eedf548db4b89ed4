package ad.splash;

import android.os.CountDownTimer;

import com.dratetia.support.ad.business.view.AdSplashActivity;

import ad.util.AppUtilsV2;

public final class SplashTimeout implements Runnable {
    public final AdSplashActivity activity;

    public SplashTimeout(AdSplashActivity adSplashActivity) {
        this.activity = adSplashActivity;
    }

    @Override
    public final void run() {
        AdSplashActivity activity = this.activity;
        // startTime stays 0 until onAdSelected runs. Only an activity that never selected an ad,
        // and is still alive, is torn down here.
        if (!AppUtilsV2.isActivityDestroyed(activity) && activity.startTime == 0L) {
            activity.handler.removeCallbacksAndMessages(null);
            CountDownTimer countDownTimer = activity.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            activity.finish();
        }
    }
}
