/*
 * Close callback for the splash web ad. If a countdown is running, it stops it, shows the skip
 * control fully opaque and resets the label to the bare text without a number.
 */
package ad.splash;

import com.dratetia.support.ad.business.view.AdSplashActivity;

import app.ad.splash.SplashWebAd.CloseCallback;

public final class SkipCallback implements CloseCallback {
    public final AdSplashActivity this$0;

    public SkipCallback(AdSplashActivity adSplashActivity) {
        this.this$0 = adSplashActivity;
    }

    @Override
    public final void onClose() {
        AdSplashActivity adSplashActivity = this.this$0;
        // Does nothing before onAdSelected has created the timer.
        if (adSplashActivity.countDownTimer != null) {
            adSplashActivity.countDownTimer.cancel();
            this.this$0.skipView.setAlpha(1.0f);
            this.this$0.skipText.setText("\u8df3\u8fc7");
        }
    }
}
