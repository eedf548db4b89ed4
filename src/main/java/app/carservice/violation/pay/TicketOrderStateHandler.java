package app.carservice.violation.pay;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSTicketOrderDetailActivity;

import app.result.PayResult;
import e.a.d.ui.ToolbarMenuUtils;

/**
 * Maps each payment state to the loading view and user messages on the ticket order detail screen.
 */
public final class TicketOrderStateHandler extends o1.x.c.k implements o1.x.b.l {

    private final CLCSTicketOrderDetailActivity activity;

    public TicketOrderStateHandler(CLCSTicketOrderDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        PayResult result = (PayResult) o;
        // The result must not be null.
        o1.x.c.j.e(result, "it");
        if (result instanceof PayResult.Loading) {
            CLCSTicketOrderDetailActivity.getLoadingView(activity).show();
        } else if (result instanceof PayResult.Error) {
            CLCSTicketOrderDetailActivity.getLoadingView(activity).hide();
            String msg = ((PayResult.Error) result).message;
            // The message must not be null. An empty one is swapped for the network error text, so
            // the toast never shows an empty message.
            if (msg.length() == 0) {
                msg = activity.getString(R.string.clcs_network_error);
            }
            ToolbarMenuUtils.showToast(activity, msg);
        } else if (o1.x.c.j.a(result, PayResult.Idle.EMPTY)) {
            CLCSTicketOrderDetailActivity.getLoadingView(activity).hide();
        } else o1.x.c.j.a(result, PayResult.Cancelled.CANCELLED);
        return o1.p.a;
    }
}
