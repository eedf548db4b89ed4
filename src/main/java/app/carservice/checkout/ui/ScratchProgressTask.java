package app.carservice.checkout.ui;

import com.dratetia.module.carservice.widget.CLCSScratchOutView;

import java.util.Objects;

/**
 * Posted to the main handler by ScratchPercentCalculator each time it computes a percentage.
 */
public final class ScratchProgressTask implements Runnable {

    public final CLCSScratchOutView scratchView;

    public ScratchProgressTask(CLCSScratchOutView scratchView) {
        this.scratchView = scratchView;
    }

    @Override
    public final void run() {
        // the listener must be the prize dialog's and still be set
        Objects.requireNonNull((PrizeDialogFragment.EraseListener) scratchView.eraseStatusListener);
    }
}
