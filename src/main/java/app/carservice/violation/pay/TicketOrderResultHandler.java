/*
 * Handles the result of an order operation on the ticket order detail page as a Kotlin
 * one-argument function. On success it tells other screens the order changed and reloads the
 * detail. On failure it shows a short toast.
 */
package app.carservice.violation.pay;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSTicketOrderDetailActivity;

import org.greenrobot.eventbus.EventBus;

import app.core.Result;
import e.a.d.ui.ToolbarMenuUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import service.ticket.order.event.OrderUpdatedEvent;

public final class TicketOrderResultHandler extends Lambda<kotlin.Unit> implements Function1<Object, kotlin.Unit> {
    public final CLCSTicketOrderDetailActivity activity;

    public TicketOrderResultHandler(CLCSTicketOrderDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public kotlin.Unit invoke(Object result) {
        // The argument must be a Result, or the cast throws ClassCastException.
        Result it = (Result) result;
        Throwable exception = it.getException();
        if (exception == null) {
            // The event is posted before the reload, so EventBus subscribers hear of the change
            // even while the detail is still reloading.
            EventBus.getDefault().post(new OrderUpdatedEvent());
            this.activity.getViewModel().loadTicketDetail(this.activity.getOrderNumber());
        } else {
            String message = exception.getMessage();
            ToolbarMenuUtils.showShortToast(this.activity,
                    message == null ? this.activity.getString(R.string.clcs_network_error) : message);
        }
        return Unit.INSTANCE;
    }
}
