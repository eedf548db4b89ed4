/*
 * Click handler on the submit-order screen that shows ClSubmitOrderActivity's exit dialog,
 * whichever view was clicked.
 */
package app.order.submit;

import android.view.View;

import cn.branonex.clbussinesscommon.ui.order.ClSubmitOrderActivity;

public final class SubmitOrderClickListener implements View.OnClickListener {
    public final ClSubmitOrderActivity activity;

    public SubmitOrderClickListener(ClSubmitOrderActivity clSubmitOrderActivity) {
        this.activity = clSubmitOrderActivity;
    }

    @Override
    public final void onClick(View view) {
        ClSubmitOrderActivity clSubmitOrderActivity = this.activity;
        int index = ClSubmitOrderActivity.defaultIndex;
        clSubmitOrderActivity.showExitDialog();
    }
}
