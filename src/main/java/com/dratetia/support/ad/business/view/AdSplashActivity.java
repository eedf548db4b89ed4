package com.dratetia.support.ad.business.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ad.pangolin.container.PangolinSplashProvider;
import ad.splash.AdLoadListener;
import ad.splash.AdSplashListener;
import ad.splash.SkipCallback;
import ad.splash.SplashResumer;
import ad.splash.SplashTimeout;
import ad.splash.gdt.GdtSplashAd;
import ad.splash.pangle.PangleSplashAd;
import app.ad.splash.SplashImageTemplate;
import app.ad.splash.SplashVideoTemplate;
import app.ad.splash.SplashWebAd;
import app.statistic.agent.AdStatisticUtils;
import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.splash.AdSplashView;
import kotlin.jvm.functions.Function0;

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

    /**
     * The splash zone's ad in an AdSplashView with its skip label; the page leaves when the ad ends,
     * is skipped or fails, or after 5 s when no ad was selected.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AdSplashView adView = findViewById(R.id.splash_ad_view);
        skipText = findViewById(R.id.splash_ad_skip);
        skipView = skipText;
        skipView.setVisibility(View.VISIBLE);
        adView.addProvider(new GdtSplashAd(skipView, (Function0) new SplashResumer(this)));
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        adView.addProvider(new PangolinSplashProvider(width, height));
        adView.addProvider(new PangleSplashAd(width, height, (Function0) new SplashResumer(this)));
        adView.addProvider(new SplashWebAd(new SkipCallback(this)));
        adView.addProvider(new SplashVideoTemplate(new AdLoadListener(this, adView)));
        adView.addProvider(new SplashImageTemplate());
        String id = AdStatisticUtils.INSTANCE.getKeyValue("android_kp");
        adView.setIds(new String[]{id.trim().isEmpty() ? "5100" : id});
        adView.setStateListener(new AdSplashListener(this, adView));
        adView.bindLifecycle(this);
        handler.postDelayed(new SplashTimeout(this), 5000);
    }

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
