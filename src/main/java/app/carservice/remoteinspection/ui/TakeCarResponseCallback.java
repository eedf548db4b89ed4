/*
 * Handles the reply to an order request made on behalf of TakeCarFragment. It dismisses the
 * progress dialog, then either returns the host activity to its default fragment or shows a toast
 * with the server message or a generic network error.
 */
package app.carservice.remoteinspection.ui;

import android.text.TextUtils;
import android.widget.Toast;

import app.carservice.checkout.ui.CustomProgressFragment;
import app.carservice.model.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TakeCarResponseCallback implements Callback<BaseResponse> {
    public final TakeCarFragment fragment;
    public final CustomProgressFragment progressFragment;

    public TakeCarResponseCallback(TakeCarFragment fragment, CustomProgressFragment progressFragment) {
        this.fragment = fragment;
        this.progressFragment = progressFragment;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Once the host activity is gone nothing is touched, not even the progress dialog, because
        // the toasts and the fragment switch need a live activity.
        if (fragment.isActivityDestroyed()) return;

        progressFragment.dismiss();

        // Success needs an HTTP 2xx reply, a non-null body and code 0. Anything else falls through
        // to the error toasts.
        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {

            fragment.activity.showDefaultFragment();

        } else {
            // The server's message is preferred. A non-2xx reply, a missing body or an empty
            // message gets the generic network text instead.
            if (response.isSuccessful() && response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                Toast.makeText(fragment.activity, response.body().getMsg(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(fragment.activity, "网络异常,请重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        if (fragment.isActivityDestroyed()) return;

        progressFragment.dismiss();
        Toast.makeText(fragment.activity, "网络异常,请重试", Toast.LENGTH_LONG).show();
    }
}
