/*
 * Handles the response of a promotion request after a ticket payment. Both success and failure
 * first ask ShareDialogs for share info with a TicketPaymentViewListener. A successful response
 * with code 0 and data then shows the prize dialog with that data.
 */
package app.carservice.violation.pay;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;

import app.carservice.checkout.ui.PrizeDialogFragment;
import app.net.model.ApiResponse;
import app.carservice.model.PromotionParcel;
import app.carservice.model.ServiceType;
import app.carservice.ui.ShareDialogs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketPaymentCallback implements Callback<ApiResponse<PromotionParcel>> {

    public final TicketPaymentDetailActivity activity;

    public TicketPaymentCallback(TicketPaymentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ApiResponse<PromotionParcel>> call, Throwable throwable) {
        // Skips all work once the activity is finishing or destroyed, since the listener and
        // fragment transactions need a live activity.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        TicketPaymentDetailActivity activity = this.activity;
        ShareDialogs.fetchShareInfo(activity.orderId, ServiceType.TICKET_PAY.getValue(), new TicketPaymentViewListener(activity));
    }

    @Override
    public void onResponse(Call<ApiResponse<PromotionParcel>> call, Response<ApiResponse<PromotionParcel>> response) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        TicketPaymentDetailActivity activity = this.activity;
        ShareDialogs.fetchShareInfo(activity.orderId, ServiceType.TICKET_PAY.getValue(), new TicketPaymentViewListener(activity));
        if (response.isSuccessful()) {
            ApiResponse<PromotionParcel> body = response.body();
            if (body.getCode() == 0) {
                if (body.getData() != null) {
                    PromotionParcel data = body.getData();
                    // Any fragment already tagged "prize" is removed first, so only one prize
                    // dialog is attached at a time.
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("prize");
                    if (fragment != null) {
                        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    }
                    // The dialog instance is created once and then reused across responses. Each
                    // response gets a new Bundle holding the data under "PRIZE".
                    if (activity.prizeDialog == null) {
                        activity.prizeDialog = new PrizeDialogFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("PRIZE", data);
                    activity.prizeDialog.setArguments(bundle);
                    // commitAllowingStateLoss lets the transaction go through even after the
                    // activity has saved its state, at the cost of possibly losing it on restore.
                    activity.getSupportFragmentManager().beginTransaction().add(activity.prizeDialog, "prize").commitAllowingStateLoss();
                }
            }
        }
    }

}
