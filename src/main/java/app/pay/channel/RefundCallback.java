/*
 * Handles the reply to a request that turns refunds into wallet balance, reporting through toasts
 * rather than the pay listener. On code "1" it re-shows the wallet dialog and posts
 * ToggleState(true). Any failure shows a message and hides the dialog's loading state.
 */
package app.pay.channel;

import android.text.TextUtils;
import android.widget.Toast;

import app.pay.model.ToggleState;
import miremex.result.CodeMessageResult;

public class RefundCallback implements retrofit2.Callback<String> {
    
    public final PayFlowController controller;
    
    public RefundCallback(PayFlowController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        if (controller.activity == null) {
            return;
        }
        Toast.makeText(controller.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        controller.walletDialog.hideLoading();
    }
    
    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        if (controller.activity == null) {
            return;
        }
        String body = response.body();
        Toast toast;
        // An empty or missing body is treated like a network failure.
        if (!TextUtils.isEmpty(body)) {
            CodeMessageResult result = new CodeMessageResult(body);
            if (TextUtils.equals(result.code, "1")) {
                Toast.makeText(controller.activity, "退款已成功转化成余额", Toast.LENGTH_SHORT).show();
                controller.showWalletDialog();
                ToggleState toggleState = new ToggleState(true);
                org.greenrobot.eventbus.EventBus.getDefault().post(toggleState);
                // The success path returns before hideLoading; showWalletDialog is called instead.
                return;
            } else if (result.message != null) {
                toast = Toast.makeText(controller.activity, result.message, Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(controller.activity, "操作失败，请稍后再试", Toast.LENGTH_SHORT);
            }
        } else {
            toast = Toast.makeText(controller.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
        }
        toast.show();
        controller.walletDialog.hideLoading();
    }
}
