/*
 * Handles the response to refundToWallet sent by ApplyRefundAdapter.refundOrder. On server code 0
 * it posts ToggleState(true) on the default EventBus and opens WalletContainActivity in its
 * refund-detail mode, then tells the adapter's listener through onSecondaryAction. A non-zero code
 * shows the server message. A null body shows nothing. A transport failure shows a network toast.
 * Every path ends by closing the adapter's progress dialog.
 */
package app.wallet.refund;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.pay.model.ToggleState;

import com.dratetia.rentaria.activity.setting.WalletContainActivity;
import com.dratetia.architecture.repo.retrofit.JsonBaseResult;
import com.dratetia.rentaria.model.wallet.ApplyRefundModel;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayRefundCallback implements Callback<JsonBaseResult> {

    public final ApplyRefundAdapter adapter;
    public final ApplyRefundModel model;
    public final Context context;
    /**
     * This holds the row's apply_money, which is displayed on the detail screen.
     */
    public final String price;

    public PayRefundCallback(ApplyRefundAdapter adapter, ApplyRefundModel model, Context context, String price) {
        this.adapter = adapter;
        this.model = model;
        this.context = context;
        this.price = price;
    }

    @Override
    public void onResponse(Call<JsonBaseResult> call, Response<JsonBaseResult> response) {
        JsonBaseResult body = response.body();
        if (body != null && body.getCode() == 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ToggleState(true));
            // The row description is passed as JSON; a null description becomes the string "null".
            String coupon = new Gson().toJson(model.getDesc());
            Intent intent = new Intent(context, WalletContainActivity.class);
            intent.putExtra("enter_type_key", "enter_type_refund_detail");
            // The same price fills both the price and the paid-price extras, and the channel label
            // is always the fixed refund text.
            intent.putExtra("key_price", price);
            intent.putExtra("key_pay_price", price);
            intent.putExtra("key_channel", "退款");
            intent.putExtra("key_coupon", coupon);
            context.startActivity(intent);
            if (adapter.listener != null) {
                adapter.listener.onSecondaryAction(model);
            }
        } else if (body != null) {
            Toast.makeText(context, body.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // This also runs for a null body, so the dialog closes even when no message is shown.
        ApplyRefundAdapter.dismissProgress(adapter);
    }

    @Override
    public void onFailure(Call<JsonBaseResult> call, Throwable t) {
        Toast.makeText(context, "网络连接失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        ApplyRefundAdapter.dismissProgress(adapter);
    }
}
