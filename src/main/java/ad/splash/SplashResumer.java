/*
 * Resume action for the splash activity. It goes to the main screen unless rewardAd is set, which
 * only a click on a preloaded GdtNativeAd does.
 */
package ad.splash;

import com.dratetia.support.ad.business.view.AdSplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashResumer implements Function0<Object> {
    public final AdSplashActivity activity;

    public SplashResumer(AdSplashActivity adSplashActivity) {
        this.activity = adSplashActivity;
    }

    @Override
    public final Object invoke() {
        if (!this.activity.rewardAd) {
            this.activity.navigateToMain();
        }
        return Unit.INSTANCE;
    }
}
