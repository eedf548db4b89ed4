/*
 * Retrofit callback for a request made for PostPapersFragment. Both outcomes first check that the
 * host activity is still alive and then close the fragment's shared loading dialog. A failure
 * shows a network-error toast. A successful reply casts the hosting activity to
 * CLCSInspectionFreeCheckActivity and has it reload the order detail, so the fragment must be
 * hosted by that activity type.
 */
package app.inspection.freecheck;

import android.widget.Toast;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity;

import app.carservice.model.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostPapersCallback implements Callback<BaseResponse> {

    public final PostPapersFragment owner;

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        // Once the activity is destroyed nothing is touched, not even the loading dialog.
        if (this.owner.isActivityDestroyed()) {
            return;
        }

        this.owner.loadingDialog.dismissAllowingStateLoss();
        Toast.makeText(this.owner.getContext(), this.owner.getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (this.owner.isActivityDestroyed()) {
            return;
        }

        // Dismissing before the result check closes the dialog on success and on failure alike.
        this.owner.loadingDialog.dismissAllowingStateLoss();

        // An HTTP success with no body or a non-zero code still counts as failure.
        if (!response.isSuccessful() || response.body() == null || response.body().getCode() != 0) {
            Toast.makeText(this.owner.getContext(), this.owner.getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        ((CLCSInspectionFreeCheckActivity) this.owner.getActivity()).loadOrderDetail();
    }

    public PostPapersCallback(PostPapersFragment owner) {
        this.owner = owner;
    }
}
