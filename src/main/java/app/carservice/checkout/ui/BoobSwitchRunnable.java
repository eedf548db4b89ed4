/*
 * Self-rescheduling step that advances a CLCSBoobSwitch with showNext, calls updateBoob, then
 * posts a fresh copy of itself on the switch's handler, so the cycling continues until the
 * handler's callbacks are removed.
 */
package app.carservice.checkout.ui;

import com.dratetia.module.carservice.widget.CLCSBoobSwitch;

public final class BoobSwitchRunnable implements Runnable {

    public final CLCSBoobSwitch boobSwitch;

    public BoobSwitchRunnable(CLCSBoobSwitch boobSwitch) {
        this.boobSwitch = boobSwitch;
    }

    @Override
    public final void run() {
        CLCSBoobSwitch clcsBoobSwitch = boobSwitch;
        clcsBoobSwitch.showNext();
        CLCSBoobSwitch gclcsBoobSwitch = clcsBoobSwitch;
        gclcsBoobSwitch.updateBoob();
        // Schedule the next switch in four seconds.
        var handler = gclcsBoobSwitch.handler;
        // A null token clears every pending callback and message, so only one scheduled step is
        // ever left waiting.
        handler.removeCallbacksAndMessages(null);
        var runnable = (Runnable) new BoobSwitchRunnable(gclcsBoobSwitch);
        handler.postDelayed(runnable, 4000L);
    }
}
