/*
 * Receives the Retrofit result of an inspection request. It closes the progress dialog and then
 * reports success through the SuccessListener, or shows the server's message or a network-error
 * toast.
 */
package app.carservice.checkout.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.carservice.model.BaseResponse;
import app.support.base.update.AppUtils;
import com.dratetia.module.carservice.widget.DisableInspectionTextView;

public class InspectionResponseCallback implements retrofit2.Callback<BaseResponse> {

    public final DisableInspectionTextView textView;
    public final ProgressDialog progressDialog;
    public final DisableInspectionTextView.SuccessListener callback;

    @Override
    public void onResponse(retrofit2.Call<BaseResponse> call, retrofit2.Response<BaseResponse> response) {
        // When the view's context is already destroyed, it returns before touching the dialog or
        // showing toasts.
        if (AppUtils.isContextDestroyed(textView.getContext())) {
            return;
        }
        // progressDialog may be null or already closed; both cases are skipped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        BaseResponse resp = response.body();
        // Retrofit returns a null body for non-2xx responses. In that case nothing is reported,
        // though the progress dialog has already been closed.
        if (resp == null) {
            return;
        }
        // Only code 0 counts as success; any other code shows the server's msg text as a toast.
        if (resp.getCode() == 0) {
            if (callback != null) {
                callback.success();
            }
        } else {
            Toast.makeText(textView.getContext(), resp.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public InspectionResponseCallback(DisableInspectionTextView textView, ProgressDialog progressDialog, DisableInspectionTextView.SuccessListener callback) {
        this.textView = textView;
        this.progressDialog = progressDialog;
        this.callback = callback;
    }

    @Override
    public void onFailure(retrofit2.Call<BaseResponse> call, Throwable t) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(textView.getContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
    }
}
