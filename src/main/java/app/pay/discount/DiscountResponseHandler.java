/*
 * Retrofit callback that turns a raw string response into a PayResponse and reports it to a
 * DiscountCallback.
 */
package app.pay.discount;

import android.text.TextUtils;

import app.pay.entity.PayResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscountResponseHandler implements Callback<String> {

    public final DiscountRequester.DiscountCallback callback;

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String body = response.body();
        // A null body is reported through onFailure.
        if (body != null) {
            PayResponse payResponse = new PayResponse(body);
            // Only code "1" counts as success. Any other code, including null when parsing fails,
            // reports the server message instead, and that message may be null.
            if (TextUtils.equals(payResponse.code, "1")) {
               this.callback.onSuccess(payResponse);
            } else {
                this.callback.onFailure(payResponse.message);
            }

        } else {
            this.callback.onFailure("网络异常");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable error) {
        // Transport errors give the same fixed text as a null body, so the callback cannot tell
        // the two apart.
        this.callback.onFailure("网络异常");
    }

    public DiscountResponseHandler(DiscountRequester requester, DiscountRequester.DiscountCallback callback) {
        super();
        this.callback = callback;
    }
}
