package unnamed;

import android.view.View;

import app.model.CLBCCustomerServiceModel;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSTicketOrderDetailActivity;

/**
 * Customer-service buttons on the ticket order screen. Id 0 calls the phone number and id 1 opens
 * the service link. data must be a CLBCCustomerServiceModel.
 */
public final class TicketOrderClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;
    public final Object data;

    public TicketOrderClickListener(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            CLCSTicketOrderDetailActivity.callPhone((CLCSTicketOrderDetailActivity) this.target, ((CLBCCustomerServiceModel) this.data).getPhone());
        } else if (i == 1) {
            CLCSTicketOrderDetailActivity.openCustomerService((CLCSTicketOrderDetailActivity) this.target, ((CLBCCustomerServiceModel) this.data).getLink());
        } else {
            throw null;
        }
    }
}
