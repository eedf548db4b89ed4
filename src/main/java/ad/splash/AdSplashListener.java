/*
 * Reacts to splash ad events for AdSplashActivity, and every handler first checks that the
 * activity is not destroyed. Ad selection sets the activity's start time and starts one
 * five-second skip countdown. Clicks cancel the countdown and finish the activity. Attach, error,
 * skip and countdown end navigate to the main screen.
 */
package ad.splash;

import com.dratetia.support.ad.business.view.AdSplashActivity;
import com.dratetia.support.ad.view.splash.AdSplashView;

import ad.model.AdData;
import ad.reward.GdtNativeAd;
import app.support.base.update.AppUtils;
import ads.pangolin.PangolinNativeAd;
import app.ad.banner.AdStateListener;

import org.jetbrains.annotations.NotNull;

public class AdSplashListener implements AdStateListener {
    public final AdSplashActivity activity;
    public final AdSplashView view;
    public long startTime;

    public AdSplashListener(AdSplashActivity adSplashActivity, AdSplashView launchScreenView) {
        this.activity = adSplashActivity;
        this.view = launchScreenView;
    }

    @Override
    public void onAttached() {
        if (!AppUtils.isActivityDestroyed(this.activity)) {
            System.currentTimeMillis();
            this.activity.navigateToMain();
        }
    }

    @Override
    public void onDetached() {
        // Detaching leads to the main screen only when the current ad is a PangolinNativeAd.
        if (!AppUtils.isActivityDestroyed(this.activity) && (this.view.getCurrentAd() instanceof PangolinNativeAd)) {
            this.activity.navigateToMain();
        }
    }

    @Override
    public void onError() {
        if (!AppUtils.isActivityDestroyed(this.activity)) {
            this.activity.navigateToMain();
        }
    }

    @Override
    public void onAdSelected(@NotNull AdData adData) {
        if (!AppUtils.isActivityDestroyed(this.activity)) {
            // The skip text gets a click handler unless the ad is a preloaded GdtNativeAd.
            if (!(adData instanceof GdtNativeAd) || !((GdtNativeAd) adData).preloaded) {
                this.activity.skipText.setOnClickListener(new SkipClickListener(this));
            }
            // A non-zero start time makes SplashTimeout skip finishing the activity.
            this.activity.startTime = System.currentTimeMillis();
            // The timer is created only once per activity, so a second selected ad does not
            // restart the countdown.
            if (this.activity.countDownTimer == null) {
                // Five seconds with one-second ticks. SkipCountdownTimer rewrites the label on
                // each tick and navigates on finish.
                this.activity.countDownTimer = new SkipCountdownTimer(this.activity, 5000, 1000);
                this.activity.skipText.setText("5 \u8df3\u8fc7");
                this.activity.countDownTimer.start();
            }
        }
    }

    @Override
    public void onAdClicked(@NotNull AdData adData) {
        if (!AppUtils.isActivityDestroyed(this.activity)) {
            // Preloaded Pangolin or GDT ads aren't opened. Only the GDT case sets rewardAd, which
            // SplashResumer checks.
            if ((adData instanceof PangolinNativeAd) && ((PangolinNativeAd) adData).isPreloaded || ((adData instanceof GdtNativeAd) && ((GdtNativeAd) adData).preloaded)) {
                this.activity.rewardAd = adData instanceof GdtNativeAd;
                if (this.activity.countDownTimer != null) {
                    this.activity.countDownTimer.cancel();
                    this.activity.skipText.setText("\u8df3\u8fc7");
                }
            } else {
                // Other ads are opened from the splash view before the activity finishes.
                adData.open(this.view);
                if (this.activity.countDownTimer != null) {
                    this.activity.countDownTimer.cancel();
                    this.activity.skipText.setText("\u8df3\u8fc7");
                }
            }
            // Both branches finish the activity after a click.
            this.activity.finish();
        }
    }

    @Override
    public void onHide() {
        if (!AppUtils.isActivityDestroyed(this.activity)) {
            // This listener's own start time, kept separately from the activity's.
            this.startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onShow() {
        if (!AppUtils.isActivityDestroyed(this.activity)) {
            System.currentTimeMillis();
        }
    }
}
