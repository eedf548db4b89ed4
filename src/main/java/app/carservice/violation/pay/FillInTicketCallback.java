/*
 * Receives a ticket number string and turns it into a submit. It logs a click event, records an
 * order-source entry in the resource cache, writes the number into the activity's ticket field,
 * then triggers the submit button as if tapped.
 */
package app.carservice.violation.pay;

import app.analytics2.Analytics;
import app.net.cache.ResourceCache;

import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FillInTicketCallback implements Function1<String, Unit> {
    public final CarServiceFillInTicketActivity activity;

    public FillInTicketCallback(CarServiceFillInTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(String t) {
        Analytics.onEvent(activity, "582_fadanma", "去代缴点击");
        // The old entry is dropped before the new put, so TicketPaymentOrderCallback.onSuccess can
        // later read and remove this value as the order source.
        ResourceCache.getInstance().entries.remove("order_type_pay_ticket");
        ResourceCache.getInstance().putWithThrottle("order_type_pay_ticket", "罚单已裁决曝光弹框-去代缴点击后下单");
        activity.ticketNumberView.setText(t);
        activity.submitButton.performClick();
        return Unit.INSTANCE;
    }
}
