/*
 * Observes the customer service model for the order detail screen and sets up its customer service
 * text. With both a phone and a link, a click opens a choice dialog. With only one of them, it
 * uses OrderContactClickListener. With neither, or with a null model, the text is hidden.
 */
package app.carservice.violation.pay;

import android.view.View;

import androidx.lifecycle.Observer;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSViolationOrderDetailActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.model.CLBCCustomerServiceModel;
import app.router.CourierRouter;
import kotlin.text.StringsKt;
import unnamed.OrderContactClickListener;

/**
 * Shows the customer service entry of the order page, depending on which contact channels are available.
 */
public final class ViolationServiceObserver implements Observer {
    public final CLCSViolationOrderDetailActivity activity;

    public ViolationServiceObserver(CLCSViolationOrderDetailActivity violationOrderActivity) {
        this.activity = violationOrderActivity;
    }

    @Override
    public void onChanged(Object obj) {
        // The cases are checked in order: phone and link, then phone alone, then link alone. A
        // blank string counts as missing.
        CLBCCustomerServiceModel model = (CLBCCustomerServiceModel) obj;
        if (model != null) {
            String phone = model.getPhone();
            if (phone != null && !StringsKt.isBlank(phone)) {
                String link = model.getLink();
                if (link != null && !StringsKt.isBlank(link)) {
                    // Phone and online service are both available: the click lets the user choose
                    String linkText = model.getLinkText();
                    if (linkText == null) {
                        linkText = "";
                    }
                    // A missing or blank link label falls back to a VIP or a regular online
                    // service label, chosen by the client's isVip().
                    if (StringsKt.isBlank(linkText)) {
                        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
                        if (client.isVip()) {
                            linkText = "VIP专属在线客服";
                        } else {
                            linkText = "在线客服";
                        }
                    }
                    String phoneText = model.getPhoneText();
                    if (phoneText == null) {
                        phoneText = "";
                    }
                    // A missing or blank phone label falls back to a fixed phone service label.
                    if (StringsKt.isBlank(phoneText)) {
                        phoneText = "电话客服";
                    }
                    activity.getCustomerServiceTextView().setOnClickListener(new OrderContactDialogListener(activity, linkText, phoneText, model));
                    activity.getCustomerServiceTextView().setVisibility(View.VISIBLE);
                    return;
                }
            }
            String phoneOnly = model.getPhone();
            if (phoneOnly != null && !StringsKt.isBlank(phoneOnly)) {
                // The first argument selects the contact mode: 0 for the phone-only case here, and
                // 1 for the link-only case below.
                activity.getCustomerServiceTextView().setOnClickListener(new OrderContactClickListener(0, activity, model));
                activity.getCustomerServiceTextView().setVisibility(View.VISIBLE);
                return;
            }
            String linkOnly = model.getLink();
            if (linkOnly != null && !StringsKt.isBlank(linkOnly)) {
                activity.getCustomerServiceTextView().setOnClickListener(new OrderContactClickListener(1, activity, model));
                activity.getCustomerServiceTextView().setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached for a null model, or when neither a phone nor a link is set. INVISIBLE keeps the
        // text's space in the layout, unlike GONE.
        activity.getCustomerServiceTextView().setVisibility(View.INVISIBLE);
    }
}
