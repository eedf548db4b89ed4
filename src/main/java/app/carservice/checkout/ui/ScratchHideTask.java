/*
 * A runnable posted on the main handler once scratching passes the threshold. It requires the
 * erase listener to be set and to be a PrizeDialogFragment.EraseListener (null throws, another
 * type fails the cast), then hides the scratch view.
 */
package app.carservice.checkout.ui;

import android.view.View;

import com.dratetia.module.carservice.widget.CLCSScratchOutView;

import java.util.Objects;

public final class ScratchHideTask implements Runnable {

    public final CLCSScratchOutView scratchView;

    public ScratchHideTask(CLCSScratchOutView scratchView) {
        this.scratchView = scratchView;
    }

    @Override
    public final void run() {
        Objects.requireNonNull((PrizeDialogFragment.EraseListener) scratchView.eraseStatusListener);
        scratchView.setVisibility(View.GONE);
    }
}
