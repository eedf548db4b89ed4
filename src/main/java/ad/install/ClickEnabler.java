/*
 * Runnable that ClickGuard.blockClicks posts for delayed execution. It sets the shared clickable
 * flag and makes each registered view clickable again.
 */
package ad.install;

import android.view.View;

public final class ClickEnabler implements Runnable {
    public static final ClickEnabler instance = new ClickEnabler();

    @Override
    public final void run() {
        ClickGuard.clickable = true;

        for (View view : ClickGuard.views) {
            view.setClickable(ClickGuard.clickable);
        }
    }
}
