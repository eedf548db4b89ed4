/*
 * On click, logs an analytics event and stores the entry label under the yearly inspection order
 * type key in ResourceCache. It then starts the inspection start screen from the payment detail
 * activity.
 */
package app.carservice.violation.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;

import app.analytics2.Analytics;
import app.net.cache.ResourceCache;

public final class OpenZalraDorClickListener implements View.OnClickListener {
    public final TicketPaymentDetailActivity activity;

    public OpenZalraDorClickListener(TicketPaymentDetailActivity item) {
        this.activity = item;
    }

    @Override
    public final void onClick(View v) {
        Context context = activity;
        Analytics.onEventValue(context, "582_fadanma", "罚单代缴订单页面_年检点击");
        // Records from which entry the yearly inspection flow was opened
        ResourceCache.getInstance().putWithThrottle("order_type_yearly_inspection", "罚单代缴订单入口");
        // The activity serves as the Context, so startActivity needs no new-task flag.
        Intent intent = new Intent(context, CLCSInspectionStartActivity.class);
        context.startActivity(intent);
    }
}
