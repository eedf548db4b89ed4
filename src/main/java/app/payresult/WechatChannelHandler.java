package app.payresult;

import android.os.CountDownTimer;

import wallet.util.ActivityUtil;

/**
 * Polls the pay state while it counts down: each tick sends the page's state request again unless
 * one is in flight; at the end, with no answer, the page asks the user to accept (dialog 22).
 */
public class WechatChannelHandler extends CountDownTimer {
    public final PayBaseActivity activity;

    public WechatChannelHandler(PayBaseActivity activity, long total, long interval) {
        super(total, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long left) {
        if (!activity.isQuerying && activity.dialogController != null) {
            activity.isQuerying = true;
            activity.dialogController.execute();
        }
    }

    @Override
    public void onFinish() {
        activity.queryTimer = null;
        if (activity.isQuerying) {
            ActivityUtil.dismissDialog(activity, 0);
            ActivityUtil.showDialog(activity, 22, "");
        }
    }
}
