/*
 * Click handler that asks the order activity to show its abandon dialog and does nothing else,
 * whichever view was clicked.
 */
package app.order.submit;

import android.view.View;

import cn.branonex.clbussinesscommon.ui.order.MireMexOrderActivity;

public final class PayActionClickListener implements View.OnClickListener {
    public final MireMexOrderActivity activity;

    public PayActionClickListener(MireMexOrderActivity mireMexOrderActivity) {
        this.activity = mireMexOrderActivity;
    }

    @Override
    public final void onClick(View view) {
        MireMexOrderActivity mireMexOrderActivity = this.activity;
        int zero = MireMexOrderActivity.ZERO;
        mireMexOrderActivity.showAbandonDialog();
    }
}
