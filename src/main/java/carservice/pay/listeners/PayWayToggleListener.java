/*
 * Expands or collapses the payment channel chooser on each tap, keeping walletFlag, the layout's
 * visibility and the arrow on payText in step.
 */
package carservice.pay.listeners;

import android.view.View;

import com.dratetia.module.carservice.widget.pay.TiledPayView;

import app.analytics2.Analytics;

import org.jetbrains.annotations.NotNull;

public final class PayWayToggleListener implements View.OnClickListener {


    public final TiledPayView payView;

    public PayWayToggleListener(@NotNull TiledPayView payViewView) {
        this.payView = payViewView;
    }

    @Override
    public final void onClick(View it) {
        Analytics.onEventValue(it.getContext(), "2020_nianjian4.0", "支付方式总点击");
        // walletFlag true means the chooser is currently open, so this tap closes it.
        if (payView.walletFlag) {
            payView.walletFlag = false;
            payView.payChooseLayout.setVisibility(View.GONE);
            // setCompoundDrawables does not size the drawable, so the arrow drawables must already
            // have bounds set to be drawn.
            payView.payText.setCompoundDrawables(null, null, payView.arrowRightDrawable, null);
        } else {
            payView.walletFlag = true;
            payView.payChooseLayout.setVisibility(View.VISIBLE);
            payView.payText.setCompoundDrawables(null, null, payView.arrowDownDrawable, null);
        }
    }
}
