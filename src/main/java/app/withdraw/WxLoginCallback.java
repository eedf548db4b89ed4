package app.withdraw;

import android.os.Bundle;
import android.text.TextUtils;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;

import api.login.ShareListener;
import app.task.util.UserThirdInfo;
import e.a.d.ui.ToolbarMenuUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * WeChat authorization result for the withdraw page. On success the account is shown, stored for
 * later visits and the pending click goes on; every callback hides the progress.
 */
public final class WxLoginCallback implements ShareListener {
    public final WithDrawActivity activity;
    public final Function0<Unit> click;

    public WxLoginCallback(WithDrawActivity withDrawActivity, Function0<Unit> click) {
        this.activity = withDrawActivity;
        this.click = click;
    }

    @Override
    public void onComplete(Bundle bundle) {
        this.activity.dismissProgress();
        String openid = bundle != null ? bundle.getString("openid") : null;
        if (TextUtils.isEmpty(openid)) {
            ToolbarMenuUtils.showShortToast(this.activity, "授权失败");
            return;
        }
        String nickname = bundle.getString("nickname");
        this.activity.wxOpenId = openid;
        this.activity.getWxNameBtn().setText(nickname == null ? "" : nickname);
        this.activity.getMainViewModel().getPaymentTrigger().setValue(new Pair<>(false, new UserThirdInfo(System.currentTimeMillis(), openid, nickname)));
        this.click.invoke();
    }

    @Override
    public void onCancel() {
        this.activity.dismissProgress();
        ToolbarMenuUtils.showShortToast(this.activity, "取消");
    }

    @Override
    public void onError(int code, String msg) {
        this.activity.dismissProgress();
        ToolbarMenuUtils.showShortToast(this.activity, "授权出错,错误码：" + code + ",请重试");
    }
}
