/*
 * Video-state listener for the splash screen. Completion navigates to the main screen, and an
 * error hides the splash view. Both do nothing once the activity is destroyed.
 */
package ad.splash;

import com.dratetia.support.ad.business.view.AdSplashActivity;
import com.dratetia.support.ad.view.splash.AdSplashView;

import app.support.base.update.AppUtils;
import app.ad.splash.SplashVideoTemplate.VideoStateListener;

public class AdLoadListener implements VideoStateListener {
    public final AdSplashActivity activity;
    public final AdSplashView view;

    public AdLoadListener(AdSplashActivity adSplashActivity, AdSplashView adSplashView) {
        this.activity = adSplashActivity;
        this.view = adSplashView;
    }

    @Override
    public void onCompletion2() {
        if (!AppUtils.isActivityDestroyed(this.activity)) {
            this.activity.navigateToMain();
        }
    }

    @Override
    public void onError() {
        if (!AppUtils.isActivityDestroyed(this.activity)) {
            // 8 is View.GONE, so the view is hidden and takes no layout space. The activity stays
            // on screen.
            this.view.setVisibility(8);
        }
    }
}
