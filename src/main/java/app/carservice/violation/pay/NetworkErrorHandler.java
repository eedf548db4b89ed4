/*
 * A one-argument Kotlin function that maps each PayResult of the violation order detail screen
 * onto its alert view: loading on Message, a retry alert on Error, and a reset on Idle.EMPTY.
 */
package app.carservice.violation.pay;

import app.result.PayResult;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSViolationOrderDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NetworkErrorHandler extends Lambda<kotlin.Unit> implements Function1<Object, kotlin.Unit> {
    public final CLCSViolationOrderDetailActivity activity;

    public NetworkErrorHandler(CLCSViolationOrderDetailActivity activity) {
        // Arity 1 matches the Function1 contract that this lambda implements.
        super(1);
        this.activity = activity;
    }

    @Override
    public kotlin.Unit invoke(Object o) {
        // The cast throws ClassCastException if the function is called with anything other than a
        // PayResult.
        PayResult it = (PayResult) o;
        if (it instanceof PayResult.Message) {
            activity.getAlertView().showLoading();
        } else if (it instanceof PayResult.Error) {
            // The retry listener is given this handler so that it can reach the activity and
            // reload the order.
            activity.getAlertView().showAlertWithClick("网络不给力", 4, new RetryClickListener(this));
        } else if (Intrinsics.areEqual(it, PayResult.Idle.EMPTY)) {
            activity.getAlertView().reset();
        } else if (Intrinsics.areEqual(it, PayResult.Cancelled.CANCELLED)) {

        }
        return Unit.INSTANCE;
    }
}
