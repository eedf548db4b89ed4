package app.carservice.violation.pay;

import android.widget.CompoundButton;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

import app.common.util.AppUtils;

/**
 * The urgent-service switch on the fine payment page: the urgent fee joins or leaves the total.
 */
public final class PaymentOrderFeeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PaymentOrderActivity activity;

    public PaymentOrderFeeToggleListener(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppUtils.logEvent(activity, "700_weizhangdaijiaonew", isChecked ? "支付页面_加急服务打开" : "支付页面_加急服务关闭");
        activity.refreshSubtotal();
    }
}
