/*
 * Handles the response to backtrackRefund sent by ApplyRefundAdapter.applyRefund. On server code 0
 * it shows a toast that the refund arrives within two working days and posts ToggleState(true) on
 * the default EventBus. It then opens WalletContainActivity in its refund-result mode with the
 * price and payment channel, and tells the adapter's listener through onPrimaryAction. A non-zero
 * code shows the server message. A transport failure shows a network toast. The progress dialog is
 * closed on every path.
 */
package app.wallet.refund;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.pay.model.ToggleState;

import com.dratetia.rentaria.activity.setting.WalletContainActivity;
import com.dratetia.architecture.repo.retrofit.JsonBaseResult;
import com.dratetia.rentaria.model.wallet.ApplyRefundModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundResultCallback implements Callback<JsonBaseResult> {

    public final ApplyRefundAdapter adapter;
    public final Context context;
    /**
     * price is the row's apply_money, and channel is its payment value, shown on the result
     * screen.
     */
    public final String price;
    public final String channel;
    public final ApplyRefundModel model;

    public RefundResultCallback(ApplyRefundAdapter adapter, Context context, String price, String channel, ApplyRefundModel model) {
        this.adapter = adapter;
        this.context = context;
        this.price = price;
        this.channel = channel;
        this.model = model;
    }

    @Override
    public void onResponse(Call<JsonBaseResult> call, Response<JsonBaseResult> response) {
        JsonBaseResult body = response.body();
        // A response without a body, such as an HTTP error, skips both branches and only closes
        // the dialog.
        if (body != null && body.getCode() == 0) {
            Toast.makeText(context, "退款将在两个工作日内到账", Toast.LENGTH_SHORT).show();
            org.greenrobot.eventbus.EventBus.getDefault().post(new ToggleState(true));
            Intent intent = new Intent(context, WalletContainActivity.class);
            intent.putExtra("enter_type_key", "enter_type_refund_detail_result");
            intent.putExtra("key_price", price);
            intent.putExtra("key_channel", channel);
            context.startActivity(intent);
            if (adapter.listener != null) {
                adapter.listener.onPrimaryAction(model);
            }

        } else if (body != null) {
            Toast.makeText(context, body.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Closing here instead of inside each branch keeps the dialog from staying open after an
        // unexpected response.
        ApplyRefundAdapter.dismissProgress(adapter);
    }

    @Override
    public void onFailure(Call<JsonBaseResult> call, Throwable t) {
        Toast.makeText(context, "网络连接失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        ApplyRefundAdapter.dismissProgress(adapter);
    }
}
