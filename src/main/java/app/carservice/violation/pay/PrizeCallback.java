/*
 * Handles the prize reply for the payment order screen. On any response or failure, it first
 * starts fetching share info for the order, which PaymentOrderLoadListener applies later. Then a
 * successful response with code 0 and data shows a PrizeDialogFragment carrying that data.
 */
package app.carservice.violation.pay;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;

import app.carservice.checkout.ui.PrizeDialogFragment;
import app.net.model.ApiResponse;
import app.carservice.model.PromotionParcel;
import app.carservice.model.ServiceType;
import app.carservice.ui.ShareDialogs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrizeCallback implements Callback<ApiResponse<PromotionParcel>> {
    public final PaymentOrderDetailActivity activity;

    public PrizeCallback(PaymentOrderDetailActivity paymentDetailActivity) {
        this.activity = paymentDetailActivity;
    }

    @Override
    public void onResponse(Call<ApiResponse<PromotionParcel>> call, Response<ApiResponse<PromotionParcel>> response) {
        if (activity.isFinishingOrDestroyed()) return;
        PaymentOrderLoadListener loadListener = new PaymentOrderLoadListener(activity);
        // Share info is requested before the reply is checked, so it is fetched even when no prize
        // is shown.
        ShareDialogs.fetchShareInfo(activity.orderId, ServiceType.VIOLATION_PAY.getValue(), loadListener);
        ApiResponse<PromotionParcel> body;
        PromotionParcel parcel;
        if (!response.isSuccessful() || (body = response.body()).getCode() != 0 || body.getData() == null) {
            return;
        }
        parcel = body.getData();
        // Replace a prize dialog that is still shown
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("prize");
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        activity.prizeDialog = new PrizeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PRIZE", parcel);
        activity.prizeDialog.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction run after the activity's state is saved,
        // where commit would throw; the dialog may then be lost on restore.
        activity.getSupportFragmentManager().beginTransaction().add(activity.prizeDialog, "prize").commitAllowingStateLoss();
    }

    @Override
    public void onFailure(Call<ApiResponse<PromotionParcel>> call, Throwable th) {
        if (activity.isFinishingOrDestroyed()) return;

        PaymentOrderLoadListener loadListener = new PaymentOrderLoadListener(activity);
        ShareDialogs.fetchShareInfo(activity.orderId, ServiceType.VIOLATION_PAY.getValue(), loadListener);
    }
}
