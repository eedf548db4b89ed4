package com.dratetia.support.ad.business.view;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * The splash ad page shown over the app: its skip label and countdown, the time an ad was selected,
 * and the way back to the app's main screen beneath it.
 */
public class AdSplashActivity extends FragmentActivity {
    public TextView skipText;
    public View skipView;
    public CountDownTimer countDownTimer;
    // 0 until an ad is selected
    public long startTime;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // a clicked, preloaded GDT ad: the page stays when it comes back
    public boolean rewardAd;

    public void navigateToMain() {
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!isFinishing()) {
            finish();
        }
    }
}
