/*
 * Click handler for the pay button, installed by OrderInfoObserver. It starts the pay check by
 * sending the order type and order number to the view model.
 */
package app.order.submit;

import android.view.View;

import order.viewmodel.OrderViewModel;

import cn.branonex.clbussinesscommon.ui.order.MireMexOrderActivity;

import kotlin.Pair;

public final class PayButtonClickListener implements View.OnClickListener {
    public final MireMexOrderActivity activity;

    public PayButtonClickListener(MireMexOrderActivity mireMexOrderActivity) {
        this.activity = mireMexOrderActivity;
    }

    @Override
    public final void onClick(View view) {
        MireMexOrderActivity mireMexOrderActivity = this.activity;
        int zero = MireMexOrderActivity.ZERO;
        OrderViewModel viewModel = mireMexOrderActivity.getViewModel();
        int orderType = this.activity.orderType;
        String orderNumber = this.activity.orderNumber;
        // LiveData.setValue must run on the main thread, which holds because clicks are delivered
        // there. Observers receive the pair (type, number).
        viewModel.getPayCheckTrigger2().setValue(new Pair<>(orderType, orderNumber));
    }
}
