/*
 * A one-argument Kotlin function that handles the Result of an order change on the order detail
 * screen. On success it posts an OrderChangedEvent and reloads the order. On failure it shows a
 * toast with the error message.
 */
package app.carservice.violation.pay;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSViolationOrderDetailActivity;

import org.greenrobot.eventbus.EventBus;

import app.core.Result;
import app.misc.OrderChangedEvent;
import e.a.d.ui.ToolbarMenuUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OrderDetailResultHandler extends Lambda<kotlin.Unit> implements Function1<Object, kotlin.Unit> {
    public final CLCSViolationOrderDetailActivity activity;

    public OrderDetailResultHandler(CLCSViolationOrderDetailActivity violationOrderActivity) {
        // The 1 passed to Lambda is the function's arity, matching the single Result argument of
        // invoke.
        super(1);
        this.activity = violationOrderActivity;
    }

    @Override
    public kotlin.Unit invoke(Object obj) {
        Result result = (Result) obj;
        Throwable exception = result.getException();
        if (exception == null) {
            // Notify other screens and reload this order
            EventBus.getDefault().post(new OrderChangedEvent());
            activity.getViewModel().loadOrderDetail(activity.getOrderNumber());
        } else {
            String message = exception.getMessage();
            if (message == null) {
                // An error with a null message falls back to the network error string, so the
                // toast still has text.
                message = activity.getString(R.string.clcs_network_error);
            }
            ToolbarMenuUtils.showShortToast(activity, message);
        }
        return Unit.INSTANCE;
    }
}
