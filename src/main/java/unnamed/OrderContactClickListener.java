package unnamed;

import android.view.View;

import app.model.CLBCCustomerServiceModel;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSViolationOrderDetailActivity;

/**
 * Kind 0 calls the phone number and kind 1 opens the customer-service link. Both values come from
 * the CLBCCustomerServiceModel in detail and are handled by the activity. Other kinds throw
 * NullPointerException.
 */
public final class OrderContactClickListener implements View.OnClickListener {
  public final int kind;

  public final Object activity;

  public final Object detail;

  public OrderContactClickListener(final int kind, final Object activity, final Object detail) {
    this.kind = kind;
    this.activity = activity;
    this.detail = detail;
  }

  @Override
  public final void onClick(final View view) {
    switch (this.kind) {
      default:
        throw null;
      case 1: {
        CLCSViolationOrderDetailActivity.openCustomerService((CLCSViolationOrderDetailActivity)this.activity, ((CLBCCustomerServiceModel)this.detail).getLink());
        break;
      }
      case 0: {
        CLCSViolationOrderDetailActivity.callPhone((CLCSViolationOrderDetailActivity)this.activity, ((CLBCCustomerServiceModel)this.detail).getPhone());
        break;
      }
    }
  }
}
