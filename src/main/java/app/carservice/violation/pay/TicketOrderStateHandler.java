/*
 * Maps payment state updates onto the order detail screen's loading view and toasts, acting as a
 * one-argument Kotlin function. Loading shows the loading view. Error and Idle.EMPTY hide it, and
 * Error also shows a toast.
 */
package app.carservice.violation.pay;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSTicketOrderDetailActivity;

import app.result.PayResult;
import e.a.d.ui.ToolbarMenuUtils;

public final class TicketOrderStateHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {

    private final CLCSTicketOrderDetailActivity activity;

    public TicketOrderStateHandler(CLCSTicketOrderDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public kotlin.Unit invoke(Object o) {
        PayResult result = (PayResult) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "it");
        if (result instanceof PayResult.Loading) {
            activity.getLoadingView().show();
        } else if (result instanceof PayResult.Error) {
            activity.getLoadingView().hide();
            String msg = ((PayResult.Error) result).message;
            // An empty error message falls back to the network error string, so the toast never
            // shows blank text. The message must be non-null, or length() throws.
            if (msg.length() == 0) {
                msg = activity.getString(R.string.clcs_network_error);
            }
            ToolbarMenuUtils.showShortToast(activity, msg);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(result, PayResult.Idle.EMPTY)) {
            activity.getLoadingView().hide();
        } else kotlin.jvm.internal.Intrinsics.areEqual(result, PayResult.Cancelled.CANCELLED);
        return kotlin.Unit.INSTANCE;
    }
}
