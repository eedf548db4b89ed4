/*
 * Recalculates the payable total on the pay view whenever the bound switch changes state; the new
 * checked value itself is not read.
 */
package carservice.pay.listeners;

import android.widget.CompoundButton;

import com.dratetia.module.carservice.widget.pay.TiledPayView;

import org.jetbrains.annotations.NotNull;

public final class CheckedToggleListener implements CompoundButton.OnCheckedChangeListener {

    public CheckedToggleListener(@NotNull TiledPayView payViewView) {
        this.payView = payViewView;
    }

    public final TiledPayView payView;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        payView.updateTotalText();
    }
}
