/*
 * Opens a ticket text link from the fill-in screen, but asks the user to log in first when the
 * link's needLogin flag equals 1.
 */
package app.carservice.violation.pay;

import android.view.View;

import app.account.LoginChecker;
import app.analytics2.Analytics;
import app.carservice.model.TicketTextLinkModel;
import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

import java.util.Objects;

public final class LoginRequiredLinkListener implements View.OnClickListener {
    public final CarServiceFillInTicketActivity activity;
    public final TicketTextLinkModel info;

    public LoginRequiredLinkListener(CarServiceFillInTicketActivity activity, TicketTextLinkModel info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        CarServiceFillInTicketActivity activity = this.activity;
        TicketTextLinkModel info = this.info;
        Objects.requireNonNull(activity);
        // Opens at once when needLogin is null, is any value but 1, or the user is already logged
        // in. For example, needLogin 1 with no user logged in takes the else branch.
        if (info.getNeedLogin() == null || info.getNeedLogin() != 1 || LoginChecker.isLogin(activity)) {
            activity.courierClient.openUrl(activity, info.getUrl(), "");
        } else {
            Analytics.onEvent(activity, "732_fadanwenzilian", "罚单代缴文字链需登录");
            // The analytics event is logged before login starts. The activity and the link go to
            // TicketLinkLoginCallback for use once login finishes.
            activity.courierClient.doLogin(activity, "罚单代缴", true, new TicketLinkLoginCallback(activity, info));
        }
    }
}
