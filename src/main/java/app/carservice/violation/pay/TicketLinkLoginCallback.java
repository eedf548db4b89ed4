/*
 * Continues a text-link tap that needed login. When the returned state is "success", it logs an
 * analytics event and opens the link's URL through the activity's courierClient, passing an empty
 * third argument. Any other or missing state does nothing.
 */
package app.carservice.violation.pay;

import android.text.TextUtils;

import app.analytics2.Analytics;
import app.carservice.model.TicketTextLinkModel;
import app.router.CourierData;
import courier.core.module.ModuleInitTask;
import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

public class TicketLinkLoginCallback extends ModuleInitTask {

    public TicketLinkLoginCallback(CarServiceFillInTicketActivity activity, TicketTextLinkModel link) {
        this.activity = activity;
        this.link = link;
    }

    public final CarServiceFillInTicketActivity activity;
    public final TicketTextLinkModel link;

    @Override
    public void apply(CourierData data) {
        CharSequence state = (CharSequence) data.get("state");
        if (TextUtils.equals(state, "success")) {
            Analytics.onEventValue(activity, "732_fadanwenzilian", "罚单代缴文字链登陆成功");
            activity.courierClient.openUrl(activity, link.getUrl(), "");
        }
    }
}
