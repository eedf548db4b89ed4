package app.carservice.violation.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

import app.carservice.checkout.ui.CustomDialogFragment;

/**
 * The overdue-fee line on the fine payment page: explains the late fee with the first
 * explanation the chosen violations carry.
 */
public final class FreeCheckFragment implements View.OnClickListener {
    public final PaymentOrderActivity activity;

    public FreeCheckFragment(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.overdueExplain)) return;
        CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "滞纳金");
        bundle.putString("content", activity.overdueExplain);
        bundle.putString("buttonConfirmText", "我知道了");
        dialog.setArguments(bundle);
        dialog.hideCancelButton = true;
        dialog.replaceAndShow(activity.getSupportFragmentManager());
    }
}
