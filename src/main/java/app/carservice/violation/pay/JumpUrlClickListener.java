/*
 * Click handler that reads the jump URL from a ticket comment list response held since
 * construction. When that URL is non-empty, it opens it through the owning activity's courier
 * client.
 */
package app.carservice.violation.pay;

import android.text.TextUtils;
import android.view.View;

import app.net.model.ApiResponse;
import app.carservice.model.TicketCommentListModel;
import retrofit2.Response;

public final class JumpUrlClickListener implements View.OnClickListener {
    public final CarServiceBoobSwitchCallback fillInTicketHolder;
    public final Response response;

    public JumpUrlClickListener(CarServiceBoobSwitchCallback holder, Response response) {
        fillInTicketHolder = holder;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        // The body is read on each click, not at construction; an empty or null URL makes the
        // click do nothing.
        String jumpUrl = ((TicketCommentListModel) ((ApiResponse) response.body()).getData()).getJump_url();
        if (!TextUtils.isEmpty(jumpUrl)) {
            fillInTicketHolder.activity.courierClient.openUrl(fillInTicketHolder.activity, jumpUrl, "");
        }
    }
}
