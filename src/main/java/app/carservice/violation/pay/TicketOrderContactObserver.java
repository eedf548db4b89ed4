/*
 * Sets up the customer-service entry on the ticket order detail page from the observed contact
 * model. The text view gets a different click listener depending on which contact channels are
 * present. With no usable model it is hidden.
 */
package app.carservice.violation.pay;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSTicketOrderDetailActivity;
import com.dratetia.support.courier.AppCourierClient;

import java.util.Objects;

import app.router.CourierRouter;
import kotlin.text.StringsKt;
import app.model.CLBCCustomerServiceModel;
import unnamed.TicketOrderClickListener;

public final class TicketOrderContactObserver implements Observer<CLBCCustomerServiceModel> {

    public final CLCSTicketOrderDetailActivity activity;

    public TicketOrderContactObserver(CLCSTicketOrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(CLBCCustomerServiceModel model) {
        CLCSTicketOrderDetailActivity detailActivity = this.activity;
        Objects.requireNonNull(detailActivity);
        // A null model, or one with neither a phone nor a link, falls through to hiding the view.
        if (model != null) {
            String phone = model.getPhone();
            // With both phone and link non-blank, the click shows a choice between the two,
            // carrying both labels and the model.
            if (phone != null && !StringsKt.isBlank(phone)) {
                String link = model.getLink();
                if (link != null && !StringsKt.isBlank(link)) {
                    String text = model.getLinkText();
                    if (text == null) {
                        text = "";
                    }
                    // A blank or missing link label falls back to one of two fixed labels, chosen
                    // by the courier service's VIP flag.
                    if (StringsKt.isBlank(text)) {
                        AppCourierClient courierClient = CourierRouter.instance.getService(AppCourierClient.class);
                        if (courierClient.isVip()) {
                            text = "VIP\u4e13\u5c5e\u5728\u7ebf\u5ba2\u670d";
                        } else {
                            text = "\u5728\u7ebf\u5ba2\u670d";
                        }
                    }
                    String text3 = model.getPhoneText();
                    String strText = text3 == null ? "" : text3;
                    // A blank or missing phone label falls back to a fixed label.
                    if (StringsKt.isBlank(strText)) {
                        strText = "\u7535\u8bdd\u5ba2\u670d";
                    }
                    detailActivity.getCustomServiceTextView().setOnClickListener(new ShowOptionsClickListener(detailActivity, text, strText, model));
                    detailActivity.getCustomServiceTextView().setVisibility(View.VISIBLE);
                    // Returning here keeps the single-channel branches below from replacing this
                    // listener.
                    return;
                }
            }
            String phone1 = model.getPhone();
            TextView customServiceTextView;
            if (phone1 != null && !StringsKt.isBlank(phone1)) {
                customServiceTextView = detailActivity.getCustomServiceTextView();
                // Phone only: TicketOrderClickListener gets mode 0. With phone "123" and a blank
                // link, this branch runs.
                customServiceTextView.setOnClickListener(new TicketOrderClickListener(0, detailActivity, model));
                detailActivity.getCustomServiceTextView().setVisibility(View.VISIBLE);
                return;
            }
            String link = model.getLink();
            if (link != null && !StringsKt.isBlank(link)) {
                // Link only: the same listener class gets mode 1.
                detailActivity.getCustomServiceTextView().setOnClickListener(new TicketOrderClickListener(1, detailActivity, model));
                detailActivity.getCustomServiceTextView().setVisibility(View.VISIBLE);
                return;
            }
        }
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        detailActivity.getCustomServiceTextView().setVisibility(View.INVISIBLE);
    }
}
