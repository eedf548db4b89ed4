package app.pay.channel;

import android.text.TextUtils;
import android.widget.Toast;

import app.pay.model.ToggleState;
import miremex.result.CodeMessageResult;

public class RefundCallback implements t1.f<String> {
    
    public final PayFlowController controller;
    
    public RefundCallback(PayFlowController controller) {
        this.controller = controller;
    }
    
    @Override
    public void a(t1.d<String> call, Throwable t) {
        if (controller.activity == null) {
            return;
        }
        Toast.makeText(controller.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        controller.walletDialog.hideLoading();
    }
    
    @Override
    public void b(t1.d<String> call, t1.a0<String> response) {
        if (controller.activity == null) {
            return;
        }
        String body = response.b;
        Toast toast;
        if (!TextUtils.isEmpty(body)) {
            CodeMessageResult result = new CodeMessageResult(body);
            if (TextUtils.equals(result.code, "1")) {
                Toast.makeText(controller.activity, "退款已成功转化成余额", Toast.LENGTH_SHORT).show();
                controller.showWalletDialog();
                ToggleState toggleState = new ToggleState(true);
                r1.a.a.c.b().g(toggleState);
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
