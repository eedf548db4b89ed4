/*
 * Responds to the urge-order button on the ticket payment detail screen by logging an analytics
 * event and showing a fixed reassurance toast; no request is sent.
 */
package app.carservice.violation.pay;

import android.view.View;
import android.widget.Toast;

import app.analytics2.Analytics;
import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;

public final class UrgeOrderClickListener implements View.OnClickListener {
    public final TicketPaymentDetailActivity activity;

    public UrgeOrderClickListener(TicketPaymentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Analytics.onEventValue(activity, "582_fadanma", "罚单代缴订单页面_催单点击");
        // A duration of 0 is Toast.LENGTH_SHORT, and the context is the activity's own activity
        // field.
        Toast.makeText(activity.activity
                , "星河领导已知晓，业务人员已在加急处理", 0).show();
    }
}
