/*
 * Click handler for the skip text that AdSplashListener installs. A click goes straight to the
 * main screen.
 */
package ad.splash;

import android.view.View;

public final class SkipClickListener implements View.OnClickListener {
    public final AdSplashListener owner;

    public SkipClickListener(AdSplashListener launchScreenView) {
        this.owner = launchScreenView;
    }

    @Override
    public final void onClick(View view) {
        this.owner.activity.navigateToMain();
    }
}
