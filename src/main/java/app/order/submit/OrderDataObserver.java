package app.order.submit;

import android.view.View;

import androidx.lifecycle.Observer;

import app.model.CLBCOrderForm;

import cn.branonex.clbussinesscommon.ui.order.ClSubmitOrderActivity;

/**
 * The order form arrived: its services fill the order view (which reports the amount) and its
 * statistics drive the exit dialog's events. No form leaves the page on an error notice.
 */
public final class OrderDataObserver implements Observer<CLBCOrderForm> {
    public final ClSubmitOrderActivity activity;

    public OrderDataObserver(ClSubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(CLBCOrderForm form) {
        if (form == null) {
            activity.loadingView.alertView.showAlert("订单信息获取失败", 4);
            return;
        }
        activity.loadingView.hide();
        activity.baseGroup.setVisibility(View.VISIBLE);
        activity.setDialogData(form.getStatistics());
        activity.orderView.setData(form.getForm());
    }
}
