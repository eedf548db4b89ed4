package app.carservice.violation.pay;

import android.os.Bundle;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

import app.carservice.checkout.ui.CustomDialogFragment;
import app.carservice.model.InspectionInfo.InspectionAlert;

/**
 * The inspection row's title on the fine payment page: explains what doing the yearly inspection
 * along with the fines needs, for the order's plate.
 */
public final class InspectionTitleClickListener implements View.OnClickListener {
    public final PaymentOrderActivity activity;
    public final InspectionAlert alert;

    public InspectionTitleClickListener(PaymentOrderActivity activity, InspectionAlert alert) {
        this.activity = activity;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "关于年检");
        bundle.putFloat("titleFontSize", 18f);
        bundle.putString("content", "<ul> <li>您的办理车辆为 <font color='#000000'><b>" + activity.carNumber
                + "</b></font></li> <li>违章处理完成之后，<font color='#000000'><b>上传行驶证照片</b></font>即可办理</li></ul> ");
        bundle.putString("buttonConfirmText", "我知道了");
        dialog.setArguments(bundle);
        dialog.hideCancelButton = true;
        dialog.replaceAndShow(activity.getSupportFragmentManager());
    }
}
